/*
 * Shows a wishlist in a RecyclerView as either a linear list or a grid, filling each row through
 * ProductListAdapterHelper calls. setViewType picks one layout for every row and the image width
 * used when binding. Rows pass taps on the favorite icon and on the cover view to an optional
 * listener, by adapter position. The list passed in is kept by reference and changed in place by
 * the remove and undo methods, which also send RecyclerView the matching notify calls.
 * removeWishlistItem remembers the removed item and its index so undoRemoveLastWishlistItem can
 * put it back once.
 */
package com.pellenia.pellenia.wishlist.views;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.products.views.adapters.ProductListAdapterHelper;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.views.AnimatedRecyclerViewAdapter;
import com.pellenia.pellenia.wishlist.network.models.WishlistItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class WishlistAdapter extends AnimatedRecyclerViewAdapter<WishlistAdapter.ViewHolder> {

    public static final int TYPE_LINEAR = 0;
    public static final int TYPE_GRID = 1;
    /**
     * SOURCE retention means these two values are enforced only by lint at build time; at runtime
     * any int can still arrive.
     */
    @IntDef({TYPE_LINEAR, TYPE_GRID})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewTypeDef{}

    private Context mContext;
    @ViewTypeDef
    private int mViewType;
    /**
     * Pixel width read from a dimension resource, recomputed on each setViewType and handed to the
     * image helper on every bind.
     */
    private Integer mImageWidth;
    private List<WishlistItem> mWishlist;
    /**
     * Together with mLastRemovedPosition this holds the single undo slot; null and -1 mean there
     * is nothing to undo.
     */
    private WishlistItem mLastRemovedProduct;
    private int mLastRemovedPosition;
    /**
     * May be null; both click handlers check it at click time, so a listener set after rows exist
     * still receives clicks.
     */
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onFavoriteItemClick(int position);
        void onItemClick(int position);
    }

    public WishlistAdapter(@NonNull final Context context, @NonNull final List<WishlistItem> wishlist,
                           @ViewTypeDef final int viewType) {
        mContext = context;
        mWishlist = wishlist;
        mLastRemovedPosition = -1;
        mLastRemovedProduct = null;
        // Called last because it reads mContext to resolve the image size.
        setViewType(viewType);
    }

    /**
     * Only stores the type and width and sends no notify call, so rows already on screen keep
     * their old layout until RecyclerView rebinds or recreates them.
     */
    public void setViewType(@ViewTypeDef final int viewType) {
        mViewType = viewType;

        if (mViewType == TYPE_LINEAR) {
            mImageWidth = mContext.getResources().getDimensionPixelSize(R.dimen.list_image_size);
        } else {
            mImageWidth = mContext.getResources().getDimensionPixelSize(R.dimen.grid_image_size);
        }
    }

    @Override
    @ViewTypeDef
    public int getItemViewType(final int position) {
        // Every position reports the same type, so all rows share one layout and changing the type
        // makes RecyclerView build new holders through onCreateViewHolder.
        return mViewType;
    }

    @Override
    public WishlistAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, @ViewTypeDef final int viewType) {
        // Any value other than TYPE_LINEAR gets the grid layout.
        final int layout = viewType == TYPE_LINEAR ? R.layout.productlist_item : R.layout.productlist_grid_item;

        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params are resolved.
        final View viewRoot = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ViewHolder(viewRoot);
    }

    @Override
    public void onBindViewHolder(final WishlistAdapter.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        if (mWishlist != null) {
            final WishlistItem wishlist = mWishlist.get(position);
            showProduct(wishlist, holder);
        }
    }

    private void showProduct(final WishlistItem product, final ViewHolder holder) {
        ProductListAdapterHelper.showProductImage(mContext, product, holder.ivProductImage, mImageWidth);
        ProductListAdapterHelper.showProductDescription(product, holder.tvDescription);
        ProductListAdapterHelper.showRatingBar(product, holder.ratingBar);
        ProductListAdapterHelper.showProductTag(mContext, product, holder.tagContainer, holder.tagImage);
        ProductListAdapterHelper.setProductSaving(product, holder.tvProductSaving);
        ProductListAdapterHelper.setProductPrice(product, holder.tvPrice);
        ProductListAdapterHelper.setProductListPrice(product, holder.tvListPrice);
        ProductListAdapterHelper.updateSavingVisibility(product, holder.tvProductSaving);
        ProductListAdapterHelper.showFreeShipping(product, holder.freeShipping);
        ProductListAdapterHelper.showExtraDescription(product, holder.extraDescription);
        ProductListAdapterHelper.showAssets(mContext, product, holder.assetsContainer);
        ProductListAdapterHelper.showVariationsDescription(product, holder.variationsDescription);
        ProductListAdapterHelper.showProductAsOutOfStock(product, holder.productContainer, holder.productDataContainer,
                holder.outOfStockDescription, holder.ivProductImage);
        // Each bound row shows ivFavorite and hides ivFavoriteNot, whatever the item holds.
        holder.ivFavorite.setVisibility(View.VISIBLE);
        holder.ivFavoriteNot.setVisibility(View.GONE);
    }

    /**
     * Returns false for an empty list or an out-of-stock item; position must be within the list,
     * or get throws.
     */
    public boolean isClickable(final int position) {
        return CollectionUtils.isNotEmpty(mWishlist) && !mWishlist.get(position).isOutOfStock();
    }

    /**
     * Inner rather than static so its click handlers can read the adapter's current
     * mItemClickListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        final ViewGroup productContainer;
        final ViewGroup productDataContainer;
        final ImageView ivProductImage;
        final TextView tvDescription;
        final RatingBar ratingBar;
        final TextView tvListPrice;
        final TextView tvPrice;
        final TextView tvProductSaving;
        final ImageView ivFavorite;
        final ImageView ivFavoriteNot;
        final FlowLayout assetsContainer;
        final ViewGroup tagContainer;
        final ImageView tagImage;
        final TextView freeShipping;
        final TextView extraDescription;
        final TextView variationsDescription;
        final TextView outOfStockDescription;

        public ViewHolder(final View view) {
            super(view);

            // Only used to attach the item click handler, so it is not kept as a field.
            final View actionableCover = view.findViewById(R.id.actionableCover);
            productContainer = (ViewGroup) view.findViewById(R.id.productContainer);
            productDataContainer = (ViewGroup) view.findViewById(R.id.productDataContainer);
            ivProductImage = (ImageView) view.findViewById(R.id.ivProductImage);
            tvDescription = (TextView) view.findViewById(R.id.tvDescription);
            ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
            tvListPrice = (TextView) view.findViewById(R.id.tvListPrice);
            tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            tvProductSaving = (TextView) view.findViewById(R.id.tvProductSaving);
            ivFavorite = (ImageView) view.findViewById(R.id.ivFavorite);
            ivFavoriteNot = (ImageView) view.findViewById(R.id.ivFavoriteNot);
            assetsContainer = (FlowLayout) view.findViewById(R.id.assetsContainer);
            tagContainer = (ViewGroup) view.findViewById(R.id.tagContainer);
            tagImage = (ImageView) view.findViewById(R.id.tagImage);
            freeShipping = (TextView) view.findViewById(R.id.freeShipping);
            extraDescription = (TextView) view.findViewById(R.id.extraDescription);
            variationsDescription = (TextView) view.findViewById(R.id.variationsDescription);
            outOfStockDescription = (TextView) view.findViewById(R.id.outOfStockDescription);

            ivFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (mItemClickListener != null) {
                        // Position is read at click time, not captured at bind time, so it stays
                        // correct after rows are removed or inserted; NO_POSITION during a pending
                        // layout drops the click.
                        final int adapterPosition = ViewHolder.this.getAdapterPosition();
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            mItemClickListener.onFavoriteItemClick(adapterPosition);
                        }
                    }
                }
            });

            actionableCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (mItemClickListener != null) {
                        final int adapterPosition = ViewHolder.this.getAdapterPosition();
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            mItemClickListener.onItemClick(adapterPosition);
                        }
                    }
                }
            });
        }
    }

    /**
     * indexOf matches by equals, so only the first equal item goes. Example: [A, B, C] with B
     * removes index 1, leaving [A, C], and stores B and 1. A second removal overwrites the slot,
     * so only the latest removal can be undone.
     */
    public synchronized void removeWishlistItem(final WishlistItem item) {
        if (mWishlist != null) {
            final int indexOf = mWishlist.indexOf(item);
            if (indexOf != -1) {
                mLastRemovedPosition = indexOf;
                mLastRemovedProduct = item;
                mWishlist.remove(mLastRemovedPosition);
                notifyItemRemoved(mLastRemovedPosition);
            }
        }
    }

    /**
     * Continuing the example, B goes back at index 1, giving [A, B, C], and the slot is cleared so
     * a repeat call does nothing. The saved index must still be no larger than the list size, or
     * List.add throws.
     */
    public synchronized void undoRemoveLastWishlistItem() {
        if (mWishlist != null && mLastRemovedPosition != -1 && mLastRemovedProduct != null) {
            mWishlist.add(mLastRemovedPosition, mLastRemovedProduct);
            notifyItemInserted(mLastRemovedPosition);
            mLastRemovedPosition = -1;
            mLastRemovedProduct = null;
        }
    }

    /**
     * Does not read or clear the undo slot. A position past the item count goes to the front
     * instead of the end: with 3 items, 5 inserts at 0 while 3 appends. A negative position
     * reaches List.add unchanged.
     */
    public synchronized void undoRemoveWishlistItemAtPosition(final WishlistItem item, final int position) {
        if (mWishlist != null) {
            final int initialPosition = position > getItemCount() ? 0 : position;
            mWishlist.add(initialPosition, item);
            notifyItemInserted(initialPosition);
        }
    }

    @Override
    public synchronized int getItemCount() {
        return CollectionUtils.safeSize(mWishlist);
    }

    /**
     * Passing null turns off both click callbacks.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

}
