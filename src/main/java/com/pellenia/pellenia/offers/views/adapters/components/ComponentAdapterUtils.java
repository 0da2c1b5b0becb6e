/*
 * Binds one BaseElement into a ComponentViewHolder for the offer adapters in this package, and can
 * also trim and size the row. The full bindElement resets three views to visible, sets the
 * description and image, attaches the click listener to the actionable view, chooses between the
 * polcom layout and the regular price layout, and then rebuilds the tags. Different layouts leave
 * out different views, so every holder field except actionable may be null, and each step checks
 * the views it touches. The carousel calls hideBindedElementComponents and
 * calculateBindedElementHeight after bindElement, because bindElement's reset would undo them if
 * they ran first.
 */
package com.pellenia.pellenia.offers.views.adapters.components;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.offers.models.elements.BaseElement;
import com.pellenia.pellenia.products.network.models.Tag;
import com.pellenia.pellenia.products.views.TagHelper;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;

public class ComponentAdapterUtils {

    /**
     * Throws instead of only being private, so even a reflective call cannot create an instance of
     * this holder of static helpers.
     */
    private ComponentAdapterUtils() {
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    /**
     * Short form the adapters use: no dark broken-image background, no horizontal placeholder, and
     * showSimplePriceElement true, which leaves the saving view INVISIBLE rather than GONE when
     * there is no discount.
     */
    public static void bindElement(ComponentViewHolder holder,
                                   BaseElement element,
                                   Integer imageWidth,
                                   View.OnClickListener onClickListener,
                                   int savingColor) {
        bindElement(holder, element, imageWidth, onClickListener, savingColor, false, true, false);
    }

    public static void bindElement(ComponentViewHolder holder,
                                   BaseElement element,
                                   Integer imageWidth,
                                   View.OnClickListener onClickListener,
                                   int savingColor,
                                   boolean showBrokenImageDarkBackgroundOnError,
                                   boolean showSimplePriceElement,
                                   boolean showHorizontalPlaceHolder) {

        // Must run first. A recycled holder may still have views set to GONE by an earlier element
        // or by hideBindedElementComponents, and the later steps switch only some views back on.
        resetBindedElementComponentsVisibility(holder);

        showDescription(holder.itemView.getContext(), holder, element, imageWidth, showBrokenImageDarkBackgroundOnError, showHorizontalPlaceHolder);

        // The listener is replaced on every bind, so a recycled row opens the element bound now
        // and not the previous one.
        holder.actionable.setOnClickListener(onClickListener);

        showPricing(holder, element, savingColor, showSimplePriceElement);

        showTags(holder.itemView.getContext(), holder, element);
    }

    private static void showDescription(Context context,
                                        ComponentViewHolder holder,
                                        BaseElement element,
                                        Integer imageWidth,
                                        boolean showBrokenImageDarkBackgroundOnError,
                                        boolean showHorizontalPlaceHolder) {
        showDescription(holder, element);
        showImage(context, holder, element, imageWidth, showBrokenImageDarkBackgroundOnError, showHorizontalPlaceHolder);
    }

    /**
     * Layouts without a description view skip the text.
     */
    private static void showDescription(ComponentViewHolder holder, BaseElement element) {
        if (holder.description != null) {
            holder.description.setText(element.getDescription());
        }
    }

    private static void showImage(Context context,
                                  ComponentViewHolder holder,
                                  BaseElement element,
                                  Integer imageWidth,
                                  boolean showBrokenImageDarkBackgroundOnError,
                                  boolean showHorizontalPlaceHolder) {

        ImageRequest request = new ImageRequest(context, element.getImageUrl(), holder.image);
        // The width is set only when the caller passes one; the grid adapter passes null, so its
        // requests carry no width.
        if (imageWidth != null) {
            request.widthInPixels(imageWidth, 1000);
        }

        if (showHorizontalPlaceHolder) {
            request.placeHolderResourceId(R.drawable.bg_image_placeholder_horizontal_360);
        }

        if (showBrokenImageDarkBackgroundOnError) {
            request.showBrokenImageDarkBackgroundOnError();
        }

        request.execute();
    }

    private static void showTags(Context context, ComponentViewHolder holder, BaseElement element) {
        if (holder.tagContainer != null && holder.tagImage != null) {
            if (CollectionUtils.isNotEmpty(element.getTags())) {
                // Clears the previous element's tag views before adding new ones, because holders
                // are recycled.
                holder.tagContainer.removeAllViews();
                holder.tagImage.setVisibility(View.GONE);
                for (Tag tag : element.getTags()) {
                    // The text or installments check and the image check are separate ifs, so one
                    // tag could reach both TagHelper calls.
                    if (tag.isTypeText() || tag.isTypeInstallments()) {
                        TagHelper.INSTANCE.showTagTextOrInstallments(context, holder.tagContainer, tag);
                    }
                    if (tag.isTypeImage() && StringUtils.isNotEmpty(tag.getUrl())) {
                        TagHelper.INSTANCE.showTagImage(context, tag.getUrl(), holder.tagImage);
                    }
                }
            } else {
                // With no tags both views are hidden, so a recycled row shows none of the previous
                // element's tags.
                holder.tagContainer.setVisibility(View.GONE);
                holder.tagImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The polcom layout wins when there is a polcom description, or when there is free shipping
     * and no discount. After the saving text is set, the early return skips the rest of the
     * pricing setup for that case.
     */
    private static void showPricing(ComponentViewHolder holder, BaseElement element, int savingColor, boolean showSimplePriceElement) {
        // Example: polcom description empty, free shipping set, discount empty gives the polcom
        // layout; the same element with a discount set takes the regular path.
        if (StringUtils.isNotEmpty(element.getPolcomDescription()) || (StringUtils.isNotEmpty(element.getFreeShipping()) && StringUtils.isEmpty(element.getDiscountDescription()))) {
            // The saving texts are filled here too, but setPolcom then hides simpleSaving.
            setSaving(holder, element);
            setPolcom(holder, element);
            return;
        }
            // Regular layout: hide the polcom container first so a recycled row that showed it
            // does not keep it.
            hidePolcom(holder);
        setSaving(holder, element);
        setPrice(holder, element);
        setListPrice(holder, element);
        // Visibility is set only after every text is filled. A discount with a null price hides
        // pricingContainer, and only the next bind's reset shows it again.
        updateSavingVisibility(holder, element, savingColor, showSimplePriceElement);
        updatePricesVisibility(holder, element);
    }

    private static void setPolcom(ComponentViewHolder holder, BaseElement element) {
        // Needs all four polcom-related views; if any is missing the polcom case changes nothing
        // beyond the saving text.
        if (holder.simpleSaving != null && holder.polcomContainer != null && holder.polcomDescription != null && holder.polcomFreeShipping != null) {
            holder.simpleSaving.setVisibility(View.GONE);
            holder.polcomContainer.setVisibility(View.VISIBLE);

            setSimplePrice(holder, element);

            // showPricing calls this only when the polcom description or free shipping is
            // non-empty, so these two branches cover every call it makes.
            if (StringUtils.isNotEmpty(element.getPolcomDescription())) {
                holder.polcomDescription.setText(element.getPolcomDescription());
                if (StringUtils.isNotEmpty(element.getFreeShipping())) {
                    holder.polcomFreeShipping.setVisibility(View.VISIBLE);
                    holder.polcomFreeShipping.setText(R.string.offers_free_shipping);
                } else {
                    holder.polcomFreeShipping.setVisibility(View.GONE);
                }
            } else if (StringUtils.isNotEmpty(element.getFreeShipping())) {
                // Without a polcom description, the free-shipping message takes the main line and
                // the second line stays visible but empty.
                holder.polcomDescription.setText(holder.itemView.getContext().getString(R.string.free_shipping_show_always));
                holder.polcomFreeShipping.setVisibility(View.VISIBLE);
                holder.polcomFreeShipping.setText("");
            }
        }
    }


    private static void hidePolcom(ComponentViewHolder holder) {
        if (holder.polcomContainer != null) holder.polcomContainer.setVisibility(View.GONE);
    }


    private static void setSimplePrice(ComponentViewHolder holder, BaseElement element) {
        // Shows only the simple price and hides the complete price container.
        if (holder.completePriceContainer != null && holder.simplePrice != null) {
            holder.completePriceContainer.setVisibility(View.GONE);
            holder.simplePrice.setVisibility(View.VISIBLE);
            holder.simplePrice.setText(element.getPriceDescription());
        }
    }

    private static void updatePricesVisibility(ComponentViewHolder holder, BaseElement element) {
        if (holder.completePriceContainer != null) {
            // With a discount, the complete price container shows and simplePrice turns INVISIBLE,
            // keeping its space. Without one, the container is gone and simplePrice shows.
            if (StringUtils.isNotEmpty(element.getDiscountDescription())) {
                holder.completePriceContainer.setVisibility(View.VISIBLE);
            } else {
                holder.completePriceContainer.setVisibility(View.GONE);
            }
        }

        if (holder.simplePrice != null) {
            if (StringUtils.isNotEmpty(element.getDiscountDescription())) {
                holder.simplePrice.setVisibility(View.INVISIBLE);
            } else {
                holder.simplePrice.setVisibility(View.VISIBLE);
            }
        }
    }

    private static void updateSavingVisibility(ComponentViewHolder holder, BaseElement element, int savingColor, boolean showSimplePriceElement){
        // If any of the four views is missing, visibility stays as the reset left it.
        if (holder.saving != null && holder.simpleSaving != null && holder.pricingContainer != null && holder.freeShipping != null) {
            if (StringUtils.isNotEmpty(element.getDiscountDescription())) {
                // A discount with a null price shows simpleSaving and hides the whole pricing
                // container; with a price, the full saving view shows instead.
                if (element.getPrice() != null) {
                    holder.saving.setVisibility(View.VISIBLE);
                    holder.simpleSaving.setVisibility(View.GONE);
                } else {
                    holder.simpleSaving.setVisibility(View.VISIBLE);
                    holder.pricingContainer.setVisibility(View.GONE);

                }
                // The freeShipping view is updated only in the discount branch; without a discount
                // it keeps whatever visibility it had.
                if (StringUtils.isNotEmpty(element.getFreeShipping())) {
                    holder.freeShipping.setVisibility(View.VISIBLE);
                } else {
                    holder.freeShipping.setVisibility(View.GONE);
                }
            } else {
                // INVISIBLE keeps the saving row's height so rows line up; GONE collapses it.
                holder.saving.setVisibility(showSimplePriceElement ? View.INVISIBLE : View.GONE);
                holder.simpleSaving.setVisibility(View.GONE);
            }
        }
    }

    private static void setListPrice(ComponentViewHolder holder, BaseElement element) {
        if (holder.listPrice != null) {
            holder.listPrice.setText(element.getListPriceDescription());
            // OR keeps the other paint flags. Adding the flag again on a recycled view changes
            // nothing.
            holder.listPrice.setPaintFlags(holder.listPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }


    /**
     * Both price views get the same text; updatePricesVisibility later picks which one shows.
     */
    private static void setPrice(ComponentViewHolder holder, BaseElement element) {
        if (holder.price != null) {
            holder.price.setText(element.getPriceDescription());
        }
        if (holder.simplePrice != null) {
            holder.simplePrice.setText(element.getPriceDescription());
        }
    }

    /**
     * Both saving views get the discount text; the visibility steps decide which one is seen.
     */
    private static void setSaving(ComponentViewHolder holder, BaseElement element) {
        if (holder.saving != null) {
            holder.saving.setText(element.getDiscountDescription());
        }
        if (holder.simpleSaving != null) {
            holder.simpleSaving.setText(element.getDiscountDescription());
        }
    }

    /**
     * The flags describe the whole list, so every row in it drops the same parts.
     */
    public static void hideBindedElementComponents(ComponentViewHolder holder,
                                                   boolean singlePricedElements,
                                                   boolean pricelessElements,
                                                   boolean savinglessElements) {
        if (holder.pricingContainer != null && pricelessElements) {
            holder.pricingContainer.setVisibility(View.GONE);
        }

        if (holder.completePriceContainer != null && singlePricedElements) {
            holder.completePriceContainer.setVisibility(View.GONE);
        }

        if (holder.saving != null && savinglessElements) {
            holder.saving.setVisibility(View.GONE);
        }
    }

    /**
     * Undoes only what hideBindedElementComponents and the no-price case in updateSavingVisibility
     * can hide.
     */
    private static void resetBindedElementComponentsVisibility(ComponentViewHolder holder) {
        if (holder.pricingContainer != null) {
            holder.pricingContainer.setVisibility(View.VISIBLE);
        }

        if (holder.completePriceContainer != null) {
            holder.completePriceContainer.setVisibility(View.VISIBLE);
        }

        if (holder.saving != null) {
            holder.saving.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Example with the carousel's inputs of 226, 48, 16 and 28: a savingless, polcomless list
     * gives 210. A priceless list gives 178, or 194 for an element with a discount. A
     * single-priced, polcomless list gives 206, and if it is also savingless, 190.
     */
    public static void calculateBindedElementHeight(BaseElement element,
                                                    ComponentViewHolder holder,
                                                    boolean singlePricedElements,
                                                    boolean pricelessElements,
                                                    boolean savinglessElements,
                                                    boolean polcomlessElements,
                                                    int elementHeight,
                                                    int singlePricedHeight,
                                                    int priceContainerHeight,
                                                    int savingHeight) {
        int totalHeight = elementHeight;

        if (savinglessElements && polcomlessElements) {
            totalHeight -= savingHeight;
        }

        if (pricelessElements) {
            totalHeight -= priceContainerHeight;
            if (StringUtils.isNotEmpty(element.getDiscountDescription())) {
                // Applied per element, so rows within one priceless list can differ by
                // savingHeight.
                totalHeight += savingHeight;
            }
        } else if (singlePricedElements && polcomlessElements) {
            // Subtracts only the difference, because the single price still needs
            // singlePricedHeight.
            totalHeight -= priceContainerHeight - singlePricedHeight;
        }

        // Edits the existing layout params and sets them back so the view lays out again at the
        // new height.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.height = totalHeight;
        holder.itemView.setLayoutParams(layoutParams);
    }
}
