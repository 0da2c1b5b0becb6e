/*
 * Static helpers that copy a product's data into the views of a list row, mostly by setting text
 * and showing or hiding a view depending on whether a string is empty. Callers pass in views they
 * have already found, and each method sets only the views it is given. Several methods share one
 * rule: the struck-through list price and the saving view appear only when there is a discount
 * description and no polcom description. showProductImage and showAssets start image loads through
 * ImageRequest. showAssets marks the container with a fresh token on each call, so a load callback
 * from an earlier bind of the same view is ignored.
 */
package com.pellenia.pellenia.products.views.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.products.models.ProductListable;
import com.pellenia.pellenia.products.network.models.Asset;
import com.pellenia.pellenia.products.network.models.Tag;
import com.pellenia.pellenia.products.views.TagHelper;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.ImageViewUtilsKt;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.wishlist.network.models.WishlistItem;

import org.apmem.tools.layouts.FlowLayout;

public class ProductListAdapterHelper {

    /**
     * Throws even when reached through reflection, so the class can only be used through its
     * static methods.
     */
    private ProductListAdapterHelper() {
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    /**
     * A null width falls back to the placeholder even when there is an image URL; otherwise the
     * width goes to widthInPixels with a fixed second argument of 1000.
     */
    public static void showProductImage(Context context, ProductListable product, ImageView image, Integer width) {
        if (StringUtils.isNotEmpty(product.getImageUrl()) && width != null) {
            new ImageRequest(context, product.getImageUrl(), image).widthInPixels(width, 1000).execute();
        } else {
            image.setImageResource(R.drawable.bg_image_placeholder_100dp);
        }
    }

    public static void showProductDescription(ProductListable product, TextView description) {
        description.setText(product.getDescription());
    }

    /**
     * When tags exist, the old tag views are cleared and the image is hidden before the loop, so a
     * reused row does not keep tags or an image from its previous product.
     */
    public static void showProductTag(Context context, ProductListable product, ViewGroup tagContainer, ImageView image) {
        if (CollectionUtils.isNotEmpty(product.getTags())) {
            tagContainer.removeAllViews();
            image.setVisibility(View.GONE);

            for (Tag tag : product.getTags()) {

                // The two checks are separate ifs, not if/else, so a tag that reports both a text
                // or instalment type and an image type is shown both ways.
                if (tag.isTypeText() || tag.isTypeInstallments()) {
                    TagHelper.INSTANCE.showTagTextOrInstallments(context, tagContainer, tag);
                }

                // Each image tag with a URL is given the same ImageView, so when there are
                // several, each later call gets the view the previous one used.
                if (tag.isTypeImage() && StringUtils.isNotEmpty(tag.getUrl())) {
                    TagHelper.INSTANCE.showTagImage(context, tag.getUrl(), image);
                }
            }
        } else {
            tagContainer.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
        }
    }

    public static void setProductSaving(ProductListable product, TextView description) {
        description.setText(product.getDiscountDescription());
    }

    public static void setProductPrice(ProductListable product, TextView description) {
        description.setText((product.getPriceDescription()));
    }

    /**
     * Uses the same condition as updateSavingVisibility, so the struck-through list price and the
     * saving view appear together.
     */
    public static void setProductListPrice(ProductListable product, TextView description) {
        if (StringUtils.isNotEmpty(product.getDiscountDescription()) &&
                StringUtils.isEmpty(product.getPolcomDescription())) {
            description.setVisibility(View.VISIBLE);
            description.setText(product.getListPriceDescription());
            // Strike-through is OR-ed into the existing paint flags, so other flags on the
            // TextView are kept.
            description.setPaintFlags(description.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            description.setVisibility(View.GONE);
        }
    }

    public static void updateSavingVisibility(ProductListable product, View view) {
        if (StringUtils.isNotEmpty(product.getDiscountDescription()) &&
                StringUtils.isEmpty(product.getPolcomDescription())) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static void showFreeShipping(ProductListable product, TextView description) {
        if (StringUtils.isNotEmpty(product.getFreeShipping())) {
            description.setVisibility(View.VISIBLE);
        } else {
            description.setVisibility(View.GONE);
        }
    }

    /**
     * When both are present the coupon text wins. For example, coupon "10% off" with any polcom
     * text shows "10% off"; polcom text alone shows the polcom text.
     */
    public static void showExtraDescription(ProductListable product, TextView description) {
        if (StringUtils.isNotEmpty(product.getPolcomDescription())
                || StringUtils.isNotEmpty(product.getCouponDescription())) {
            description.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(product.getCouponDescription())) {
                description.setText(product.getCouponDescription());
            } else {
                description.setText(product.getPolcomDescription());
            }
        } else {
            description.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps both icons' space in the layout, so switching state does
     * not move nearby views.
     */
    public static void showFavorite(boolean isFavorite, ImageView visibleView, ImageView invisibleView) {
        if (isFavorite) {
            visibleView.setVisibility(View.VISIBLE);
            invisibleView.setVisibility(View.INVISIBLE);
        } else {
            visibleView.setVisibility(View.INVISIBLE);
            invisibleView.setVisibility(View.VISIBLE);
        }
    }

    public static void showAssets(final Context context, ProductListable product, final FlowLayout assetContainer) {
        // A new object is created on each call and stored on the container, and its identity is
        // what the image callbacks compare against.
        final Object bindToken = new Object();
        assetContainer.setTag(R.id.image, bindToken);
        if (CollectionUtils.isNotEmpty(product.getAssets())) {
            assetContainer.setVisibility(View.VISIBLE);
            assetContainer.removeAllViews();

            // A description takes precedence over a URL, so an asset with both is shown as text.
            for (final Asset asset : CollectionUtils.safeIterable(product.getAssets())) {
                if (StringUtils.isNotEmpty(asset.getDescription())) {
                    // Text assets are added at once in list order. Image assets are added only in
                    // onSuccess, so they can appear after the text ones, in the order their loads
                    // complete. A failed load adds nothing.
                    View assetView = LayoutInflater.from(context).inflate(R.layout.asset_text, assetContainer, false);
                    TextView description = (TextView) assetView.findViewById(R.id.description);
                    description.setText(asset.getDescription());
                    assetContainer.addView(assetView);
                } else if (StringUtils.isNotEmpty(asset.getUrl())) {
                    final View assetView = LayoutInflater.from(context).inflate(R.layout.asset_image, assetContainer, false);
                    ImageView imageView = (ImageView) assetView.findViewById(com.pellenia.R.id.image);
                    new ImageRequest(context, asset.getUrl(), imageView)
                            .doNotShowPlaceholderWhileRequesting()
                            .doNotShowBrokenImage()
                            .execute(new ImageRequest.ImageRequestCallback() {
                                @Override
                                public void onSuccess() {
                                    // If showAssets ran again for this container before the load
                                    // finished, the tag holds a newer token, so this stale view is
                                    // not added.
                                    if (assetContainer.getTag(R.id.image) == bindToken) {
                                        assetContainer.addView(assetView);
                                    }
                                }

                                @Override
                                public void onError() {
                                }
                            });
                }
            }
        } else {
            assetContainer.setVisibility(View.GONE);
        }
    }

    public static void showRatingBar(ProductListable product, RatingBar ratingBar) {
        // A rating of zero or less hides the bar instead of showing empty stars.
        if (product.getAverageOverallRating() > 0) {
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(product.getAverageOverallRating());
        } else {
            ratingBar.setVisibility(View.GONE);
        }
    }

    public static void showVariationsDescription(ProductListable product, TextView variationView) {
        if (StringUtils.isNotEmpty(product.getVariationsDescription())) {
            variationView.setVisibility(View.VISIBLE);
            // The description is inserted as the format argument of a string resource, not set as
            // raw text.
            variationView.setText(variationView.getContext().getString(R.string.product_list_item_variants_availability,
                    product.getVariationsDescription()));
        } else {
            variationView.setVisibility(View.GONE);
        }
    }

    /**
     * Takes a WishlistItem, not a ProductListable. Both branches set all four views, so a reused
     * row is always fully reset.
     */
    public static void showProductAsOutOfStock(WishlistItem product, ViewGroup contentView,
                                               ViewGroup actionContainer, TextView outOfStockText,
                                               ImageView imageThumbUrl) {
        if (product.getOutOfStock() != null) {
            outOfStockText.setText(product.getOutOfStock().getText());
            outOfStockText.setTextColor(StringUtils.parseColor(product.getOutOfStock().getTextColor()));
            outOfStockText.setVisibility(View.VISIBLE);
            actionContainer.setVisibility(View.GONE);
            // Out of stock dims the content to half opacity and sets the thumbnail's saturation to
            // 0, showing it in grey. The else branch restores 1.0 for both.
            contentView.setAlpha(0.5F);
            ImageViewUtilsKt.saturateImage(imageThumbUrl, 0.0F);
        } else {
            outOfStockText.setVisibility(View.GONE);
            actionContainer.setVisibility(View.VISIBLE);
            contentView.setAlpha(1.0F);
            ImageViewUtilsKt.saturateImage(imageThumbUrl, 1.0F);
        }
    }
}
