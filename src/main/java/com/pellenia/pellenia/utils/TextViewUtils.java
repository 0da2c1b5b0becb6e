/*
 * Helpers that put localized, styled text into TextView widgets: formatting a styled string
 * resource with escaped arguments, showing or hiding a view by its text, and checking for
 * ellipsis.
 */
package com.pellenia.pellenia.utils;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class TextViewUtils {

    private TextViewUtils() {
        // private to avoid instantiation
        throw new AssertionError(this.getClass().toString() + " cannot be instantiated.");
    }

    public static CharSequence getText(Context context, int stringId, Object... args) {
        for (int i = 0; i < args.length; i++) {
            // String arguments are HTML-escaped so characters like < or & show literally after the
            // round trip; the args array is changed in place.
            args[i] = (args[i] instanceof String) ? TextUtils.htmlEncode((String) args[i]) : args[i];
        }

        // Styling in the resource survives by going to HTML, formatting there and parsing back;
        // the paragraph markup leaves trailing newlines, which are removed next.
        Spanned spanned = Html.fromHtml(String.format(Html.toHtml(new SpannedString(context.getText(stringId))), args));
        return StringUtils.removeTrailingChar(spanned, '\n');
    }

    /**
     * Shows the TextView with the text if it is not empty. Else hide the view
     *
     * @param tv
     * @param msg
     */
    public static void setTextOrVisibilityGoneIfEmpty(TextView tv, CharSequence msg) {
        if (StringUtils.isNotEmpty(msg)) {
            tv.setText(msg);
            tv.setVisibility(View.VISIBLE);
        } else {
            // The previous text stays set while the view is hidden.
            tv.setVisibility(View.GONE);
        }
    }

    public static boolean isEllipsized(final TextView textView) {
        boolean ellipsized = false;

        final Layout layout = textView.getLayout();

        if (layout != null) {
            final int lines = layout.getLineCount();

            // Only the last line is checked; before the first layout pass getLayout is null and
            // the result is false.
            if (lines > 0) {
                ellipsized = layout.getEllipsisCount(lines - 1) > 0;
            }
        }

        return ellipsized;
    }

}
