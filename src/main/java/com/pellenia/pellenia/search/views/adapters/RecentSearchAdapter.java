/*
 * Lays out the search screen's list in a single RecyclerView: an optional first row holding a
 * horizontal list of viewed products, then a header, the recent searches and a footer.
 * getItemCount and getItemViewType derive this layout from the two lists and the mShowHistory
 * flag, and onBindViewHolder maps a position back to a recent search by subtracting the rows above
 * it. The history row nests a HistorySearchAdapter and forwards its product clicks to the same
 * OnItemClickListener that receives row, footer and arrow taps. updateRecentSearchItems and
 * updateHistoryItems replace the data and notify the view.
 */
package com.pellenia.pellenia.search.views.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.products.network.models.ProductListItem;
import com.pellenia.pellenia.search.network.models.SearchItem;
import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.Collections;
import java.util.List;

public class RecentSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String LOG_TAG = RecentSearchAdapter.class.getSimpleName();

    /**
     * View types for the history row, the header, each recent search and the footer.
     */
    private static final int TYPE_HISTORY = 0;
    private static final int TYPE_RECENT_HEADER = 1;
    private static final int TYPE_RECENT_ITEMS = 2;
    private static final int TYPE_RECENT_FOOTER = 3;

    private Context mContext;
    private List<SearchItem> mRecentSearchItems;
    private OnItemClickListener mListener;
    private List<ProductListItem> mProductsHistory;
    /**
     * Starts true so the history row, with its progress indicator, shows before any history
     * arrives; it is only ever set to false afterwards.
     */
    private boolean mShowHistory;

    public RecentSearchAdapter(Context context) {
        mContext = context;
        mRecentSearchItems = Collections.emptyList();
        mProductsHistory = Collections.emptyList();
        mShowHistory = true;
    }

    public void updateRecentSearchItems(List<SearchItem> items) {
        mRecentSearchItems = items;
        notifyDataSetChanged();
    }

    /**
     * Holds the list by reference; the visibility of the history row is then decided in
     * updateHistoryView.
     */
    public void updateHistoryItems(List<ProductListItem> history) {
        mProductsHistory = history;
        updateHistoryView();

    }

    public void updateHistoryView(){
        // An empty or null history hides the row, and because no code sets the flag back to true,
        // it stays hidden even if a later update brings products.
        if (CollectionUtils.isNullOrEmpty(mProductsHistory)){
            mShowHistory = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Example with history shown and three recent searches: position 0 is the history row, 1 the
     * header, 2 to 4 the items, and 5 the footer, since after the decrement 4 equals 3 plus 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (mShowHistory) {
            if (position == 0) {
                return TYPE_HISTORY;
            } else {
                // The shift lets the rest of the method number rows as if there were no history
                // row.
                position--;
            }
        }
        if (position == 0) {
            return TYPE_RECENT_HEADER;
        } else if (isPositionRecentFooter(position)) {
            return TYPE_RECENT_FOOTER;
        } else {
            return TYPE_RECENT_ITEMS;
        }
    }

    private boolean hasRecentSearchItems() {
        return CollectionUtils.isNotEmpty(mRecentSearchItems);
    }

    /**
     * The footer follows the header and all items, at size plus 1 once the history row is
     * discounted.
     */
    private boolean isPositionRecentFooter(int position) {
        return (position == CollectionUtils.safeSize(mRecentSearchItems) + 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HISTORY) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.search_history_list, parent, false);
            HistoryViewHolder holder = new HistoryViewHolder(view);
            return holder;
        } else if (viewType == TYPE_RECENT_HEADER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_header_search_item, parent, false);
            HeaderViewHolder holder = new HeaderViewHolder(view);
            return holder;
        } else if (viewType == TYPE_RECENT_ITEMS) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.search_recent_list_item, parent, false);
            ItemViewHolder holder = new ItemViewHolder(view);
            return holder;
        } else if (viewType == TYPE_RECENT_FOOTER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.search_recent_list_footer_item, parent, false);
            FooterViewHolder holder = new FooterViewHolder(view);
            return holder;
        }
        // Only the four known types get a holder; any other type yields null.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position with the same rules used when the holder was
        // created.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HISTORY) {
            onBindHistoryViewHolder(holder);
        } else if (viewType == TYPE_RECENT_HEADER) {
            onBindHeaderViewHolder(holder);
        } else if ( viewType == TYPE_RECENT_FOOTER) {
            onBindFooterViewHolder(holder);
        } else {
            onBindItemViewHolder(holder, position);
        }
    }

    private void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder mHeaderHolder = (HeaderViewHolder) holder;
        mHeaderHolder.title.setText(mContext.getString(R.string.title_recent));
    }

    private void onBindHistoryViewHolder(RecyclerView.ViewHolder holder) {
        HistoryViewHolder mHistoryViewHolder = (HistoryViewHolder) holder;
        // While history is empty the progress view shows and the list is hidden; with products, a
        // new layout manager and nested adapter are built on every bind of this row.
        if (CollectionUtils.isNotEmpty(mProductsHistory)) {
            mHistoryViewHolder.loadingProgress.setVisibility(View.INVISIBLE);
            mHistoryViewHolder.historyList.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager
                    = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            mHistoryViewHolder.historyList.setLayoutManager(layoutManager);
            mHistoryViewHolder.historySearchAdapter = new HistorySearchAdapter(mContext, mProductsHistory);
            // Product clicks reach the outer listener only if one is set when the click happens.
            mHistoryViewHolder.historySearchAdapter.setOnItemClickListener(new HistorySearchAdapter.OnItemClickListener() {
                @Override
                public void onHistoryProductSelected(ProductListItem item) {
                    if (mListener != null) {
                        mListener.onHistoryProductSelected(item);
                    }
                }
            });

            mHistoryViewHolder.historyList.setAdapter(mHistoryViewHolder.historySearchAdapter);
        } else {
            mHistoryViewHolder.loadingProgress.setVisibility(View.VISIBLE);
            mHistoryViewHolder.historyList.setVisibility(View.INVISIBLE);
        }
    }

    private void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
        FooterViewHolder footerHolder = (FooterViewHolder) holder;
        footerHolder.footerContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onRecentFooterItemClick();
                }
            }
        });
    }

    private void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (CollectionUtils.isNotEmpty(mRecentSearchItems)) {
            // Rows above the first search are the header alone, or the history row and the header;
            // with history shown, position 2 maps to index 0.
            int diff = 1;
            if (mShowHistory) {
                diff = 2;
            }
            final SearchItem recentSearchItem = mRecentSearchItems.get(position - diff);
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.itemName.setText(recentSearchItem.getDescription());

            // Tapping the row selects the search, while the arrow below passes its text on for
            // editing instead.
            itemHolder.itemContent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onRecentItemClick(recentSearchItem);
                    }
                }
            });

            itemHolder.searchArrow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.editSearchText(recentSearchItem.getDescription());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Searches add their count plus 2 for the header and footer, so with none there is no
        // header or footer; with three searches and history shown the count is 6.
        int itemCount = 0;
        if (hasRecentSearchItems()) {
            itemCount = CollectionUtils.safeSize(mRecentSearchItems) + 2;
        }
        if (mShowHistory) {
            itemCount++;
        }
        return itemCount;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private final View itemContent;
        private final TextView itemName;
        private final View searchArrow;

        public ItemViewHolder(View view) {
            super(view);
            itemContent = view.findViewById(R.id.itemContent);
            itemName = (TextView) view.findViewById(R.id.textView);
            searchArrow = view.findViewById(R.id.llArrowSearch);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        private final View footerContent;
        public FooterViewHolder(View view) {
            super(view);
            footerContent = view.findViewById(R.id.actionable);
        }
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        /**
         * Replaced by a new adapter each time this holder is bound with history.
         */
        private HistorySearchAdapter historySearchAdapter;
        private final RecyclerView historyList;
        private final View loadingProgress;

        public HistoryViewHolder(final View view) {
            super(view);
            historyList = (RecyclerView) view.findViewById(R.id.historyList);
            loadingProgress =  view.findViewById(R.id.loadingProgress);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;

        public HeaderViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.list_header_title);
        }
    }

    /**
     * Every call site checks that a listener is set before calling any of these.
     */
    public interface OnItemClickListener {
        void onRecentItemClick(SearchItem item);
        void onRecentFooterItemClick();
        void editSearchText(String text);
        void onHistoryProductSelected(ProductListItem item);
    }

    /**
     * Handlers read this field at click time, so it can be set before or after binding.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

}
