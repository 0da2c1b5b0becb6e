/*
 * Shows one FormsContainer as a RecyclerView list whose first row is a header with the container's
 * title in upper case, and each later row shows one item title. Adapter position 0 maps to the
 * header, and any position p above 0 maps to item p - 1. The same shift applies when binding and
 * when reporting clicks, so listeners receive indexes into the container's item list. The count
 * adds one row for the header, so a container with no items still shows the header row.
 */
package com.pellenia.pellenia.help.views.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.help.network.models.FormsContainer;
import com.pellenia.pellenia.utils.StringUtils;

public class FormListAdapter extends RecyclerView.Adapter {

    /**
     * getItemViewType returns HEADER_VIEW_TYPE only for position 0 and ITEM_VIEW_TYPE for every
     * other position.
     */
    private static final int HEADER_VIEW_TYPE = 0;
    private static final int ITEM_VIEW_TYPE = 1;

    /**
     * Read on every bind and on every count, so getItems() must not return null or getItemCount
     * throws.
     */
    private final FormsContainer mContainer;
    /**
     * Stays null until setListener is called; the click handler checks for null and drops clicks
     * made before then.
     */
    private Listener mItemClickListener;

    public FormListAdapter(FormsContainer container) {
        mContainer = container;
    }

    public void setListener(Listener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public interface Listener {
        /**
         * Receives an index into the container's item list, not the adapter position: tapping
         * adapter row 3 reports 2.
         */
        void onItemClick(final int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // Any view type other than the header gets the item layout.
        if (viewType != HEADER_VIEW_TYPE) {
            view = inflater.inflate(R.layout.question_list_item, parent, false);
            return new ItemViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.question_list_header, parent, false);
            return new HeaderViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts match because onCreateViewHolder builds a HeaderViewHolder only for the header
        // type and an ItemViewHolder for every other type.
        if (holder.getItemViewType() == HEADER_VIEW_TYPE) {
            onBindHeaderViewHolder((HeaderViewHolder) holder);
        } else {
            onBindItemViewHolder((ItemViewHolder) holder, position);
        }
    }

    private void onBindHeaderViewHolder(HeaderViewHolder holder) {
        String title = mContainer.getTitle();
        // toUpperCase uses the default locale, so the header text can differ between device
        // languages.
        holder.text.setText(StringUtils.safeString(title).toUpperCase());
    }

    private void onBindItemViewHolder(ItemViewHolder holder, int position) {
        // position 0 is the header, so items are shifted by one
        String title = mContainer.getItems().get(position - 1).getTitle();
        holder.text.setText(title);
    }

    @Override
    public int getItemCount() {
        // One header row plus the items: 3 items give 4 rows.
        return 1 + mContainer.getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView text;

        HeaderViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.tvTitle);
        }
    }

    /**
     * Not static, so the click handler can read the adapter's mItemClickListener.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView text;

        ItemViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.tvTitle);
            // The click is attached to the inner container view rather than to the whole row.
            itemView.findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time so that rows that have moved report their
                    // current place; it is NO_POSITION while the holder has no valid adapter
                    // position.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION && mItemClickListener != null) {
                        // Subtracts one to skip the header row.
                        mItemClickListener.onItemClick(adapterPosition - 1);
                    }
                }
            });
        }
    }

}
