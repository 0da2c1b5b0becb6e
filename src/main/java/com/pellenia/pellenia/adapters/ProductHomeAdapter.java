/*
 * Shows product home entries in a RecyclerView, each as an image, a title and a description, and
 * reports taps through a listener. Each row is inflated from one layout, and the view holder keeps
 * its child views so binding does not repeat findViewById. Binding copies one ProductHomeItem into
 * the holder and sets an optional tint. The tap listener can be set at any time, because the click
 * handler reads it only when a tap happens.
 */
package com.pellenia.pellenia.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.models.ProductHomeItem;
import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.List;

public class ProductHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the adapter position of the tapped row, not a copy of the item.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context mContext;

    private List<ProductHomeItem> mItems;

    private OnItemClickListener mListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final View productHomeContent;

        private final ImageView productHomeImage;

        private final TextView productHomeTitle;

        private final TextView productHomeDescription;


        public ViewHolder(View itemView) {
            super(itemView);
            productHomeContent = itemView.findViewById(R.id.productHomeContent);
            productHomeImage = (ImageView) itemView.findViewById(R.id.productHomeImage);
            productHomeTitle = (TextView) itemView.findViewById(R.id.productHomeTitle);
            productHomeDescription = (TextView) itemView.findViewById(R.id.productHomeDescription);
        }
    }

    public ProductHomeAdapter(Context context, List<ProductHomeItem> items) {
        this.mContext = context;
        this.mItems = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_home_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // If the list is null or empty, getItemCount reports zero, so no row should be bound; the
        // guard also leaves a holder untouched in that case.
        if (CollectionUtils.isNotEmpty(mItems)) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final ProductHomeItem current = mItems.get(position);
            viewHolder.productHomeImage.setImageResource(current.getImage());
            // A color of 0 means no tint, and it is not passed to ContextCompat.getColor. The
            // filter is cleared explicitly because a recycled holder may still carry the tint of a
            // previous item.
            if (current.getColor() != 0) {
                viewHolder.productHomeImage.setColorFilter(
                        ContextCompat.getColor(mContext, current.getColor()));
            } else {
                viewHolder.productHomeImage.clearColorFilter();
            }
            viewHolder.productHomeTitle.setText(current.getTitle());
            viewHolder.productHomeDescription.setText(current.getDescription());
            viewHolder.productHomeContent.setOnClickListener(new View.OnClickListener() {
                @Override
                    public void onClick(View view) {
                    // The position is read at click time rather than captured from the bind call,
                    // so it stays correct after items move; NO_POSITION (for example during
                    // removal) is ignored.
                    int position = viewHolder.getAdapterPosition();

                    if (mListener != null && position != RecyclerView.NO_POSITION) {
                        mListener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return CollectionUtils.safeSize(mItems);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
}
