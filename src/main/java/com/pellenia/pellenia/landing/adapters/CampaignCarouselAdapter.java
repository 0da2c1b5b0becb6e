/*
 * Binds product cards for a carousel on top of AnimatedRecyclerViewAdapter. Each bind fills the
 * image, description and tags, then picks one price block. The polcom block is used when a polcom
 * description exists, or when there is free shipping without a discount description. Otherwise
 * setPrice chooses between a plain price and a full price with a struck-through list price and
 * saving. Because the saving check runs over the whole list, one discounted product changes how
 * every card is laid out. Clicks report the product, the converted component name and the current
 * adapter position.
 */
package com.pellenia.pellenia.landing.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.landing.LandingListener;
import com.pellenia.pellenia.landing.models.ItemLanding;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.products.network.models.Tag;
import com.pellenia.pellenia.products.views.TagHelper;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.ViewUtils;
import com.pellenia.pellenia.views.AnimatedRecyclerViewAdapter;

import java.util.List;

public class CampaignCarouselAdapter extends AnimatedRecyclerViewAdapter<CampaignCarouselAdapter.ViewHolder> {

    private List<ItemLanding> list;
    private LandingListener listener;
    private String nameComponent;

    public CampaignCarouselAdapter(List<ItemLanding> list, LandingListener listener, String nameComponent) {
        this.list = list;
        this.listener = listener;
        this.nameComponent = nameComponent;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_component_carousel_product_element, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        final ItemLanding product = list.get(position);

        final Context context = holder.itemView.getContext();
        // This is recomputed over the entire list on each bind, so binding n cards costs n list
        // scans. It is true only if no product has a discount or discount description.
        boolean areSavingLessElements = areSavingLessElements(list);

        showImage(context, holder, product);
        showDescription(holder, product);
        showTags(context, holder, product);

        // For example, a polcom description of "X" leads to setPolcom. An empty polcom description
        // with free shipping set and no discount description also leads to setPolcom. Free
        // shipping with a discount description set goes to setPrice, so the discount wins over the
        // free-shipping polcom line.
        if (StringUtils.isNotEmpty(product.getPolcomDescription()) ||
            (StringUtils.isNotEmpty(product.getFreeShipping()) && StringUtils.isEmpty(product.getDiscountDescription()))) {
            setPolcom(context, holder, product);
        } else {
            setPrice(holder, product, areSavingLessElements);
        }

        // The bottom padding is reapplied on every bind, using 16 passed through
        // ScreenUtils.getPixels.
        ViewUtils.setPaddingBottom(holder.actionable, ScreenUtils.getPixels(context, 16));

        holder.actionable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int adapterPosition = holder.getAdapterPosition();
                // Unlike the brand adapter, this check does not require nameComponent to be
                // non-empty. The position is read at click time because items may have moved since
                // binding.
                if (listener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    listener.onClick(product, StringUtils.convertCamelCaseFromSnake(nameComponent), adapterPosition);
                }
            }
        });
    }

    /**
     * An empty list returns true, because no element fails the check.
     */
    private static boolean areSavingLessElements(List<ItemLanding> carouselProducts) {
        for (ItemLanding itemLanding : carouselProducts) {
            if (!isSavingLessElement(itemLanding)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isSavingLessElement(ItemLanding itemLanding) {
        // These are null checks, not emptiness checks. An empty-string discount description still
        // counts as a saving and makes areSavingLessElements false.
        return itemLanding.getDiscountDescription() == null && itemLanding.getDiscount() == null;
    }

    private void showImage(Context context, ViewHolder holder, ItemLanding product) {
        if (StringUtils.isNotEmpty(product.getImageUrl())) {
            // The requested width is capped at the carousel image's maximum size from dimens.
            int maxImageSize = context.getResources().getDimensionPixelSize(R.dimen.product_detail_carousel_image_element_max_size);

            new ImageRequest(context, product.getImageUrl(), holder.image)
                .widthInPixels(maxImageSize, 1000)
                .execute();
        } else {
            // A recycled holder would otherwise keep the previous product's image.
            holder.image.setImageDrawable(null);
        }
    }

    private void showDescription(ViewHolder holder, ItemLanding product) {
        // The layout may lack a description view, so it is null-checked.
        if (holder.description != null) {
            holder.description.setText(product.getDescription());
        }
    }

    private void setPolcom(Context context, ViewHolder holder, ItemLanding product) {
        holder.simpleSaving.setVisibility(View.GONE);
        holder.polcomContainer.setVisibility(View.VISIBLE);

        // The polcom layout always shows the plain price, never the struck-through list price.
        setSimplePrice(holder, product);

        // The caller enters here only when one of these two branches holds, so the polcom texts
        // are always rewritten for the current product.
        if (StringUtils.isNotEmpty(product.getPolcomDescription())) {
            holder.polcomDescription.setText(product.getPolcomDescription());
            if (StringUtils.isNotEmpty(product.getFreeShipping())) {
                holder.polcomFreeShipping.setText(R.string.offers_free_shipping);
                holder.polcomFreeShipping.setVisibility(View.VISIBLE);
            } else {
                holder.polcomFreeShipping.setVisibility(View.GONE);
            }
        } else if (StringUtils.isNotEmpty(product.getFreeShipping())) {
            holder.polcomDescription.setText(context.getString(R.string.free_shipping_show_always));
            holder.polcomFreeShipping.setVisibility(View.VISIBLE);
            holder.polcomFreeShipping.setText("");
        }
    }

    private void setPrice(ViewHolder holder, ItemLanding product, boolean areSavingLessElements) {
        holder.simpleSaving.setVisibility(View.GONE);
        holder.polcomContainer.setVisibility(View.GONE);
        // When the whole list has no savings, every card uses the plain price, whatever its own
        // fields say.
        if (areSavingLessElements) {
            setSimplePrice(holder, product);
        } else if (StringUtils.isNotEmpty(product.getDiscountDescription())) {
            holder.completePriceContainer.setVisibility(View.VISIBLE);
            holder.simplePrice.setVisibility(View.GONE);

            holder.price.setText(product.getPriceDescription());
            holder.saving.setText(product.getDiscountDescription());
            holder.listPrice.setText(product.getListPriceDescription());
            // The flag is OR-ed in, so existing paint flags are kept and repeated binds leave the
            // text struck through only once.
            holder.listPrice.setPaintFlags(holder.listPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            if (StringUtils.isNotEmpty(product.getFreeShipping())) {
                holder.freeShipping.setVisibility(View.VISIBLE);
            } else {
                holder.freeShipping.setVisibility(View.GONE);
            }
        } else {
            setSimplePrice(holder, product);
        }
    }

    private void setSimplePrice(ViewHolder holder, ItemLanding product) {
        holder.completePriceContainer.setVisibility(View.GONE);
        holder.simplePrice.setVisibility(View.VISIBLE);
        holder.simplePrice.setText(product.getPriceDescription());
    }

    private void showTags(Context context, ViewHolder holder, ItemLanding product) {
        // The tag views are optional in the layout, so tags are skipped when either one is
        // missing.
        if (holder.tagContainer != null && holder.tagImage != null) {
            if (CollectionUtils.isNotEmpty(product.getTags())) {
                // Tags added by a previous bind of this recycled holder are removed first;
                // otherwise they would pile up.
                holder.tagContainer.removeAllViews();
                holder.tagImage.setVisibility(View.GONE);
                for (Tag tag : product.getTags()) {
                    // Tags that are neither text, installments nor image are ignored.
                    if (tag.isTypeText() || tag.isTypeInstallments()) {
                        TagHelper.INSTANCE.showTagTextOrInstallments(context, holder.tagContainer, tag);
                    }

                    // tagImage is hidden before the loop and shown by any image tag with a URL.
                    if (tag.isTypeImage() && StringUtils.isNotEmpty(tag.getUrl())) {
                        TagHelper.INSTANCE.showTagImage(context, tag.getUrl(), holder.tagImage);
                    }
                }
            } else {
                holder.tagContainer.setVisibility(View.GONE);
                holder.tagImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up every subview once per holder. The bind code null-checks only description,
     * tagContainer and tagImage, so those are the only ones allowed to be missing from the layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView description;
        private TextView simplePrice;
        private View completePriceContainer;
        private TextView price;
        private TextView listPrice;
        private TextView saving;
        private TextView simpleSaving;
        private View actionable;
        private TextView freeShipping;
        private View polcomContainer;
        private TextView polcomDescription;
        private TextView polcomFreeShipping;
        private ViewGroup tagContainer;
        private ImageView tagImage;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(com.pellenia.R.id.image);
            description = (TextView) itemView.findViewById(R.id.description);
            simplePrice = (TextView) itemView.findViewById(R.id.simplePrice);
            completePriceContainer = itemView.findViewById(R.id.completePrice);
            price = (TextView) itemView.findViewById(com.pellenia.R.id.price);
            listPrice = (TextView) itemView.findViewById(R.id.listPrice);
            saving = (TextView) itemView.findViewById(R.id.saving);
            simpleSaving = (TextView) itemView.findViewById(R.id.simpleSaving);
            actionable = itemView.findViewById(R.id.actionable);
            freeShipping = (TextView) itemView.findViewById(R.id.freeShipping);
            polcomContainer = itemView.findViewById(R.id.polcomContainer);
            polcomDescription = (TextView) itemView.findViewById(R.id.polcomDescription);
            polcomFreeShipping = (TextView) itemView.findViewById(R.id.polcomFreeShipping);
            tagContainer = (ViewGroup) itemView.findViewById(R.id.tagContainer);
            tagImage = (ImageView) itemView.findViewById(R.id.tagImage);
        }


    }
}
