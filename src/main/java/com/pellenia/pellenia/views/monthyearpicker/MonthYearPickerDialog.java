/*
 * Builds an AlertDialog around two NumberPickers: one for the month, showing short month names,
 * and one for the years from the minimum date's year onward. The initial values are clamped to
 * those ranges. The dialog is its own listener for OK and Cancel. Only OK reads the pickers,
 * raises a month that falls before the minimum within the minimum year, and passes year and month
 * to the listener.
 */
package com.pellenia.pellenia.views.monthyearpicker;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.pellenia.pellenia.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dialog to pick a month and a year (a card's expiry), not before the given minimum date.
 * Months are 0-based.
 */
public class MonthYearPickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    /**
     * The year picker spans minYear to minYear + 20, so 21 years are offered.
     */
    private static final int YEARS_SHOWN = 20;

    private final NumberPicker mMonthPicker;
    private final NumberPicker mYearPicker;
    private final OnDateSetListener mListener;
    private final int mMinMonth;

    public MonthYearPickerDialog(Context context, int year, int month, long minDate, OnDateSetListener listener) {
        super(context);
        mListener = listener;

        View view = LayoutInflater.from(context).inflate(R.layout.month_year_picker_dialog, null);
        setView(view);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), this);

        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(minDate);
        int minYear = min.get(Calendar.YEAR);
        // Only the minimum's year and month are kept; its day plays no part in the limit.
        mMinMonth = min.get(Calendar.MONTH);

        mMonthPicker = (NumberPicker) view.findViewById(R.id.monthPicker);
        mMonthPicker.setMinValue(0);
        mMonthPicker.setMaxValue(11);
        // The displayed names replace the numbers 0 to 11 with the short month names of the
        // Spanish (Argentina) locale; the picker's value stays 0-based.
        mMonthPicker.setDisplayedValues(new DateFormatSymbols(new Locale("es", "AR")).getShortMonths());
        // Out-of-range months are clamped: 14 shows as 11, and -3 shows as 0.
        mMonthPicker.setValue(Math.max(0, Math.min(11, month)));

        mYearPicker = (NumberPicker) view.findViewById(R.id.yearPicker);
        mYearPicker.setMinValue(minYear);
        mYearPicker.setMaxValue(minYear + YEARS_SHOWN);
        // Without wrapping, scrolling past the last year does not jump back to the minimum year.
        mYearPicker.setWrapSelectorWheel(false);
        mYearPicker.setValue(Math.max(minYear, Math.min(minYear + YEARS_SHOWN, year)));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && mListener != null) {
            int year = mYearPicker.getValue();
            int month = mMonthPicker.getValue();
            // The month picker is not limited by the chosen year, so the minimum is enforced here.
            // With minimum month 4, picking month 1 in the minimum year reports month 4, while
            // month 1 of any later year is kept.
            if (year == mYearPicker.getMinValue() && month < mMinMonth) {
                month = mMinMonth;
            }
            mListener.onDateSet(year, month);
        }
    }

    public interface OnDateSetListener {
        void onDateSet(int year, int month);
    }
}
