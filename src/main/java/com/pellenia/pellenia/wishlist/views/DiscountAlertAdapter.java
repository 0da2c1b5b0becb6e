/*
 * Feeds a RecyclerView with one fixed header row followed by one row per wishlist item, showing
 * image, description, price, optional previous-price and price-cut texts, and a dimmed look for
 * items whose wishlist price has expired. Position 0 is always the header, so every item lookup
 * subtracts one from the adapter position. Row taps are turned back into the matching WishlistItem
 * and passed to the OnItemClickListener set by the owner.
 */
package com.pellenia.pellenia.wishlist.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.products.views.adapters.ProductListAdapterHelper;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.wishlist.network.models.WishlistItem;

import java.util.List;

public class DiscountAlertAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Two distinct view type ids, one for the header and one for item rows; RecyclerView only
     * compares them with each other.
     */
    private final static int HEADER_TYPE = 0x07b;
    private final static int ITEM_TYPE = 0x1c8;

    /**
     * Held as given, not copied; the adapter has no method to change it, so the owner builds a new
     * adapter for new data.
     */
    private final List<WishlistItem> mItems;
    private OnItemClickListener mItemClickListener;

    public DiscountAlertAdapter(final List<WishlistItem> items) {
        this.mItems = items;
    }

    public void setItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return HEADER_TYPE;
        } else {
            return ITEM_TYPE;
        }
    }

    // Adapter positions are shifted by one because of the header
    private WishlistItem getItem(int position) {
        // Example: adapter position 1 reads mItems index 0 and position 3 reads index 2, while
        // position 0 would read index -1, so callers must not pass the header position.
        return mItems.get(position -= 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM_TYPE:
                View itemView = layoutInflater.inflate(R.layout.discount_alert_item, parent, false);
                viewHolder = new ItemViewHolder(itemView);
                break;
            case HEADER_TYPE:
                View headerView = layoutInflater.inflate(R.layout.discount_alert_header, parent, false);
                viewHolder = new HeaderViewHolder(headerView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Header rows have nothing to bind; only item rows are filled in.
        switch (holder.getItemViewType()) {
            case ITEM_TYPE:
                ((ItemViewHolder) holder).showItem(getItem(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the header: three items give a count of 4, and a list with no items
        // still shows the header.
        return 1 + CollectionUtils.safeSize(mItems);
    }

    private boolean isHeader(int position) {
        return position == 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivProductImage;
        private final TextView tvDescription;
        private final TextView tvPreviousPrice;
        private final TextView tvPrice;
        private final TextView tvPriceCut;
        private final View container;

        public ItemViewHolder(final View view) {
            super(view);
            container = view.findViewById(R.id.container);
            ivProductImage = (ImageView) view.findViewById(R.id.ivProductImage);
            tvDescription = (TextView) view.findViewById(R.id.tvDescription);
            tvPreviousPrice = (TextView) view.findViewById(R.id.tvPreviousPriceDescription);
            tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            tvPriceCut = (TextView) view.findViewById(R.id.tvPriceCutDescription);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (mItemClickListener != null) {
                        // The position is read at tap time rather than captured at bind time, so
                        // it follows rows that have moved; NO_POSITION is skipped because getItem
                        // would then be handed an invalid index.
                        final int adapterPosition = getAdapterPosition();
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            final WishlistItem wishlistItem = getItem(adapterPosition);
                            mItemClickListener.onItemClick(wishlistItem);
                        }
                    }
                }
            });
        }

        public void showItem(final WishlistItem wishlistItem) {
            final Context context = ivProductImage.getContext();
            ProductListAdapterHelper.showProductImage(context, wishlistItem, ivProductImage,
                    context.getResources().getDimensionPixelSize(R.dimen.list_image_size));
            ProductListAdapterHelper.showProductDescription(wishlistItem, tvDescription);
            ProductListAdapterHelper.setProductPrice(wishlistItem, tvPrice);
            // Each optional text is hidden with GONE when empty, so a recycled row never keeps a
            // previous item's text visible.
            String previousPriceDescription = wishlistItem.getAddToWishlistPriceDescription();
            if (StringUtils.isNotEmpty(previousPriceDescription)) {
                tvPreviousPrice.setText(previousPriceDescription);
                tvPreviousPrice.setVisibility(View.VISIBLE);
            } else {
                tvPreviousPrice.setVisibility(View.GONE);
            }

            String priceCutDescription = wishlistItem.getAddToWishlistPriceCutDescription();
            if (StringUtils.isNotEmpty(priceCutDescription)) {
                tvPriceCut.setText(priceCutDescription);
                tvPriceCut.setVisibility(View.VISIBLE);
            } else {
                tvPriceCut.setVisibility(View.GONE);
            }
            // Alpha is set in both branches because holders are recycled; otherwise an expired row
            // would leave a later row at half opacity.
            if (wishlistItem.isAddToWishlistPriceExpired()) {
                container.setAlpha(.5f);
            } else {
                container.setAlpha(1);
            }
        }
    }

    /**
     * Only wraps the inflated header layout; it has no fields and is never bound.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(final View view) {
            super(view);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(WishlistItem wishlistItem);
    }
}
