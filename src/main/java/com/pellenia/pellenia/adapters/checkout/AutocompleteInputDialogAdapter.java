/*
 * Base adapter for autocomplete dropdowns that shows its own replaceable list of elements as
 * single text rows. Subclasses only supply the text for an element. The list is kept in a private
 * field instead of in the ArrayAdapter store, so getCount and getItem are overridden to read it,
 * and setElements swaps it and refreshes the views.
 */
package com.pellenia.pellenia.adapters.checkout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.List;

public abstract class AutocompleteInputDialogAdapter<T> extends ArrayAdapter<T> {

    private List<T> elements;

    public AutocompleteInputDialogAdapter(Context context, List<T> elements) {
        // No list is passed to the superclass, so ArrayAdapter's own storage stays empty and every
        // read goes through the overrides below.
        super(context, 0);
        this.elements = elements;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform's single-line layout is itself a TextView, so the cast below holds only
            // for this inflation.
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView tvItem = (TextView) convertView;
        tvItem.setText(getItemDescription(getItem(position)));
        return convertView;
    }

    @Override
    public int getCount() {
        if (elements != null) {
            return elements.size();
        }
        return 0;
    }

    @Override
    public T getItem(int position) {
        if (elements != null) {
            return elements.get(position);
        }
        return null;
    }

    /**
     * Swaps the backing list by reference and tells attached views to redraw.
     */
    public void setElements(List<T> elements) {
        this.elements = elements;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                if (charSequence != null && CollectionUtils.isNotEmpty(elements)) {
                    filterResults.values = elements;
                    filterResults.count = elements.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                // A count of 0 invalidates the dropdown, which lets the widget hide it; otherwise
                // the same elements are redrawn.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    public abstract String getItemDescription(T item);
}
