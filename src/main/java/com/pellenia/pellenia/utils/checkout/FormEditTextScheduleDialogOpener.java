/*
 * Builds a list view for a schedule choice dialog from schedule strings supplied by the caller.
 * Each string is shown as its own description through an anonymous InputDialogAdapter.
 */
package com.pellenia.pellenia.utils.checkout;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.adapters.checkout.InputDialogAdapter;

import java.util.List;

public class FormEditTextScheduleDialogOpener extends FormEditTextDialogOpener {

    /**
     * Inflates the shared list dialog layout without a parent and returns it with the adapter
     * already set.
     */
    private static ListView createScheduleDialogContent(final Context context, final List<String> schedules) {
        ListView list = (ListView) LayoutInflater.from(context).inflate(R.layout.checkout_list_dialog_input, null);

        InputDialogAdapter<String> adapter = new InputDialogAdapter<String>(context, schedules) {
            @Override
            public String getItemDescription(String item) {
                return item;
            }
        };
        list.setAdapter(adapter);
        return list;
    }

}
