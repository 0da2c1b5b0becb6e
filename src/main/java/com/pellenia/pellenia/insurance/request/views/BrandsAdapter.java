/*
 * Backs a brand autocomplete field: it shows Item descriptions, narrows them by the typed text,
 * and underlines, bolds and greys the matching part of each row. The Filter always starts from a
 * private copy of the full list taken at construction. It publishes matches by clearing and
 * refilling the adapter, which rewrites the list held in items because ArrayAdapter keeps the list
 * it was given. The typed text is stored in mHighlightText during filtering and read later by
 * getView when rows are drawn. getUnfilteredItemPosition maps a row position back to an index in
 * the full list.
 */
package com.pellenia.pellenia.insurance.request.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.insurance.common.network.models.Item;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BrandsAdapter extends ArrayAdapter<Item> {

    /**
     * Same list instance passed to super, so clear and add in publishResults change it; it holds
     * what is on screen.
     */
    private List<Item> items;
    /**
     * Full list, copied once at construction; each filter pass starts from it, so an earlier
     * filter never narrows a later one.
     */
    private List<Item> unfilteredItems;
    /**
     * Last non-null constraint seen by the filter; while null or empty, rows get no highlight.
     */
    private String mHighlightText;

    public BrandsAdapter(Context context, List<Item> items) {
        super(context, 0, items);
        this.items = items;
        this.unfilteredItems = new ArrayList<>(items);
    }

    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.brand_autocomplete_item, parent, false);
        }

        if (CollectionUtils.isNotEmpty(items)) {
            Item item = items.get(position);
            TextView brand = (TextView) convertView.findViewById(R.id.brandAutoComplete);
            String description = StringUtils.safeString(item.getDescription());
            brand.setText(buildSpannableStringWithHighlightText(brand.getContext(), description));
        }

        return convertView;
    }

    private SpannableString buildSpannableStringWithHighlightText(Context context, String description) {
        SpannableString spannableString = new SpannableString(description);

        if (StringUtils.isNotEmpty(mHighlightText)) {
            // Both sides are lowercased and stripped of diacritics before matching, and only the
            // first occurrence is styled. Example: description "Renault" with highlight "ren"
            // gives begin 0 and end 3, spanning "Ren".
            String sanitizedDescription = StringUtils.stripDiacritics(description.toLowerCase());
            String sanitizedHighlightText = StringUtils.stripDiacritics(StringUtils.safeString(mHighlightText).toLowerCase());

            if (sanitizedDescription.contains(sanitizedHighlightText)) {
                int begin = sanitizedDescription.indexOf(sanitizedHighlightText);
                int end = begin + sanitizedHighlightText.length();
                spannableString.setSpan(new UnderlineSpan(), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.grey120)), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableString;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return brandFilter;
    }

    private Filter brandFilter = new Filter() {

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            Item item = (Item) resultValue;
            return item.getDescription();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null constraint leaves values null and count 0, which publishResults treats as no
            // change.
            if (constraint != null) {
                mHighlightText = constraint.toString();
                List<Item> filteredValues = new ArrayList<>();
                for (Item item : BrandsAdapter.this.unfilteredItems) {
                    // Case-insensitive substring test; items with an empty description are
                    // skipped.
                    if (StringUtils.isNotEmpty(item.getDescription()) && item.getDescription().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filteredValues.add(item);
                    }
                }
                results.values = filteredValues;
                results.count = filteredValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            @SuppressWarnings("unchecked")
            List<Item> filteredValues = (ArrayList<Item>) results.values;
            // Zero matches keep the previous rows on screen rather than emptying the list.
            if (results.count > 0) {
                clear();
                for (Item item : filteredValues) {
                    add(item);
                    notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Finds the same item in the full list by equals, so with duplicates the first equal item
     * wins; returns -1 when either list is null or the row holds null.
     */
    int getUnfilteredItemPosition(int position) {
        if (items != null && unfilteredItems != null) {
            Item item = items.get(position);
            if (item != null) {
                return unfilteredItems.indexOf(item);
            }
        }
        return -1;
    }
}
