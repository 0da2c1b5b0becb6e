/*
 * Shows products as rows with image, description, rating, prices, saving, free shipping and extra
 * description, and reports taps to a listener. showItems replaces the items and redraws.
 * onBindViewHolder hands each field to ProductListAdapterHelper, passing an image size read from a
 * dimension resource. The listener is held weakly, so the adapter does not keep it alive, and a
 * tap is dropped once it is gone.
 */
package com.pellenia.pellenia.products.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.products.network.models.ProductListItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DetailProductListAdapter extends RecyclerView.Adapter<DetailProductListAdapter.ViewHolder> {

    /**
     * Filled by copying in showItems, so later changes to the caller's list are not seen here.
     */
    private final List<ProductListItem> items = new ArrayList<>();
    /**
     * Weak reference, so a tap after the listener is collected does nothing.
     */
    private final WeakReference<DetailProductListListener> listener;

    public DetailProductListAdapter(DetailProductListListener onItemSelectedListener) {
        this.listener = new WeakReference<>(onItemSelectedListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.detail_product_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ProductListItem item = items.get(position);
        Context context = holder.itemView.getContext();
        // load product image
        int imageSize = (int) context.getResources().getDimension(R.dimen.detail_product_list_item_image_dim);
        showProduct(holder, item, context, imageSize);
        // on click
        holder.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Position is read at tap time rather than captured at bind, since rows
                        // can move after binding; NO_POSITION means the holder has no valid
                        // position, so the tap is ignored.
                        int adapterPosition = holder.getAdapterPosition();
                        if (listener.get() != null && adapterPosition != RecyclerView.NO_POSITION) {
                            // The item reported is the one captured at bind, while the position is
                            // the current one.
                            listener.get().onProductSelected(item, adapterPosition);
                        }
                    }
                }
        );
    }

    private void showProduct(ViewHolder holder, ProductListItem item, Context context, int imageSize) {

        ProductListAdapterHelper.showProductImage(context, item, holder.productImage, imageSize);
        ProductListAdapterHelper.showProductDescription(item, holder.description);
        ProductListAdapterHelper.showRatingBar(item, holder.ratingBar);
        // savings
        ProductListAdapterHelper.setProductSaving(item, holder.productSaving);

        // prices
        ProductListAdapterHelper.setProductPrice(item, holder.price);
        ProductListAdapterHelper.setProductListPrice(item, holder.listPrice);
        ProductListAdapterHelper.updateSavingVisibility(item, holder.productSaving);

        ProductListAdapterHelper.showFreeShipping(item, holder.freeShipping);
        ProductListAdapterHelper.showExtraDescription(item, holder.extraDescription);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A null list clears the adapter, leaving it empty rather than failing.
     */
    public void showItems(List<ProductListItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public interface DetailProductListListener {
        public void onProductSelected(ProductListItem item, int position);
    }

    /**
     * Looks up each row's views once when the holder is created, so binds do not search the layout
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView productImage;
        private final TextView description;
        private final RatingBar ratingBar;
        private final TextView listPrice;
        private final TextView price;
        private final TextView productSaving;
        private final TextView freeShipping;
        private final TextView extraDescription;

        public ViewHolder(View itemView) {
            super(itemView);
            productImage = (ImageView) itemView.findViewById(R.id.ivProductImage);
            description = (TextView) itemView.findViewById(R.id.tvDescription);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            listPrice = (TextView) itemView.findViewById(R.id.tvListPrice);
            price = (TextView) itemView.findViewById(R.id.tvPrice);
            productSaving = (TextView) itemView.findViewById(R.id.tvProductSaving);
            freeShipping = (TextView) itemView.findViewById(R.id.freeShipping);
            extraDescription = (TextView) itemView.findViewById(R.id.extraDescription);
        }
    }
}
