/*
 * Shows ProductListItem entries in either a linear or a grid item layout, optionally preceded by
 * one full-width banner row at adapter position 0. When a banner is set, every adapter position is
 * one greater than the product index. getProduct, getPosition, getItemCount and
 * ViewHolder.getProductPosition all apply that offset, so listener callbacks receive product
 * indexes. setItemsGridViewType or setItemsLinearViewType picks both the item layout and the image
 * width passed to ProductListAdapterHelper, which fills each product row. Favorite taps flip the
 * icons at once and disable them until the row is bound again, and stable ids come from the banner
 * URL or the product's hashCode.
 */
package com.pellenia.pellenia.products.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.products.models.ProductListBanner;
import com.pellenia.pellenia.products.network.models.ProductListItem;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.TextViewUtils;
import com.pellenia.pellenia.utils.ViewUtils;
import com.pellenia.pellenia.views.AnimatedRecyclerViewAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class ProductListAdapter extends AnimatedRecyclerViewAdapter<RecyclerView.ViewHolder> {

    /**
     * TYPE_LINEAR is 0, so before either view-type setter runs, the field default of
     * mProductItemsViewType selects the linear layout.
     */
    private static final int TYPE_LINEAR = 0;
    private static final int TYPE_GRID = 1;
    private static final int TYPE_BANNER = 2;
    /**
     * Screen width read once at construction. It is used as the banner width and to scale the
     * banner image height.
     */
    private final int screenWidth;
    private Context mContext;
    private List<ProductListItem> mProducts;
    private ProductListBanner mBanner;
    private int mProductItemsViewType;
    private OnItemClickListener mItemClickListener;
    private OnLongItemClickListener mLongItemClickListener;
    /**
     * Image width for product rows, set only by the two view-type setters and null until one of
     * them runs.
     */
    private Integer mImageWidth;

    public ProductListAdapter(Context context) {
        mContext = context;
        this.screenWidth = ScreenUtils.getScreenWidthInPixels(context);
        mProducts = new ArrayList<>();
        // Stable ids let RecyclerView match rows across notifyDataSetChanged; getItemId supplies
        // them.
        setHasStableIds(true);
    }

    /**
     * The banner is stored before the list is replaced, so the notifyDataSetChanged in setItems
     * already counts the banner row. Passing null removes the banner row.
     */
    public void setItems(List<ProductListItem> products, ProductListBanner banner) {
        this.mBanner = banner;
        setItems(products);
    }

    public void setItems(List<ProductListItem> products) {
        // A new list is built each time, so the caller's list is copied. A null argument leaves
        // the list empty.
        mProducts = new ArrayList<>();
        if (products != null) {
            mProducts.addAll(products);
        }
        notifyDataSetChanged();
    }

    /**
     * Finds the row through indexOf (equals) and rebinds only that row; a product not in the list
     * is ignored. The base-class call for this position is made before notifyItemChanged so that
     * it is in place for the coming rebind.
     */
    public void refreshItem(ProductListItem product) {
        int position = getPosition(product);
        if (position > -1) {
            singleDisableAnimationForPosition(position);
            notifyItemChanged(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Position 0 with a banner uses the hash of the banner URL. Every other position goes
        // through getProduct, which applies the banner offset.
        return mBanner != null && isBannerPosition(position) ? mBanner.getUrl().hashCode() : getProduct(position).hashCode();
    }

    /**
     * Sets both the layout chosen in onCreateItemViewHolder and the image width, so it belongs
     * before items are bound. Rows that already exist keep their layout until they are rebound.
     */
    public void setItemsGridViewType() {
        mProductItemsViewType = TYPE_GRID;
        mImageWidth = mContext.getResources().getDimensionPixelSize(R.dimen.grid_image_size);
    }

    public void setItemsLinearViewType() {
        mProductItemsViewType = TYPE_LINEAR;
        mImageWidth = mContext.getResources().getDimensionPixelSize(R.dimen.list_image_size);
    }

    @Override
    @ViewTypeDef
    public int getItemViewType(int position) {
        // Only position 0 can be the banner, and only while one is set. Every other row shares the
        // current product view type.
        if (isBannerPosition(position)) {
            return TYPE_BANNER;
        }
        return mProductItemsViewType;
    }

    private boolean isBannerPosition(int position) {
        return position == 0 && mBanner != null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_BANNER) {
            return onCreateHeaderViewHolder(parent);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    private RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.product_list_header_item, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();

        // Forces the banner to full screen width regardless of the parent's layout params.
        params.width = screenWidth;
        view.setLayoutParams(params);

        return new HeaderViewHolder(view);
    }

    private RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_LINEAR, which here means TYPE_GRID, uses the grid layout.
        int layout = (viewType == TYPE_LINEAR) ? R.layout.productlist_item : R.layout.productlist_grid_item;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (isBannerPosition(position)) {
            onBindHeaderViewHolder(holder);
        } else {
            onBindItemViewHolder(holder, position);
        }
    }

    private void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        // In a StaggeredGridLayoutManager the banner must be marked full-span to cover all
        // columns. Under other layout managers the params are left unchanged.
        updateHeaderLayoutParams(holder);
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        if (mBanner != null) {
            showHeader(mBanner, headerViewHolder);
            headerViewHolder.headerContainer.setVisibility(View.VISIBLE);
        } else {
            headerViewHolder.headerContainer.setVisibility(View.GONE);
        }
    }

    private void showHeader(final ProductListBanner banner, HeaderViewHolder headerViewHolder) {
        showHeaderImage(banner.getUrl(), headerViewHolder.headerImage);
        updateHeaderHeight(banner.getWidth(), banner.getHeight(), headerViewHolder.headerImage);
        updatePromotionBanner(headerViewHolder.itemView.getContext(), banner, headerViewHolder.headerContainer, headerViewHolder.headerTitle, headerViewHolder.headerButton);
    }

    private void showHeaderImage(String url, ImageView headerImage) {
        new ImageRequest(mContext, url, headerImage)
                .placeHolderResourceId(R.drawable.bg_image_placeholder_horizontal_360)
                .scaleType(ImageView.ScaleType.CENTER_CROP)
                .execute();
    }

    private void updateHeaderHeight(int width, int height, ImageView headerImage) {
        ViewGroup.LayoutParams params = headerImage.getLayoutParams();
        // Keeps the banner's aspect ratio at screen width: a 720x360 banner on a 1080-pixel screen
        // gets 360 * 1080 / 720 = 540 pixels. The math is done in double so the product cannot
        // overflow int and is not truncated before the division.
        params.height = (int) ((double) height * screenWidth / width);
        headerImage.setLayoutParams(params);
    }

    private void updatePromotionBanner(Context context, final ProductListBanner banner, View container, TextView title, TextView button) {
        // The title and the action button appear only for the two banner kinds checked here, and
        // only with formatted text. Other banners hide both and show just the image.
        if ((banner.isAnsesBanner() || banner.isBaproBanner()) && banner.getFormattedText() != null) {

            TextViewUtils.setTextOrVisibilityGoneIfEmpty(title, banner.getFormattedText().getText());
            // A text color is applied only when a color string is given; otherwise the title keeps
            // its current color.
            if (StringUtils.isNotEmpty(banner.getFormattedText().getColor())) {
                title.setTextColor(StringUtils.parseColor(banner.getFormattedText().getColor()));
            }

            // The cast requires the container's layout params to be MarginLayoutParams. The 16
            // goes through ScreenUtils.getPixels before it is applied as the bottom margin.
            ViewUtils.setMarginBottom((ViewGroup.MarginLayoutParams) container.getLayoutParams(), ScreenUtils.getPixels(context, 16));

            button.setVisibility(View.VISIBLE);
            button.setText(banner.getActionMessage());
            // mItemClickListener is read when the tap happens, so a listener set after binding
            // still receives the banner.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onPromotionBannerClickListener(banner);
                    }
                }
            });
        } else {
            title.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
        }
    }

    private void updateHeaderLayoutParams(RecyclerView.ViewHolder holder) {
        if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
        }
    }

    private void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Banner holders and an empty product list are skipped, and the instanceof check guards
        // the cast.
        if (CollectionUtils.isNotEmpty(mProducts) && holder instanceof ViewHolder) {
            ViewHolder productViewHolder = (ViewHolder) holder;
            ProductListItem product = getProduct(position);
            showProduct(product, productViewHolder);
        }
    }

    private ProductListItem getProduct(int position) {
        // Converts an adapter position to a product index. With a banner, adapter position 3 maps
        // to product index 2.
        int productPosition = mBanner != null ? position - 1 : position;
        return mProducts.get(productPosition);
    }

    private int getPosition(ProductListItem product) {
        int position = mProducts.indexOf(product);
        // Inverse of getProduct: with a banner, index 2 becomes adapter position 3, while -1 (not
        // found) stays -1.
        if (position > -1 && mBanner != null) {
            position++;
        }
        return position;
    }

    private void showProduct(ProductListItem product, ViewHolder productViewHolder) {
        // Every view is set on each bind because holders are reused between products.
        // updateSavingVisibility runs after the saving and price texts are set.
        ProductListAdapterHelper.showProductImage(mContext, product, productViewHolder.ivProductImage, mImageWidth);
        ProductListAdapterHelper.showProductDescription(product, productViewHolder.tvDescription);
        ProductListAdapterHelper.showRatingBar(product, productViewHolder.ratingBar);
        ProductListAdapterHelper.showProductTag(mContext, product, productViewHolder.tagContainer, productViewHolder.tagImage);
        ProductListAdapterHelper.setProductSaving(product, productViewHolder.tvProductSaving);
        ProductListAdapterHelper.setProductPrice(product, productViewHolder.tvPrice);
        ProductListAdapterHelper.setProductListPrice(product, productViewHolder.tvListPrice);
        ProductListAdapterHelper.updateSavingVisibility(product, productViewHolder.tvProductSaving);
        ProductListAdapterHelper.showFavorite(product.isWished(), productViewHolder.ivFavorite, productViewHolder.ivFavoriteNot);
        ProductListAdapterHelper.showFreeShipping(product, productViewHolder.freeShipping);
        ProductListAdapterHelper.showExtraDescription(product, productViewHolder.extraDescription);
        ProductListAdapterHelper.showAssets(mContext, product, productViewHolder.assetsContainer);
        ProductListAdapterHelper.showVariationsDescription(product, productViewHolder.variationsDescription);
        // Re-enables the favorite icons that a favorite tap disabled. They stay inert until this
        // row is bound again, for example through refreshItem.
        productViewHolder.ivFavorite.setEnabled(true);
        productViewHolder.ivFavoriteNot.setEnabled(true);
    }

    @Override
    public int getItemCount() {
        // Ten products plus a banner give 11 rows; no products and no banner give 0.
        int itemCount = CollectionUtils.safeSize(mProducts);
        return mBanner != null ? itemCount + 1 : itemCount;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnLongItemClickListener(OnLongItemClickListener listener) {
        mLongItemClickListener = listener;
    }

    /**
     * Inner (non-static) class so its click handlers read the adapter's current listeners and
     * banner when clicked.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivProductImage;
        TextView tvDescription;
        RatingBar ratingBar;
        TextView tvListPrice;
        TextView tvPrice;
        TextView tvProductSaving;
        ImageView ivFavorite;
        ImageView ivFavoriteNot;
        FlowLayout assetsContainer;
        ViewGroup tagContainer;
        ImageView tagImage;
        TextView freeShipping;
        TextView extraDescription;
        TextView variationsDescription;

        public ViewHolder(View itemView) {
            super(itemView);
            ivProductImage = (ImageView) itemView.findViewById(R.id.ivProductImage);
            tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            tvListPrice = (TextView) itemView.findViewById(R.id.tvListPrice);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvProductSaving = (TextView) itemView.findViewById(R.id.tvProductSaving);
            ivFavorite = (ImageView) itemView.findViewById(R.id.ivFavorite);
            ivFavoriteNot = (ImageView) itemView.findViewById(R.id.ivFavoriteNot);
            assetsContainer = (FlowLayout) itemView.findViewById(R.id.assetsContainer);
            tagContainer = (ViewGroup) itemView.findViewById(R.id.tagContainer);
            tagImage = (ImageView) itemView.findViewById(R.id.tagImage);
            freeShipping = (TextView) itemView.findViewById(R.id.freeShipping);
            extraDescription = (TextView) itemView.findViewById(R.id.extraDescription);
            variationsDescription = (TextView) itemView.findViewById(R.id.variationsDescription);
            View actionableCover = itemView.findViewById(R.id.actionableCover);
            // On remove, the icons switch to not-favorite before the listener runs so the change
            // shows at once. Both icons are then disabled to block repeat taps until showProduct
            // re-enables them.
            ivFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            position = getProductPosition(position);
                            ProductListAdapterHelper.showFavorite(false, ivFavorite, ivFavoriteNot);
                            mItemClickListener.onRemoveFromWishlistItemClick(position);
                            ivFavorite.setEnabled(false);
                            ivFavoriteNot.setEnabled(false);
                        }
                    }
                }
            });
            ivFavoriteNot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            position = getProductPosition(position);
                            ProductListAdapterHelper.showFavorite(true, ivFavorite, ivFavoriteNot);
                            // On add, the favorite icon plays the bounce animation as it becomes
                            // visible.
                            ivFavorite.startAnimation(AnimationUtils.loadAnimation(ivFavorite.getContext(), R.anim.bounce));
                            mItemClickListener.onAddToWishlistItemClick(position);
                            ivFavorite.setEnabled(false);
                            ivFavoriteNot.setEnabled(false);
                        }
                    }
                }
            });
            actionableCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            mItemClickListener.onItemClick(getProductPosition(position));
                        }
                    }
                }
            });
            // Returns true even with no listener, which consumes the long press so the click
            // listener on the same view does not fire after it.
            actionableCover.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mLongItemClickListener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            mLongItemClickListener.onLongItemClick(getProductPosition(position));
                        }
                    }
                    return true;
                }
            });
        }

        /**
         * Same banner offset as getProduct, applied only to positions already checked against
         * NO_POSITION.
         */
        private int getProductPosition(int position) {
            return mBanner != null ? position - 1 : position;
        }
    }

    /**
     * Static because it holds only view references; onBindHeaderViewHolder fills it.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private View headerContainer;
        private ImageView headerImage;
        private TextView headerTitle;
        private TextView headerButton;

        HeaderViewHolder(View headerView) {
            super(headerView);
            this.headerContainer = headerView.findViewById(R.id.headerContainer);
            this.headerImage = (ImageView) headerView.findViewById(R.id.ivProductListHeader);
            this.headerTitle = (TextView) headerView.findViewById(R.id.headerTitle);
            this.headerButton = (TextView) headerView.findViewById(R.id.headerButton);
        }
    }

    /**
     * Every position passed to these callbacks is a product index with the banner offset already
     * removed.
     */
    public interface OnItemClickListener {

        void onAddToWishlistItemClick(int position);

        void onRemoveFromWishlistItemClick(int position);

        void onItemClick(int position);

        void onPromotionBannerClickListener(ProductListBanner productListBanner);
    }

    public interface OnLongItemClickListener {
        void onLongItemClick(int position);
    }

    /**
     * Source-only marker on getItemViewType. It declares no allowed values, so it does not
     * restrict what is returned.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface ViewTypeDef {
    }
}
