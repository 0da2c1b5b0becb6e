/*
 * Shows installment rows in a RecyclerView and can cap them so that one trailing action row stands
 * in for the rest. setItems stores the list and recomputes count, which getItemCount and
 * getItemViewType both read, so nothing is shown until setItems runs. Taps on an item row send
 * that item to a weakly held Listener, and a tap on the action row sends the whole list.
 */
package com.pellenia.pellenia.credit.views;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.credit.network.models.InstallmentItem;
import com.pellenia.pellenia.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class InstallmentItemsAdapter extends RecyclerView.Adapter<InstallmentItemsAdapter.ViewHolder> {
    /**
     * Passed as maxItemsToDisplay to turn the cap off, so canExpand is always false and every item
     * gets a row.
     */
    public static final int SHOW_ALL = -1;
    private static final int VIEW_TYPE_ACTION = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    private final int maxItemsToDisplay;
    /**
     * Number of rows reported to the view; it stays 0 until setItems runs.
     */
    private int count;
    /**
     * Weak, so the adapter does not keep the listener alive; each callback checks for null and is
     * skipped once the listener has been collected.
     */
    private WeakReference<Listener> listener;
    private List<InstallmentItem> items;

    public InstallmentItemsAdapter(int maxItemsToDisplay, Listener listener) {
        this.maxItemsToDisplay = maxItemsToDisplay;
        this.listener = new WeakReference<>(listener);
        this.items = new ArrayList<>();
        setHasStableIds(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout;
        // The action row's click handler is attached once, when the view is inflated, because
        // onBindViewHolder binds nothing for that type.
        if (viewType == VIEW_TYPE_ACTION) {
            layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.credit_installment_action, parent, false);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShowAllItems();
                }
            });
        } else {
            layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.credit_installment_item, parent, false);
        }
        return new ViewHolder(layout, viewType);
    }

    @Override
    public long getItemId(int position) {
        // setHasStableIds(true) requires ids that hold across rebinds: the action row uses the
        // fixed value 1 and item rows use InstallmentItem.hashCode.
        final long statId;
        if (getItemViewType(position) == VIEW_TYPE_ACTION) {
            statId = 1;
        } else {
            statId = items.get(position).hashCode();
        }
        return statId;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int type = VIEW_TYPE_ITEM;
        // Only the last row can be the action row, and only when capped. Example: a cap of 3 with
        // 6 items gives count 4, so positions 0 to 2 are items and position 3 is the action.
        if (canExpand() && count == position + 1) {
            type = VIEW_TYPE_ACTION;
        }
        return type;
    }

    private boolean canExpand() {
        // Needs more than one item beyond the cap: with a cap of 3, four items show all four rows,
        // while five items show three rows plus the action row.
        return maxItemsToDisplay != SHOW_ALL && items.size() > maxItemsToDisplay + 1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder.viewType == VIEW_TYPE_ITEM) {
            bindItem(holder, items.get(position));
        }
    }

    private void bindItem(ViewHolder holder, final InstallmentItem item) {
        holder.itemDate.setText(safeText(item.getDate()));
        holder.itemDescription.setText(safeText(item.getDescription()));
        // Hidden on every bound row, so recycled views never show it.
        holder.itemInstallments.setVisibility(View.GONE);
        holder.itemAmount.setText(safeText(item.getAmount()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showItemDetail(item);
            }
        });
    }

    private void showItemDetail(InstallmentItem item) {
        if (listener.get() != null) {
            listener.get().onShowItemDetail(item);
        }
    }

    private void onShowAllItems() {
        if (listener.get() != null) {
            listener.get().onShowAllItems(items);
        }
    }

    private String safeText(String text) {
        // Shows "-" wherever StringUtils.isNotEmpty rejects the text.
        return StringUtils.isNotEmpty(text) ? text : "-";
    }

    public void setItems(List<InstallmentItem> items) {
        // Only the reference is kept, and nothing here notifies the view, so the caller must
        // notify the adapter afterwards.
        this.items = items;
        updateCount();
    }

    private void updateCount() {
        if (canExpand()) {
            // One row past the cap holds the action.
            count = maxItemsToDisplay + 1;
        } else {
            count = items.size();
        }
    }

    public interface Listener {
        void onShowAllItems(List<InstallmentItem> items);

        void onShowItemDetail(InstallmentItem item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final int viewType;
        private final TextView itemDate;
        private final TextView itemDescription;
        private final TextView itemAmount;
        private final TextView itemInstallments;

        public ViewHolder(View view, int viewType) {
            super(view);
            this.viewType = viewType;
            itemDate = (TextView) view.findViewById(R.id.itemDate);
            itemDescription = (TextView) view.findViewById(R.id.itemDescription);
            itemAmount = (TextView) view.findViewById(R.id.itemAmount);
            itemInstallments = (TextView) view.findViewById(R.id.itemInstallments);
        }
    }
}
