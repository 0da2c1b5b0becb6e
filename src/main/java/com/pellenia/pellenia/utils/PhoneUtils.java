/*
 * Formats and splits phone numbers with libphonenumber, always parsing with "AR" as the default
 * region. The formatting path checks the area and local parts, joins them into one string, parses
 * and validates it, and renders it in the requested format. The splitting path parses a whole
 * number and cuts its national significant number at the length of the national destination code.
 * The public formatting and splitting methods return null instead of throwing when the input is
 * rejected, cannot be parsed or is not a valid number. dialPhone hands a number to the system
 * dialer.
 */
package com.pellenia.pellenia.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberType;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

public class PhoneUtils {

    private static final String LOG_TAG = "PhoneUtils";

    private PhoneUtils() {
        // Static-only class, so any instantiation, for example through reflection, fails loudly.
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }


    // ***********************
    // STRING FORMATTING
    // Different ways to format phones
    // ***********************

    public static String checkoutPhone(String area, String localNumber) {
        // Gives the same result as internationalPhone; both use the INTERNATIONAL format.
        return pelleniaFormatedPhone(area, localNumber, PhoneNumberFormat.INTERNATIONAL);
    }

    public static String internationalPhone(String area, String localNumber) {
        return pelleniaFormatedPhone(area, localNumber, PhoneNumberFormat.INTERNATIONAL);
    }

    public static String nationalPhone(String area, String localNumber) {
        return pelleniaFormatedPhone(area, localNumber, PhoneNumberFormat.NATIONAL);
    }


    // INTERNAL METHODS


    private static String pelleniaFormatedPhone(String area, String localNumber, PhoneNumberFormat phoneNumberFormat) {
        // Checks input before parsing: a missing local number, or either part failing the numeric
        // check, yields null.
        if (StringUtils.isEmpty(localNumber) || StringUtils.isNotNumeric(area) || StringUtils.isNotNumeric(localNumber)) {
            return null;
        }

        String joinedPhoneComponents = joinPhoneComponents(area, localNumber);
        return parsePelleniaPhone(joinedPhoneComponents, phoneNumberFormat);
    }

    private static String parsePelleniaPhone(String phoneNumber, PhoneNumberFormat phoneNumberFormat) {
        try {
            PhoneNumberUtil pelleniaNumberUtil = PhoneNumberUtil.getInstance();

            // The default region lets a number without a leading + be read as a national number of
            // that region; a number written with + uses its own country code instead.
            PhoneNumber parsedNumber = pelleniaNumberUtil.parse(phoneNumber, "AR");
            // A number that parses but is not valid also returns null, without logging.
            if (pelleniaNumberUtil.isValidNumber(parsedNumber)) {
                String pelleniaFormattedPhone = pelleniaNumberUtil.format(parsedNumber, phoneNumberFormat);
                return pelleniaFormattedPhone;
            }

        } catch (NumberParseException e) {
            Logger.e(LOG_TAG, "Pellenia Phone could not be formatted " + e.getMessage());
        }
        return null;
    }

    private static String joinPhoneComponents(String area, String localNumber) {
        StringBuilder phoneBuilder = new StringBuilder();
        // An empty area adds nothing, so the local number is parsed alone; area "11" and local
        // "12345678" become "1112345678".
        if (StringUtils.isNotEmpty(area)) {
            phoneBuilder.append(area);
        }
        phoneBuilder.append(localNumber);

        return phoneBuilder.toString();
    }


    // ***********************
    // PHONE SPLITTER
    // Retrieve phone area and local from a phone string
    // ***********************

    public static String getPhoneAreaFromPhoneNumber(String phoneNumber) {
        return splitPhoneNumber(phoneNumber, true);
    }

    public static String getLocalNumberFromPhoneNumber(String phoneNumber) {
        return splitPhoneNumber(phoneNumber, false);
    }


    // INTERNAL METHODS

    private static String splitPhoneNumber(String phoneNumber, boolean getPhoneArea) {
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        PhoneNumber parsedNumber = parseValidPhoneNumber(phoneNumberUtil, phoneNumber);

        if (parsedNumber != null) {

            // Returns 0 when no destination code is found, which the check below turns into null.
            int areaCodeLength = phoneNumberUtil.getLengthOfNationalDestinationCode(parsedNumber);
            String nationalSignificantNumber = phoneNumberUtil.getNationalSignificantNumber(parsedNumber);

            if (StringUtils.isNotEmpty(nationalSignificantNumber) && areaCodeLength > 0) {
                if (getPhoneArea) {
                    int rightmostAreaCodeOffset = 0;
                    // For mobile numbers the area starts at index 1, so the first digit of the
                    // national significant number is dropped; if the reported length is 3 for
                    // "91123456789", the area is substring(1, 3) = "11".
                    if (PhoneNumberType.MOBILE == phoneNumberUtil.getNumberType(parsedNumber)) {
                        rightmostAreaCodeOffset = 1;
                    }
                    return nationalSignificantNumber.substring(rightmostAreaCodeOffset, areaCodeLength);
                } else {
                    // The local part is everything after the destination code, for mobile and
                    // other numbers alike, so the example above gives "23456789".
                    return nationalSignificantNumber.substring(areaCodeLength);
                }
            }
        }

        return null;
    }

    private static PhoneNumber parseValidPhoneNumber(PhoneNumberUtil phoneNumberUtil, String phoneNumber) {
        try {
            // Same parse-and-validate steps as parsePelleniaPhone, but the parsed object is
            // returned so the caller can query its parts.
            PhoneNumber parsePhoneNumber = phoneNumberUtil.parse(phoneNumber, "AR");
            if (phoneNumberUtil.isValidNumber(parsePhoneNumber)) {
                return parsePhoneNumber;
            }

        } catch (NumberParseException e) {
            Logger.e(LOG_TAG, "Phone Local Number could not be formatted " + e.getMessage());
        }
        return null;
    }

    public static void dialPhone(Context context, String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in instead of placing the call.
        Intent callIntent = new Intent(Intent.ACTION_DIAL,
                Uri.fromParts("tel", phoneNumber, null));
        // Does nothing when ActivityUtils reports that no activity can take the intent, so
        // startActivity only runs with a handler present.
        if (ActivityUtils.isActivityAvailable(context, callIntent)) {
            context.startActivity(callIntent);
        }
    }
}
