package com.pellenia.pellenia.views.monthyearpicker;

import android.support.v4.app.FragmentManager;
import android.widget.EditText;

import com.pellenia.pellenia.utils.DateUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.Calendar;
import java.util.Locale;

/**
 * Card expiry dates as shown in the forms, "MM/yyyy" (e.g. "03/2027"). Months are 0-based in code
 * (Calendar style) and 1-based in the text.
 */
public class MonthYearPickerUtils {

    private MonthYearPickerUtils() {
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    public static String formatMonthYear(int year, int month) {
        return String.format(Locale.US, "%02d/%04d", month + 1, year);
    }

    /**
     * {month (0-based), year} of a "MM/yyyy" text; {-1, -1} when it cannot be read.
     */
    public static int[] getMonthYearFromFormattedDate(String formattedDate) {
        try {
            String[] parts = StringUtils.safeTrim(formattedDate).split("/");
            int month = Integer.parseInt(parts[0].trim()) - 1;
            int year = Integer.parseInt(parts[1].trim());
            return new int[]{month, year};
        } catch (RuntimeException exception) {
            return new int[]{-1, -1};
        }
    }

    /**
     * Whether a card expiring in this month is still valid: the month is the current one or later.
     */
    public static boolean isDateAfterNow(String formattedDate) {
        int[] monthYear = getMonthYearFromFormattedDate(formattedDate);
        if (monthYear[0] < 0 || monthYear[0] > 11 || monthYear[1] < 0) {
            return false;
        }
        Calendar now = Calendar.getInstance(DateUtils.LOCALE_AR);
        int currentYear = now.get(Calendar.YEAR);
        int currentMonth = now.get(Calendar.MONTH);
        return monthYear[1] > currentYear || (monthYear[1] == currentYear && monthYear[0] >= currentMonth);
    }

    /**
     * Opens the month/year picker on the field's date (or the current month) and writes the picked
     * date into the field.
     */
    public static void showExpirationPicker(FragmentManager fragmentManager, final EditText editText) {
        Calendar now = Calendar.getInstance(DateUtils.LOCALE_AR);
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int[] selected = getMonthYearFromFormattedDate(editText.getText().toString());
        if (selected[0] >= 0 && selected[1] >= 0) {
            month = selected[0];
            year = selected[1];
        }
        MonthYearPickerDialogFragment dialogFragment =
                MonthYearPickerDialogFragment.getInstance(year, month, now.getTimeInMillis());
        dialogFragment.setOnDateSetListener(new MonthYearPickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int year, int month) {
                editText.setText(formatMonthYear(year, month));
            }
        });
        dialogFragment.show(fragmentManager, MonthYearPickerDialogFragment.FRAGMENT_TAG);
    }

    /**
     * Points a picker restored after a configuration change (e.g. a rotation) at the recreated
     * screen's field, so the date picked there is written into it.
     */
    public static void reattachExpirationPicker(FragmentManager fragmentManager, final EditText editText) {
        MonthYearPickerDialogFragment dialogFragment = (MonthYearPickerDialogFragment)
                fragmentManager.findFragmentByTag(MonthYearPickerDialogFragment.FRAGMENT_TAG);
        if (dialogFragment != null) {
            dialogFragment.setOnDateSetListener(new MonthYearPickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(int year, int month) {
                    editText.setText(formatMonthYear(year, month));
                }
            });
        }
    }
}
