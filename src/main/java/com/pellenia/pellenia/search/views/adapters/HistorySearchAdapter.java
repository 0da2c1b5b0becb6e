/*
 * Binds a list of previously viewed products into a RecyclerView, one row per product showing an
 * image, a description and a price. The list and the image width are fixed at construction. Each
 * bind starts an ImageRequest for the row and attaches a click handler that reports the product to
 * the listener set through setOnItemClickListener. Since the handler reads the listener field only
 * when a click happens, a listener set after binding still receives clicks.
 */
package com.pellenia.pellenia.search.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.products.network.models.ProductListItem;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.List;

public class HistorySearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String LOG_TAG = HistorySearchAdapter.class.getSimpleName();
    /**
     * Pixel width read once from a dimension resource in the constructor and passed to every image
     * request.
     */
    private final int imageSize;

    private List<ProductListItem> mProductsHistory;
    private Context mContext;
    private OnItemClickListener mListener;

    public HistorySearchAdapter(Context context, List<ProductListItem> products) {
        mContext = context;
        mProductsHistory = products;
        imageSize = mContext.getResources().getDimensionPixelSize(R.dimen.product_history_search_size);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.history_search_item, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Rows are bound only when the list has items; otherwise the holder keeps whatever it last
        // showed.
        if (CollectionUtils.isNotEmpty(mProductsHistory)) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            final ProductListItem product = mProductsHistory.get(position);
            showImage(itemHolder, product);
            showDescription(itemHolder, product);
            setPrice(itemHolder, product);

            // With no listener set the click does nothing.
            itemHolder.actionable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onHistoryProductSelected(product);
                    }
                }
            });
        }

    }

    /**
     * Without an image URL the drawable is cleared, so a recycled row does not keep the previous
     * product's picture.
     */
    private void showImage(ItemViewHolder holder, ProductListItem product) {
        if (StringUtils.isNotEmpty(product.getImageUrl())) {
            new ImageRequest(mContext, product.getImageUrl(), holder.image).widthInPixels(imageSize, 1000).execute();
        } else {
            holder.image.setImageDrawable(null);
        }
    }

    private void showDescription(ItemViewHolder holder, ProductListItem product) {
        // The description and price views are null-checked because findViewById returns null when
        // the layout has no view with that id.
        if (holder.description != null) {
            holder.description.setText(product.getDescription());
        }
    }

    private void setPrice(ItemViewHolder holder, ProductListItem product) {
        // The price is formatted only when present. Without a price the text is cleared on this
        // bind.
        if (product.getPrice() != null) {
            String price = StringUtils.pelleniaPrice(product.getPrice());
            if (holder.simplePrice != null) {
                holder.simplePrice.setText(price);
            }
        } else if (holder.simplePrice != null) {
            holder.simplePrice.setText(null);
        }
    }


    @Override
    public int getItemCount() {
        return CollectionUtils.safeSize(mProductsHistory);
    }

    /**
     * Looks up the row's views once per holder; the image id comes from a different R class than
     * the other three ids.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView description;
        private final View actionable;
        private final TextView simplePrice;

        private ItemViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(com.pellenia.R.id.image);
            description = (TextView) view.findViewById(R.id.description);
            actionable = view.findViewById(R.id.actionable);
            simplePrice = (TextView) view.findViewById(R.id.simplePrice);
        }
    }

    public interface OnItemClickListener {
        void onHistoryProductSelected(ProductListItem item);
    }

    /**
     * Replaces any earlier listener; passing null turns clicks off, since the click handler checks
     * for it.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

}
