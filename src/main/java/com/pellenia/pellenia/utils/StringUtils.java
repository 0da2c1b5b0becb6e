/*
 * Static string helpers used across the app: null- and blank-tolerant checks and comparisons,
 * Spanned builders that bold or color the first match of a substring, URL and path joining,
 * delimited joining and splitting, es-AR style number formatting, color parsing, accent stripping,
 * SHA-256 hex hashing, snake-to-capitalized conversion and an 11-digit check-digit validator.
 * Every method is stateless, and the only shared data are constant lookup strings. Most helpers
 * take their null and blank handling from isEmpty, which treats whitespace-only text as empty.
 */
package com.pellenia.pellenia.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class StringUtils {
    public static final String DEFAULT_ERROR_PREFIX = "¡Ups!";
    private static final String LOG_TAG = StringUtils.class.getSimpleName();
    /**
     * Lookup pair for stripDiacritics: each character here maps to the character at the same index
     * in STRIP_REPL, so both strings must keep the same length and order.
     */
    private static final String STRIP_ORIG = "ÑñÁáÉéÍíÓóÚúÄäËëÏïÖöÜüÀàÈèÌìÒòÙù";
    private static final String STRIP_REPL = "NnAaEeIiOoUuAaEeIiOoUuAaEeIiOoUu";

    private StringUtils() {
        // private to avoid instantiation
        throw new AssertionError(this.getClass().toString() + " cannot be instantiated.");
    }

    /**
     * Null, empty and whitespace-only all count as the same empty value, so null and "  " compare
     * equal, but non-blank values must match exactly: "a" and "a " differ.
     */
    public static boolean bothEmptyOrEqual(String a, String b) {
        return (isEmpty(a) && isEmpty(b)) || (a != null && a.equals(b));
    }

    public static Spanned asSpannedWithTextToBold(String text, String textToBold) {
        return asSpannedWithTextListToBold(text, Collections.singletonList(textToBold));
    }

    /**
     * Bolds only the first occurrence of each listed string, searching the plain text rather than
     * the builder; strings that are not found are skipped, and overlapping matches get stacked
     * bold spans.
     */
    public static Spanned asSpannedWithTextListToBold(String text, List<String> textListToBold) {
        SpannableStringBuilder spanned = new SpannableStringBuilder(text);
        for (String textToBold : textListToBold) {
            setSpan(spanned, text, textToBold);
        }
        return spanned;
    }

    private static void setSpan(SpannableStringBuilder spanned, String str, String strSpan) {
        int iStart = str.indexOf(strSpan);
        if (iStart != -1) {
            int iEnd = iStart + strSpan.length();
            StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
            // INCLUSIVE_INCLUSIVE makes text later inserted at either edge of the match bold as
            // well.
            spanned.setSpan(boldStyle, iStart, iEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    public static Spanned asSpannedWithTextToColor(int color, String fullText, String textToColor) {
        SpannableStringBuilder spanned = new SpannableStringBuilder(fullText);
        int iStart = fullText.indexOf(textToColor);
        if (iStart != -1) {
            int iEnd = iStart + textToColor.length();

            ForegroundColorSpan foreGroundColorSpawn = new ForegroundColorSpan(color);
            spanned.setSpan(foreGroundColorSpawn, iStart, iEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spanned;
    }

    public static Spanned asSpannedWithBoldPrefix(String text, String boldPrefix) {
        SpannableString spanned = new SpannableString(text);
        // The prefix test ignores case, but the span length comes from boldPrefix, so text "Nota:
        // x" with prefix "NOTA:" bolds its first five characters.
        if (text.toLowerCase().indexOf(boldPrefix.toLowerCase()) == 0) {
            StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
            spanned.setSpan(boldStyle, 0, boldPrefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanned;
    }

    public static Spanned asSpanned(String text) {
        // Both branches parse with the legacy HTML rules; the flag version exists only from API
        // 24, and older releases fall back to the one-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(text);
        }
    }

    public static String httpize(String url) {
        if (isEmpty(url))
            return url;
        if (url.toLowerCase().startsWith("http"))
            return url;
        return "https:" + url;
    }

    /**
     * Joins with one slash where the inputs meet: "/a/" + "/b" and "/a" + "b" both give "/a/b",
     * and a blank path acts as "/". Only one slash is dropped, so "/a//" + "/b" still gives
     * "/a//b".
     */
    public static String appendSegmentToPath(String path, String newSegment) {
        if (isEmpty(path))
            path = "/";

        if (path.endsWith("/") && newSegment.startsWith("/")) { // remove doubled slash
            return path.substring(0, path.length() - 1) + newSegment;
        } else if (path.endsWith("/") || newSegment.startsWith("/")) { // unique slash
            return path + newSegment;
        } else { // no slash
            return path + "/" + newSegment;
        }
    }

    /**
     * Keeps the first limit characters, e.g. ("abcdef", 3) gives "abc"; right keeps the last ones,
     * so ("abcdef", 2) gives "ef". Shorter input comes back as is.
     */
    public static String truncate(String source, int limit) {
        return source.length() > limit ? source.substring(0, limit) : source;
    }

    public static String right(String source, int limit) {
        return source.length() > limit ? source.substring(source.length() - limit) : source;
    }

    /**
     * Without a joinable every element is joined by toString; with one, rejected elements add no
     * text and no separator, e.g. a, b, c with b rejected and ", " gives "a, c". getDescription is
     * still called for rejected elements.
     */
    public static <E> String join(E[] list, String separator, Joinable<E> joinable) {
        StringBuilder sb = new StringBuilder();
        boolean joinedAny = false;
        for (int i = 0; i < list.length; i++) {
            E elem = list[i];
            String description;
            boolean shouldJoin;
            if (joinable == null) {
                description = elem.toString();
                shouldJoin = true;
            } else {
                description = joinable.getDescription(elem);
                shouldJoin = joinable.shouldJoin(elem);
            }

            if (shouldJoin) {
                // joinedAny rather than i > 0 decides the separator, so a rejected first element
                // leaves no leading separator.
                if (joinedAny) {
                    sb.append(separator);
                }
                sb.append(description);
                joinedAny = true;
            }
        }

        return sb.toString();
    }

    public static <E> String join(Collection<E> list, String separator) {
        return join(list.toArray(), separator, null);
    }

    public static <E> String join(Collection<E> list, String separator, Joinable joinable) {
        return join(list.toArray(), separator, joinable);
    }

    /**
     * The separator is a regular expression, so "." or "|" must be escaped; String.split drops
     * trailing empty pieces, so "a,b,,c," with "," gives [a, b, "", c]. The result is a mutable
     * ArrayList.
     */
    public static List<String> getList(String commaSeparatedValues, String separatorRegex) {
        return new ArrayList<>(Arrays.asList(commaSeparatedValues.split(separatorRegex)));
    }

    public interface Joinable<E> {
        String getDescription(E elem);

        boolean shouldJoin(E elem);
    }

    /**
     * Utility method to check if a character sequence is null or blank
     *
     * @param s the char sequence
     * @return boolean
     */
    public static boolean isEmpty(CharSequence s) {
        // trim strips every leading and trailing character up to U+0020, so text of only spaces,
        // tabs or newlines counts as empty.
        return s == null || (s.toString().trim().isEmpty());
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static String pelleniaPrice(BigDecimal price) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(new Locale("es", "AR"));
        symbols.setDecimalSeparator(',');
        symbols.setGroupingSeparator('.');
        // Decimals appear only when the value has a fractional part: 1234.5 gives "$1.234,50" and
        // 1234 gives "$1.234". In the pattern '.' and ',' are placeholders; the symbols above
        // decide the characters printed.
        String pattern = price.doubleValue() % 1 != 0 ? "'$'#,###" + ".00" : "'$'#,###";
        DecimalFormat formatter = new DecimalFormat(pattern, symbols);
        return formatter.format(price);
    }

    public static String formatDecimal(BigDecimal value) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(new Locale("es", "AR"));
        symbols.setDecimalSeparator(',');
        symbols.setGroupingSeparator('.');
        // No fraction digits, so values are rounded with DecimalFormat's default half-even mode:
        // 1234567.8 gives "1.234.568".
        String pattern = "#,###";
        DecimalFormat formatter = new DecimalFormat(pattern, symbols);
        return formatter.format(value);
    }

    public static String pelleniaPercent(BigDecimal percent) {
        return pelleniaPercent(percent, false);
    }

    public static String pelleniaPercent(BigDecimal percent, boolean decimalsIfExists) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(new Locale("es", "AR"));
        String pattern = decimalsIfExists ? "##" + ".##" : "##";
        // The quoted '%' is a literal, so the value is not multiplied by 100: 15 gives "15%".
        // Without decimals it rounds half-even to a whole number; with them up to two fraction
        // digits appear.
        pattern += "'%'";
        DecimalFormat formatter = new DecimalFormat(pattern, symbols);
        return formatter.format(percent);
    }

    public static String safeString(String s) {
        return s == null ? "" : s;
    }

    public static String safeTrim(String s) {
        return safeString(s).trim();
    }

    public static String capitalize(String str) {
        if (isEmpty(str))
            return "";

        // Upper-cases the first character and lower-cases the rest: "hELLO wORLD" gives "Hello
        // world".
        return str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase();
    }

    public static boolean containsIgnoreCase(String str1, String str2) {
        return str1.toLowerCase().contains(str2.toLowerCase());
    }

    /**
     * Checks whether the passed string is non numeric.
     *
     * @param string to be checked
     * @return Returns true if the given string is not made only of digits; false if it is null
     */
    public static boolean isNotNumeric(String string) {
        // matches needs the whole string to be one or more ASCII digits, so "" counts as
        // non-numeric while null returns false.
        return string != null && !string.matches("[0-9]+");
    }

    public static CharSequence removeTrailingChar(CharSequence text, char trailingChar) {
        // Removes every copy of trailingChar at the end, e.g. "abc\n\n" becomes "abc"; the last
        // character is read before any length check, so text must be non-empty and not made only
        // of trailingChar.
        while (text.charAt(text.length() - 1) == trailingChar) {
            text = text.subSequence(0, text.length() - 1);
        }
        return text;
    }

    public static CharSequence getFirstLetterCapitalized(CharSequence text) {
        if (isNotEmpty(text)) {
            return String.valueOf(text.subSequence(0, 1)).toUpperCase();
        }
        return null;
    }

    public static boolean safeIsEqualsIgnoringCase(String str1, String str2) {
        return ((str1 == null && str2 == null) ||
                (str1 != null && str2 != null && str1.equalsIgnoreCase(str2)));
    }

    /**
     * A missing leading '#' is added, so "ff0000" is read as "#ff0000". Blank or unparsable input
     * yields 0, the same int as fully transparent black.
     */
    public static int parseColor(String unvalidatedColorString) {
        if (isEmpty(unvalidatedColorString)) {
            return 0;
        }

        String trimmedColor = unvalidatedColorString.trim();
        if (!trimmedColor.startsWith("#")) {
            trimmedColor = "#" + trimmedColor;
        }

        try {
            return Color.parseColor(trimmedColor);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * Replaces only the precomposed characters listed in STRIP_ORIG, one for one, so length is
     * unchanged: "Ñandú" becomes "Nandu". Other accented letters and separate combining marks stay
     * as they are.
     */
    public static String stripDiacritics(String input) {
        char[] output = input.toCharArray();
        for (int i = 0; i < output.length; i++) {
            int pos = STRIP_ORIG.indexOf(output[i]);
            if (pos > -1) {
                output[i] = STRIP_REPL.charAt(pos);
            }
        }

        return new String(output);
    }

    /**
     * Null-safe inequality: true when exactly one side is null, or both are non-null and differ;
     * two nulls give false.
     */
    public static boolean hasChange(String str1, String str2) {
        if (str2 != null) {
            return str1 == null || !str2.equals(str1);
        } else {
            return str1 != null;
        }
    }

    /**
     * Returns null for blank input or when hashing fails, after logging. Bytes are read as UTF-8
     * and turned into a positive BigInteger; %064x pads with zeros so leading zero bytes still
     * give 64 hex digits.
     */
    public static String toSHA256(String s) {
        String hash = null;
        String SHA256 = "SHA-256";
        if (isNotEmpty(s)) {
            try {
                MessageDigest digest = MessageDigest.getInstance(SHA256);
                digest.update(s.getBytes("UTF-8"));
                byte[] byteA = digest.digest();
                hash = String.format("%064x", new BigInteger(1, byteA));

            } catch (Exception e) {
                Logger.e(LOG_TAG, e.getMessage());
            }
        }
        return hash;
    }

    /**
     * Upper-cases the first letter of every '_' piece and lower-cases the rest: "ORDER_STATUS"
     * gives "OrderStatus". charAt(0) is read unchecked, so each piece must be non-empty; a leading
     * or doubled underscore makes an empty one.
     */
    public static String convertCamelCaseFromSnake(String stringSnake) {
        StringBuilder convertedString = new StringBuilder();
        String[] snakeString = stringSnake.split("_");
        for (String s : snakeString) {
            convertedString.append(Character.toUpperCase(s.charAt(0)));
            if (s.length() > 1) {
                convertedString.append(s.substring(1, s.length()).toLowerCase());
            }
        }

        return convertedString.toString();
    }

    /**
     * Accepts exactly 11 ASCII digits whose last digit is a mod-11 check digit over the first ten.
     */
    public static boolean isValidTaxId(String taxId) {
        boolean isValid = false;
        if (taxId.length() == 11 && !isNotNumeric(taxId) ) {
            List<Integer> digits = new ArrayList<>();
            for (int i = 0; i < taxId.length(); i++) {
                digits.add(Character.getNumericValue(taxId.charAt(i)));
            }
            Integer verifyDigit = digits.get(digits.size() - 1);
            digits.remove(digits.size() - 1);
            Integer acumulado = 0;
            int j = 0;
            // Weights run 2 to 7 from the tenth digit leftwards, then repeat. For 20123456786 the
            // products sum to 148; 148 % 11 is 5 and 11 - 5 is 6, matching the last digit.
            for (int i = 0; i < digits.size(); i++) {
                j = j % 6;
                acumulado = acumulado + digits.get(9 - i) * (j + 2);
                j++;
            }
            // A remainder of 0 gives 11, mapped to 0; a remainder of 1 gives 10, which no single
            // digit can match, so such numbers are rejected.
            acumulado = 11 - acumulado % 11;
            if (acumulado == 11) {
                acumulado = 0;
            }
            if (verifyDigit == acumulado.intValue()) {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * Code points above 0xFFFF become a two-char surrogate pair; an invalid code point is logged
     * and yields an empty string.
     */
    public static String createEmojiByUnicode(int unicode) {
        String stringEmoji = "";
        try {
            stringEmoji = new String(Character.toChars(unicode));
        } catch (Exception e) {
            Logger.e(LOG_TAG, "Emoji couldn't be created by Unicode " + e.getMessage());
        }
        return stringEmoji;
    }

}
