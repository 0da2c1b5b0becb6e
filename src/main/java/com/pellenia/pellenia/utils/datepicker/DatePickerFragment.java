/*
 * Dialog fragment that lets the user pick one date within bounds and hands it back to its host.
 * newInstance stores the bounds and an optional starting date in the arguments bundle. onAttach
 * finds the callback on the host activity or, failing that, on the parent fragment. onViewCreated
 * reads the views and arguments and wires the buttons. OK sends the picked date to the callback
 * and dismisses, while Cancel only dismisses.
 */
package com.pellenia.pellenia.utils.datepicker;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;

import com.pellenia.pellenia.R;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment {

    /**
     * Argument keys shared by newInstance and initViews.
     */
    private static final String CURRENT_YEAR = "current_year";
    private static final String CURRENT_MONTH = "current_month";
    private static final String CURRENT_DAY = "current_day";
    private static final String DATE_MAX = "date_max";
    private static final String DATE_MIN = "date_min";
    private DatePicker datePicker;
    private Button okButton;
    private Button cancelButton;
    private Listener callback;

    public interface Listener {
        void onDateSelected(Calendar date);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            callback = (Listener) context;
        } catch (ClassCastException e) {
            // Used when the host activity does not implement Listener, so that a parent fragment
            // can receive the date instead.
            callback = (Listener) getParentFragment();
        }
    }

    /**
     * dateMax and dateMin are epoch milliseconds. The month is 0-based as DatePicker expects, and
     * a year of 0 means no starting date.
     */
    public static DatePickerFragment newInstance(Long dateMax, Long dateMin, int currentYear, int currentMonth, int currentDay) {
        Bundle args = new Bundle();
        args.putLong(DATE_MAX, dateMax);
        args.putLong(DATE_MIN, dateMin);
        args.putInt(CURRENT_YEAR, currentYear);
        args.putInt(CURRENT_MONTH, currentMonth);
        args.putInt(CURRENT_DAY, currentDay);
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_datepicker, container, false);
        // Removes the dialog's title bar; this request has to come before the dialog's content is
        // set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setListeners();
    }

    private void setListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDateSelected();
                dismiss();
            }
        });
    }

    private void initViews() {
        okButton = (Button) getView().findViewById(R.id.ok);
        cancelButton = (Button) getView().findViewById(R.id.cancel);
        datePicker = (DatePicker) getView().findViewById(R.id.datePicker);
        datePicker.setMaxDate(getArguments().getLong(DATE_MAX));
        datePicker.setMinDate(getArguments().getLong(DATE_MIN));
        // A year of 0 means no starting date was given, so the picker keeps its own default date.
        if (getArguments().getInt(CURRENT_YEAR) != 0) {
            datePicker.updateDate(getArguments().getInt(CURRENT_YEAR), getArguments().getInt(CURRENT_MONTH), getArguments().getInt(CURRENT_DAY));
        }
    }

    private void onDateSelected() {
        // Starts from the current instant, so the time of day is now; only the year, month and day
        // come from the picker.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, datePicker.getYear());
        cal.set(Calendar.MONTH, datePicker.getMonth());
        cal.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
        callback.onDateSelected(cal);
    }
}
