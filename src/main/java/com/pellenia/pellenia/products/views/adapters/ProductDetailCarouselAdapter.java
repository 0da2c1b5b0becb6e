/*
 * Binds a list of SimpleProduct entries into item views inflated from one layout, showing an
 * image, a description, a price block and tags, and reports taps to an optional
 * OnProductSelectedListener. setProducts replaces the backing list and triggers a full rebind.
 * onBindViewHolder then picks, for each product, either the setPolcom block or the setPrice block.
 * The choice inside setPrice also depends on a flag computed across the whole list, so a row's
 * price layout can change when other products change. The ViewHolder looks up every child view
 * once, and it also keeps the original text of the polcomFreeShipping view so that setPolcom can
 * restore it.
 */
package com.pellenia.pellenia.products.views.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.products.network.models.SimpleProduct;
import com.pellenia.pellenia.products.network.models.Tag;
import com.pellenia.pellenia.products.views.TagHelper;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.AnimatedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailCarouselAdapter extends AnimatedRecyclerViewAdapter<ProductDetailCarouselAdapter.ViewHolder> {

    /**
     * Adapter-owned list that setProducts clears and refills with addAll, so later changes to the
     * caller's list are not shown until setProducts runs again.
     */
    private final List<SimpleProduct> products = new ArrayList<>();
    /**
     * Pixel width requested from ImageRequest for each product image, read once from a dimension
     * resource in the constructor.
     */
    private final int imageSize;
    private OnProductSelectedListener listener;

    public ProductDetailCarouselAdapter(Context context) {
        imageSize = context.getResources().getDimensionPixelSize(R.dimen.product_detail_carousel_image_element_max_size);
    }

    /**
     * Replaces the whole list and rebinds every row. A full notifyDataSetChanged is needed because
     * the savingless flag depends on all products, so one changed product can alter every row's
     * price layout.
     */
    public void setProducts(List<SimpleProduct> products) {
        this.products.clear();
        this.products.addAll(CollectionUtils.safeList(products));
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public void setOnProductSelectedListener(OnProductSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public ProductDetailCarouselAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.offer_component_carousel_product_element, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        final SimpleProduct product = products.get(position);
        final Context context = holder.itemView.getContext();
        // Recomputed on every bind by scanning the full list. With product A (no discount) and
        // product B (a discount description set), savingless is false for both rows.
        final boolean savingless = areSavinglessElements(products);

        showImage(context, holder, product);
        showDescription(holder, product);
        // The polcom block is used when a polcom description exists, or when free shipping is set
        // and there is no discount description. For example, free shipping set together with a
        // discount description falls to setPrice, which uses its own freeShipping view.
        if (StringUtils.isNotEmpty(product.getPolcomDescription()) || (StringUtils.isNotEmpty(product.getFreeShipping()) && StringUtils.isEmpty(product.getDiscountDescription()))) {
            setPolcom(context, holder, product);
        } else {
            setPrice(holder, product, savingless);
        }

        showTags(context, holder, product);

        holder.actionable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read when the tap happens, not captured at bind, because items may
                // move after binding. NO_POSITION means the holder is no longer tied to an item,
                // and the tap is dropped.
                int position = holder.getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onProductSelected(product, position);
                }
            }
        });
    }

    /**
     * True only when every product lacks both a discount description and a discount. An empty list
     * yields true.
     */
    private static boolean areSavinglessElements(List<SimpleProduct> products) {
        for (SimpleProduct p : products) {
            if (!isSavinglessElement(p)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isSavinglessElement(SimpleProduct product) {
        // Tests for null only, while setPrice tests the description with isNotEmpty.
        return product.getDiscountDescription() == null && product.getDiscount() == null;
    }

    private void showDescription(ViewHolder holder, SimpleProduct product) {
        // The description view is optional in the layout, so findViewById may have returned null.
        if (holder.description != null) {
            holder.description.setText(product.getDescription());
        }
    }

    private void showImage(Context context, ViewHolder holder, SimpleProduct product) {
        // A missing or empty URL clears the drawable, so a reused holder does not keep the
        // previous product's image.
        if (StringUtils.isNotEmpty(product.getUrl())) {
            new ImageRequest(context, product.getUrl(), holder.image)
                    .widthInPixels(imageSize, 1000)
                    .execute();
        } else {
            holder.image.setImageDrawable(null);
        }
    }

    private void showTags(Context context, ViewHolder holder, SimpleProduct product) {
        // Both tag views must exist in the layout, or tags are skipped entirely.
        if (holder.tagContainer == null || holder.tagImage == null) {
            return;
        }

        if (CollectionUtils.isNotEmpty(product.getTags())) {
            // Earlier tag views are removed and the image tag hidden first because holders are
            // reused. Text and installments tags go into the container, and image tags with a URL
            // go to tagImage.
            holder.tagContainer.removeAllViews();
            holder.tagImage.setVisibility(View.GONE);
            for (Tag tag : product.getTags()) {
                if (tag.isTypeText() || tag.isTypeInstallments()) {
                    TagHelper.INSTANCE.showTagTextOrInstallments(context, holder.tagContainer, tag);
                }
                if (tag.isTypeImage() && StringUtils.isNotEmpty(tag.getUrl())) {
                    TagHelper.INSTANCE.showTagImage(context, tag.getUrl(), holder.tagImage);
                }
            }
        } else {
            holder.tagContainer.setVisibility(View.GONE);
            holder.tagImage.setVisibility(View.GONE);
        }
    }

    private void setPolcom(Context context, ViewHolder holder, SimpleProduct product) {
        // Hides the saving view and shows the polcom container together with the simple price
        // only.
        holder.simpleSaving.setVisibility(View.GONE);
        holder.polcomContainer.setVisibility(View.VISIBLE);

        setSimplePrice(holder, product);

        if (StringUtils.isNotEmpty(product.getPolcomDescription())) {
            holder.polcomDescription.setText(product.getPolcomDescription());
            // The free-shipping-only branch below may have blanked this view on an earlier bind of
            // the same holder, so the layout text saved in the ViewHolder is put back here.
            if (StringUtils.isNotEmpty(product.getFreeShipping())) {
                holder.polcomFreeShipping.setText(holder.polcomFreeShippingText);
                holder.polcomFreeShipping.setVisibility(View.VISIBLE);
            } else {
                holder.polcomFreeShipping.setVisibility(View.GONE);
            }
        } else if (StringUtils.isNotEmpty(product.getFreeShipping())) {
            // With no polcom description, the free-shipping string fills the description line, and
            // polcomFreeShipping stays visible but empty.
            holder.polcomDescription.setText(context.getString(R.string.free_shipping_show_always));
            holder.polcomFreeShipping.setVisibility(View.VISIBLE);
            holder.polcomFreeShipping.setText("");
        }
    }

    /**
     * Always hides the polcom container. The complete price is shown only when some product in the
     * list has a saving and this one has a discount description; every other case falls back to
     * the simple price.
     */
    private void setPrice(ViewHolder holder, SimpleProduct product, boolean savingless) {
        holder.simpleSaving.setVisibility(View.GONE);
        holder.polcomContainer.setVisibility(View.GONE);
        if (savingless) {
            setSimplePrice(holder, product);
        } else if (StringUtils.isNotEmpty(product.getDiscountDescription())) {
            holder.completePriceContainer.setVisibility(View.VISIBLE);
            holder.simplePrice.setVisibility(View.GONE);

            holder.price.setText(product.getPriceDescription());
            holder.saving.setText(product.getDiscountDescription());
            holder.listPrice.setText(product.getListPriceDescription());
            // OR-ing the flag keeps the other paint flags, and setting it again on a reused view
            // changes nothing.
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

    private void setSimplePrice(ViewHolder holder, SimpleProduct product) {
        holder.completePriceContainer.setVisibility(View.GONE);
        holder.simplePrice.setVisibility(View.VISIBLE);
        holder.simplePrice.setText(product.getPriceDescription());
    }

    public interface OnProductSelectedListener {

        void onProductSelected(SimpleProduct product, int adapterPosition);

    }

    /**
     * Caches each child view once per inflated item. The views that the binder uses without null
     * checks must exist in the layout.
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
        private TextView freeShipping;
        private View actionable;
        private View polcomContainer;
        private TextView polcomDescription;
        private TextView polcomFreeShipping;
        private CharSequence polcomFreeShippingText;
        private ViewGroup tagContainer;
        private ImageView tagImage;

        public ViewHolder(View itemView) {
            super(itemView);

            this.image = (ImageView) itemView.findViewById(R.id.image);
            this.description = (TextView) itemView.findViewById(R.id.description);
            this.simplePrice = (TextView) itemView.findViewById(R.id.simplePrice);
            this.completePriceContainer = itemView.findViewById(R.id.completePrice);
            this.price = (TextView) itemView.findViewById(R.id.price);
            this.listPrice = (TextView) itemView.findViewById(R.id.listPrice);
            this.saving = (TextView) itemView.findViewById(R.id.saving);
            this.simpleSaving = (TextView) itemView.findViewById(R.id.simpleSaving);
            this.actionable = itemView.findViewById(R.id.actionable);
            this.freeShipping = (TextView) itemView.findViewById(R.id.freeShipping);
            this.polcomContainer = itemView.findViewById(R.id.polcomContainer);
            this.polcomDescription = (TextView) itemView.findViewById(R.id.polcomDescription);
            this.polcomFreeShipping = (TextView) itemView.findViewById(R.id.polcomFreeShipping);
            // Keeps the layout's original text so setPolcom can restore it after the
            // free-shipping-only branch sets the view to empty.
            this.polcomFreeShippingText = this.polcomFreeShipping.getText();
            this.tagContainer = (ViewGroup) itemView.findViewById(R.id.tagContainer);
            this.tagImage = (ImageView) itemView.findViewById(R.id.tagImage);
        }
    }
}
