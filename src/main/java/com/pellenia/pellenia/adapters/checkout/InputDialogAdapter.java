/*
 * Base adapter for checkout dialog lists that shows each element as one text row from a project
 * layout. The elements are kept in the ArrayAdapter's own storage, and subclasses supply the text
 * for each one.
 */
package com.pellenia.pellenia.adapters.checkout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pellenia.pellenia.R;

import java.util.List;

public abstract class InputDialogAdapter<T> extends ArrayAdapter<T> {

    public InputDialogAdapter(Context context, List<T> elements) {
        // A resource ID of 0 is passed because getView inflates its own layout and never uses the
        // superclass one.
        super(context, 0, elements);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.checkout_list_dialog_input_item, parent, false);
        }
        // Recycled rows are reused as they are, and only the text is replaced.
        TextView tvItem = (TextView) convertView.findViewById(R.id.tvItem);
        tvItem.setText(getItemDescription(getItem(position)));
        return convertView;
    }

    public abstract String getItemDescription(T item);
}
