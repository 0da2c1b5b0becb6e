/*
 * Feeds a list view of search suggestions: updateAutocompleteItems swaps in a new list and
 * notifies the view, which then calls getCount, getItem and getView to draw rows. Each row shows a
 * suggestion's description, and tapping its arrow passes that description to the listener given at
 * construction. The last row shows a different separator from the rows above it.
 */
package com.pellenia.pellenia.search.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.search.network.models.SearchItem;

import java.util.Collections;
import java.util.List;

public class AutocompleteAdapter extends BaseAdapter {
    private final Context mContext;
    private OnSearchArrowClickListener mListener;
    /**
     * Starts as an empty list so getCount returns 0 before the first update.
     */
    private List<SearchItem> mSearchItems = Collections.emptyList();

    public AutocompleteAdapter(Context context, OnSearchArrowClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * The list is held by reference and must be non-null, since getCount reads its size without a
     * check.
     */
    public void updateAutocompleteItems(List<SearchItem> items) {
        mSearchItems = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mSearchItems.size();
    }

    @Override
    public SearchItem getItem(int position) {
        return mSearchItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id does not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final CategoryViewHolder categoryHolder;
        // A recycled row already carries its holder in its tag, so the view lookups run only when
        // a row is first inflated.
        if (null == view) {
            view = LayoutInflater.from(mContext).inflate(R.layout.search_autocomplete_list_item, parent, false);
            categoryHolder = new CategoryViewHolder();
            categoryHolder.txName = (TextView) view.findViewById(R.id.textName);
            categoryHolder.searchArrow = view.findViewById(R.id.llArrowSearch);
            categoryHolder.separator = view.findViewById(R.id.vSeparator);
            categoryHolder.separatorGrid = view.findViewById(R.id.vSeparatorGrid);

            view.setTag(categoryHolder);
        } else {
            categoryHolder = (CategoryViewHolder) view.getTag();
        }

        final SearchItem searchItem = mSearchItems.get(position);
        // A null item leaves the row's previous text, click handler and separators in place.
        if (null != searchItem) {
            categoryHolder.txName.setText(searchItem.getDescription());

            // A new handler is set on each bind so a recycled arrow reports the current row's text
            // rather than the text it showed before.
            categoryHolder.searchArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.editSearchText(searchItem.getDescription());
                }
            });

            // Both separators are set in each branch because rows are recycled; with three items,
            // position 2 gets the grid separator and positions 0 and 1 the plain one.
            if (position == mSearchItems.size() - 1) {
                categoryHolder.separatorGrid.setVisibility(View.VISIBLE);
                categoryHolder.separator.setVisibility(View.GONE);
            }
            else {
                categoryHolder.separatorGrid.setVisibility(View.GONE);
                categoryHolder.separator.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    private static class CategoryViewHolder {
        TextView txName;
        View searchArrow;
        View separator;
        View separatorGrid;
    }

    public interface OnSearchArrowClickListener {
        void editSearchText(String text);
    }
}
