/*
 * Lays out item landings two per row, and each half shows an image, a colored description, tags
 * and one of several pricing layouts. The constructor turns the flat list into pairs through
 * LandingHelper.setupPairs. onBindViewHolder splits each pair and hands each half, with its
 * matching set of holder views, to onBind. onBind registers the click that reports the item, the
 * component name and a flat position, loads the image, and then chooses a pricing layout based on
 * which descriptions are present, delegating to setSimplePrice, setCompletePrice or setPolcom.
 * showTags fills the tag row or hides it.
 */
package com.pellenia.pellenia.landing.groups;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.landing.LandingListener;
import com.pellenia.pellenia.landing.helpers.LandingHelper;
import com.pellenia.pellenia.landing.models.ItemLanding;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.products.network.models.Tag;
import com.pellenia.pellenia.products.views.TagHelper;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.List;

public class MulticategoriesGroup extends GroupsRecyclerViewAdapter.Group<Pair<ItemLanding, ItemLanding>, MulticategoriesGroup.ViewHolder> {

    /**
     * Receives each tap along with the tapped item, nameComponent and the item's flat position.
     */
    private LandingListener listener;
    /**
     * Description text color as a string, parsed with StringUtils.parseColor on every bind.
     */
    private String color;
    private String nameComponent;


    public MulticategoriesGroup(int id, List<ItemLanding> itemLandings, LandingListener listener,
                                String color,String nameComponent) {
        super(id, LandingHelper.setupPairs(itemLandings));
        this.listener = listener;
        this.color = color;
        this.nameComponent = nameComponent;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Pair<ItemLanding, ItemLanding> item = getItem(position);
        if (item != null) {
            // Maps the row back to flat indexes at two per row: row 3 reports 6 for its left item
            // and 7 for its right one.
            int firstPosition = position*2;
            int secondPosition = position*2+1;
            // The two calls differ only in the first* versus second* holder views and the pair
            // member; a null member is skipped inside onBind.
            onBind(holder.firstImage, holder.firstDescription, holder.firstTagContainer, holder.firstTagImage,
                    holder.firstSimpleSaving,holder.firstPricingContainer, holder.firstSimplePrice, holder.firstCompletePrice,
                    holder.firstPrice, holder.firstListPrice,  holder.firstSaving, holder.firstFreeShipping,
                    holder.firstPolcomContainer, holder.firstPolcomDescription, holder.firstPolcomFreeShipping,
                    holder.firstItem, item.first,firstPosition);
            onBind(holder.secondImage, holder.secondDescription, holder.secondTagContainer, holder.secondTagImage,
                    holder.secondSimpleSaving,holder.secondPricingContainer, holder.secondSimplePrice, holder.secondCompletePrice,
                    holder.secondPrice, holder.secondListPrice,  holder.secondSaving, holder.secondFreeShipping,
                    holder.secondPolcomContainer, holder.secondPolcomDescription, holder.secondPolcomFreeShipping,
                    holder.secondItem, item.second,secondPosition);
        }
    }

    /**
     * Binds one half of a row. Each pricing branch sets the visibility of simpleSaving,
     * pricingContainer and polcomContainer explicitly, so the pricing layout of a recycled view
     * follows the current item.
     */
    private void onBind(ImageView image, TextView description, ViewGroup tagContainer, ImageView tagImage,
                        TextView simpleSaving, FrameLayout pricingContainer, TextView simplePrice, View completePrice, TextView price,
                        TextView listPrice, TextView saving, TextView freeShipping, View polcomContainer,
                        TextView polcomDescription, TextView polcomFreeShipping, LinearLayout item,
                        final ItemLanding itemLanding, final int position) {
        if (itemLanding != null) {

            // The listener is replaced on each bind, so the captured itemLanding and position
            // match the data now shown.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(itemLanding,nameComponent, position);
                }
            });

            Context context = item.getContext();
            if (StringUtils.isNotEmpty(itemLanding.getImageUrl())) {
                new ImageRequest(context, itemLanding.getImageUrl(), image).execute();
            } else {
                // Clearing the drawable stops a recycled view from showing a previous item's image
                // when this item has no URL.
                image.setImageDrawable(null);
            }

            description.setText(itemLanding.getDescription());
            description.setTextColor(StringUtils.parseColor(color));

            showTags(context, tagContainer, tagImage, itemLanding);

            // Pricing layout choice. With a price description, the pricing container is shown,
            // holding either the polcom block or the discount-or-plain price. Without a price but
            // with a category price description, only that text appears in simpleSaving. With
            // neither, all three blocks are hidden.
            if (StringUtils.isNotEmpty(itemLanding.getPriceDescription())) {

                simpleSaving.setVisibility(View.GONE);
                pricingContainer.setVisibility(View.VISIBLE);

                // The polcom block wins when a polcom description exists, or when free shipping is
                // set and there is no discount. For example, a price with free shipping and an
                // empty discount goes here. The same item with a discount goes to setCompletePrice
                // instead, where free shipping shows as a flag beside the discount.
                if (StringUtils.isNotEmpty(itemLanding.getPolcomDescription()) || (StringUtils.isNotEmpty(itemLanding.getFreeShipping()) && StringUtils.isEmpty(itemLanding.getDiscountDescription()) )) {
                    polcomContainer.setVisibility(View.VISIBLE);
                    setSimplePrice(completePrice, simplePrice, itemLanding);
                    setPolcom(context, polcomDescription, polcomFreeShipping, itemLanding);
                } else {
                    polcomContainer.setVisibility(View.GONE);

                    if (StringUtils.isNotEmpty(itemLanding.getDiscountDescription())) {
                        setCompletePrice(completePrice, simplePrice, price, listPrice, saving, freeShipping, itemLanding);
                    } else {
                        setSimplePrice(completePrice, simplePrice, itemLanding);
                    }
                }
            } else if (StringUtils.isNotEmpty(itemLanding.getCategoryPriceDescription())) {

                // Category-price case: only the simple saving text is shown, and both structured
                // price blocks are hidden.
                simpleSaving.setVisibility(View.VISIBLE);
                pricingContainer.setVisibility(View.GONE);
                polcomContainer.setVisibility(View.GONE);
                simpleSaving.setText(itemLanding.getCategoryPriceDescription());

            } else {
                simpleSaving.setVisibility(View.GONE);
                pricingContainer.setVisibility(View.GONE);
                polcomContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the complete price block and shows just the price text; callers have already made
     * pricingContainer visible.
     */
    private void setSimplePrice(View completePrice, TextView simplePrice, ItemLanding itemLanding) {
        completePrice.setVisibility(View.GONE);
        simplePrice.setVisibility(View.VISIBLE);
        simplePrice.setText(itemLanding.getPriceDescription());
    }

    /**
     * With a polcom description, that text is the main line and free shipping adds the
     * offers_free_shipping line. With only free shipping, the main line becomes
     * free_shipping_show_always and the second line is shown but emptied. If neither is set
     * nothing changes, but onBind calls this only when one of them is present.
     */
    private void setPolcom(Context context, TextView polcomDescription, TextView polcomFreeShipping, ItemLanding landing) {
        if (StringUtils.isNotEmpty(landing.getPolcomDescription())) {
            polcomDescription.setText(landing.getPolcomDescription());
            if (StringUtils.isNotEmpty(landing.getFreeShipping())) {
                polcomFreeShipping.setText(R.string.offers_free_shipping);
                polcomFreeShipping.setVisibility(View.VISIBLE);
            } else {
                polcomFreeShipping.setVisibility(View.GONE);
            }
        } else if (StringUtils.isNotEmpty(landing.getFreeShipping())) {
            polcomDescription.setText(context.getString(R.string.free_shipping_show_always));
            polcomFreeShipping.setVisibility(View.VISIBLE);
            polcomFreeShipping.setText("");
        }
    }

    /**
     * Shows the current price, the list price and the discount text together; freeShipping
     * visibility follows whether getFreeShipping is non-empty.
     */
    private void setCompletePrice(View completePrice, TextView simplePrice, TextView price, TextView listPrice,
                                  TextView saving, TextView freeShipping, ItemLanding itemLanding) {
        completePrice.setVisibility(View.VISIBLE);
        simplePrice.setVisibility(View.GONE);
        price.setText(itemLanding.getPriceDescription());
        listPrice.setText(itemLanding.getListPriceDescription());
        // OR-ing the strike-through flag keeps the TextView's other paint flags and makes repeated
        // binds harmless.
        listPrice.setPaintFlags(listPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        saving.setText(itemLanding.getDiscountDescription());
        if (StringUtils.isNotEmpty(itemLanding.getFreeShipping())) {
            freeShipping.setVisibility(View.VISIBLE);
        } else {
            freeShipping.setVisibility(View.GONE);
        }
    }

    /**
     * When tags exist, the container is cleared and tagImage hidden before the loop, so only this
     * item's tags are added. Text and installment tags are each added to the container through
     * TagHelper. Each image tag with a URL is handed to the same tagImage view. A tag that matches
     * both checks goes through both calls. Without tags, both the container and the image are
     * hidden.
     */
    private void showTags(Context context, ViewGroup tagContainer, ImageView tagImage, ItemLanding itemLanding) {
        if (CollectionUtils.isNotEmpty(itemLanding.getTags())) {
            tagContainer.removeAllViews();
            tagImage.setVisibility(View.GONE);
            for (Tag tag : itemLanding.getTags()) {
                if (tag.isTypeText() || tag.isTypeInstallments()) {
                    TagHelper.INSTANCE.showTagTextOrInstallments(context, tagContainer, tag);
                }
                if (tag.isTypeImage() && StringUtils.isNotEmpty(tag.getUrl())) {
                    TagHelper.INSTANCE.showTagImage(context, tag.getUrl(), tagImage);
                }
            }
        } else {
            tagContainer.setVisibility(View.GONE);
            tagImage.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, LayoutInflater inflater) {
        final View itemView = inflater.inflate(R.layout.landing_component_multicategories_item, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Holds two parallel sets of views, first* and second*, one per half of the row, each looked
     * up once per inflated view. onBindViewHolder passes each set to onBind in the same parameter
     * order.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView firstImage;
        private TextView firstDescription;
        private TextView firstSimpleSaving;
        private FrameLayout firstPricingContainer;
        private TextView firstSimplePrice;
        private View firstCompletePrice;
        private TextView firstPrice;
        private TextView firstListPrice;
        private TextView firstSaving;
        private TextView firstFreeShipping;
        private View firstPolcomContainer;
        private TextView firstPolcomDescription;
        private TextView firstPolcomFreeShipping;
        private LinearLayout firstItem;
        private ViewGroup firstTagContainer;
        private ImageView firstTagImage;

        private ImageView secondImage;
        private TextView secondDescription;
        private TextView secondSimpleSaving;
        private FrameLayout secondPricingContainer;
        private TextView secondSimplePrice;
        private View secondCompletePrice;
        private TextView secondPrice;
        private TextView secondListPrice;
        private TextView secondSaving;
        private TextView secondFreeShipping;
        private View secondPolcomContainer;
        private TextView secondPolcomDescription;
        private TextView secondPolcomFreeShipping;
        private LinearLayout secondItem;
        private ViewGroup secondTagContainer;
        private ImageView secondTagImage;

        public ViewHolder(View itemView) {
            super(itemView);

            firstImage = (ImageView) itemView.findViewById(R.id.firstImage);
            firstDescription = (TextView) itemView.findViewById(R.id.firstDescription);
            firstSimpleSaving = (TextView) itemView.findViewById(R.id.firstSimpleSaving);
            firstPricingContainer = (FrameLayout) itemView.findViewById(R.id.firstPricingContainer);
            firstSimplePrice = (TextView) itemView.findViewById(R.id.firstSimplePrice);
            firstCompletePrice = itemView.findViewById(R.id.firstCompletePrice);
            firstPrice = (TextView) itemView.findViewById(R.id.firstPrice);
            firstListPrice = (TextView) itemView.findViewById(R.id.firstListPrice);
            firstSaving = (TextView) itemView.findViewById(R.id.firstSaving);
            firstFreeShipping = (TextView) itemView.findViewById(R.id.firstFreeShipping);
            firstPolcomContainer = itemView.findViewById(R.id.firstPolcomContainer);
            firstPolcomDescription = (TextView) itemView.findViewById(R.id.firstPolcomDescription);
            firstPolcomFreeShipping = (TextView) itemView.findViewById(R.id.firstPolcomFreeShipping);
            firstItem = (LinearLayout) itemView.findViewById(R.id.firstItem);
            firstTagContainer = (ViewGroup) itemView.findViewById(R.id.firstTagContainer);
            firstTagImage = (ImageView) itemView.findViewById(R.id.firstTagImage);

            secondImage = (ImageView) itemView.findViewById(R.id.secondImage);
            secondDescription = (TextView) itemView.findViewById(R.id.secondDescription);
            secondSimpleSaving = (TextView) itemView.findViewById(R.id.secondSimpleSaving);
            secondPricingContainer = (FrameLayout) itemView.findViewById(R.id.secondPricingContainer);
            secondSimplePrice = (TextView) itemView.findViewById(R.id.secondSimplePrice);
            secondCompletePrice = itemView.findViewById(R.id.secondCompletePrice);
            secondPrice = (TextView) itemView.findViewById(R.id.secondPrice);
            secondListPrice = (TextView) itemView.findViewById(R.id.secondListPrice);
            secondSaving = (TextView) itemView.findViewById(R.id.secondSaving);
            secondFreeShipping = (TextView) itemView.findViewById(R.id.secondFreeShipping);
            secondPolcomContainer = itemView.findViewById(R.id.secondPolcomContainer);
            secondPolcomDescription = (TextView) itemView.findViewById(R.id.secondPolcomDescription);
            secondPolcomFreeShipping = (TextView) itemView.findViewById(R.id.secondPolcomFreeShipping);
            secondItem = (LinearLayout) itemView.findViewById(R.id.secondItem);
            secondTagContainer = (ViewGroup) itemView.findViewById(R.id.secondTagContainer);
            secondTagImage = (ImageView) itemView.findViewById(R.id.secondTagImage);
        }
    }
}
