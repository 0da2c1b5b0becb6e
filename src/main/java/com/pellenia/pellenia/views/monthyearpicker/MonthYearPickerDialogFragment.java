package com.pellenia.pellenia.views.monthyearpicker;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * Hosts a MonthYearPickerDialog so it survives rotation.
 */
public class MonthYearPickerDialogFragment extends DialogFragment {

    /**
     * The tag it is shown under, by which a screen recreated after a rotation finds it again.
     */
    public static final String FRAGMENT_TAG = "MonthYearPickerDialogFragment";

    private static final String ARG_YEAR = "MonthYearPickerDialogFragment.year";
    private static final String ARG_MONTH = "MonthYearPickerDialogFragment.month";
    private static final String ARG_MIN_DATE = "MonthYearPickerDialogFragment.minDate";

    private MonthYearPickerDialog.OnDateSetListener mListener;

    /**
     * @param month   0-based
     * @param minDate the earliest date that can be picked, in milliseconds
     */
    public static MonthYearPickerDialogFragment getInstance(int year, int month, long minDate) {
        MonthYearPickerDialogFragment fragment = new MonthYearPickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_YEAR, year);
        args.putInt(ARG_MONTH, month);
        args.putLong(ARG_MIN_DATE, minDate);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The listener is not kept across a configuration change, so the recreated screen sets it
     * again on the restored fragment (MonthYearPickerUtils.reattachExpirationPicker).
     */
    public void setOnDateSetListener(MonthYearPickerDialog.OnDateSetListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        return new MonthYearPickerDialog(getActivity(),
                args.getInt(ARG_YEAR),
                args.getInt(ARG_MONTH),
                args.getLong(ARG_MIN_DATE),
                new MonthYearPickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(int year, int month) {
                        if (mListener != null) {
                            mListener.onDateSet(year, month);
                        }
                    }
                });
    }
}
