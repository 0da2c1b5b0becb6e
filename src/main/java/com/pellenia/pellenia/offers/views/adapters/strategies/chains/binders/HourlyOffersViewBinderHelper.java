/*
 * Static helpers that fill the product part of an hourly-offer row from a BaseElement: image,
 * description, prices, saving, free shipping, extra text and tags. Several share one rule: the
 * list price and saving show only when there is a discount description and no polcom description,
 * and polcom text then goes to the extra description instead. Each method that toggles a view sets
 * its visibility on both branches, so a recycled view is reset on every call.
 */
package com.pellenia.pellenia.offers.views.adapters.strategies.chains.binders;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.offers.models.elements.BaseElement;
import com.pellenia.pellenia.products.network.models.Tag;
import com.pellenia.pellenia.products.views.TagHelper;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;

public class HourlyOffersViewBinderHelper {

    private HourlyOffersViewBinderHelper() {
        // Throws even when reached by reflection, so the class is used only through its static
        // methods.
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    public static void showProductImage(Context context, BaseElement baseElement, ImageView productImage, Integer imageWidth) {
        // Needs both an image URL and a width; otherwise the placeholder drawable is set, which
        // also replaces any image left from a recycled row.
        if (StringUtils.isNotEmpty(baseElement.getImageUrl()) && imageWidth != null) {
            // The request is sized by imageWidth in pixels and loads into productImage.
            new ImageRequest(context, baseElement.getImageUrl(), productImage).widthInPixels(imageWidth, 1000).execute();
        } else {
            productImage.setImageResource(R.drawable.bg_image_placeholder_100dp);
        }
    }

    public static void showProductDescription(BaseElement baseElement, TextView tvDescription) {
        tvDescription.setText(baseElement.getDescription());
    }

    public static void setProductSaving(BaseElement baseElement, TextView tvProductSaving) {
        tvProductSaving.setText(baseElement.getDiscountDescription());
    }

    public static void setProductPrice(BaseElement baseElement, TextView tvPrice) {
        tvPrice.setText(baseElement.getPriceDescription());
    }

    public static void setProductListPrice(BaseElement baseElement, TextView tvListPrice) {
        // Same condition as updateSavingVisibility: a discount and no polcom text. With a discount
        // and empty polcom the list price shows struck through; with polcom text it is hidden.
        if (StringUtils.isNotEmpty(baseElement.getDiscountDescription()) && StringUtils.isEmpty(baseElement.getPolcomDescription())) {
            tvListPrice.setVisibility(View.VISIBLE);
            tvListPrice.setText(baseElement.getListPriceDescription());
            // The OR keeps the view's other paint flags while adding strike-through.
            tvListPrice.setPaintFlags(tvListPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tvListPrice.setVisibility(View.GONE);
        }
    }

    public static void updateSavingVisibility(BaseElement baseElement, View productSavingView) {
        // Saving text shows only with a discount and no polcom, matching the list price rule.
        if (StringUtils.isNotEmpty(baseElement.getDiscountDescription()) && StringUtils.isEmpty(baseElement.getPolcomDescription())) {
            productSavingView.setVisibility(View.VISIBLE);
        } else {
            productSavingView.setVisibility(View.GONE);
        }
    }

    public static void showFreeShipping(BaseElement baseElement, TextView freeShipping) {
        if (StringUtils.isNotEmpty(baseElement.getFreeShipping())) {
            freeShipping.setVisibility(View.VISIBLE);
        } else {
            freeShipping.setVisibility(View.GONE);
        }
    }

    public static void showExtraDescription(BaseElement baseElement, TextView extraDescription) {
        if (StringUtils.isNotEmpty(baseElement.getPolcomDescription())) {
            extraDescription.setVisibility(View.VISIBLE);
            extraDescription.setText(baseElement.getPolcomDescription());
        } else {
            extraDescription.setVisibility(View.GONE);
        }
    }

    public static void showPolcom(BaseElement baseElement, TextView tvPrice, View polcomContainer, TextView tvProductSaving, TextView tvPolcom) {
        // Three cases in order: polcom text wins and hides the saving; otherwise, with no discount
        // but free shipping, the free shipping text goes into tvPolcom and the price is hidden;
        // otherwise the whole polcom container is hidden.
        if (StringUtils.isNotEmpty(baseElement.getPolcomDescription())) {
            polcomContainer.setVisibility(View.VISIBLE);
            tvProductSaving.setVisibility(View.GONE);
            tvPolcom.setText(baseElement.getPolcomDescription());
        } else if (StringUtils.isEmpty(baseElement.getDiscountDescription()) && StringUtils.isNotEmpty(baseElement.getFreeShipping())) {
            polcomContainer.setVisibility(View.VISIBLE);
            tvPrice.setVisibility(View.GONE);
            tvProductSaving.setVisibility(View.VISIBLE);
            tvPolcom.setText(baseElement.getFreeShipping());
        } else {
            polcomContainer.setVisibility(View.GONE);
        }

    }

    public static void showTags(Context context, BaseElement baseElement, ViewGroup tagContainer, ImageView tagImage) {
        if (CollectionUtils.isNotEmpty(baseElement.getTags())) {
            // The container is cleared first so repeated binds rebuild the tags instead of adding
            // to them.
            tagContainer.removeAllViews();
            tagImage.setVisibility(View.GONE);
            for (Tag tag : baseElement.getTags()) {
                // Text and installment tags are added to the container; image tags with a URL are
                // loaded into the single tagImage.
                if (tag.isTypeText() || tag.isTypeInstallments()) {
                    TagHelper.INSTANCE.showTagTextOrInstallments(context, tagContainer, tag);
                }
                // tagImage is hidden once before the loop, so any image tag keeps it visible.
                if (tag.isTypeImage() && StringUtils.isNotEmpty(tag.getUrl())) {
                    TagHelper.INSTANCE.showTagImage(context, tag.getUrl(), tagImage);
                }
            }
        } else {
            // With no tags both tag views are hidden.
            tagContainer.setVisibility(View.GONE);
            tagImage.setVisibility(View.GONE);
        }
    }
}
