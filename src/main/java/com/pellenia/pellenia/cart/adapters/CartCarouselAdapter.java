/*
 * Shows a list of SimpleProduct items as cart_carousel_item rows and forwards taps to an optional
 * OnItemClickListener. updateProducts replaces the list and refreshes every row. Each bind sets
 * the description and image, then picks either the polcom block (setPolcom) or the price block
 * (setPrice), and finally reattaches click handlers. Holders are recycled, so each branch sets the
 * visibility of every view it touches. The click handlers read mListener when tapped, so a
 * listener set after binding still receives taps.
 */
package com.pellenia.pellenia.cart.adapters;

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
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.AnimatedRecyclerViewAdapter;

import java.util.Collections;
import java.util.List;

public class CartCarouselAdapter extends AnimatedRecyclerViewAdapter<RecyclerView.ViewHolder> {

    private static final String LOG_TAG = CartCarouselAdapter.class.getSimpleName();

    /**
     * Read once in the constructor from a dimension resource and passed as the width for every
     * image request.
     */
    private final int imageSize;
    /**
     * Starts as an empty list so getItemCount and binding work before updateProducts is first
     * called.
     */
    private List<SimpleProduct> mProducts = Collections.emptyList();
    /**
     * May be null, in which case taps on a row do nothing.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void showProductDetail(SimpleProduct simpleProduct);
        void addCart(SimpleProduct simpleProduct);
    }

    public CartCarouselAdapter(Context context) {
        this.imageSize = context.getResources().getDimensionPixelSize(R.dimen.product_detail_carousel_image_element_max_size);
    }

    /**
     * The whole list is replaced and notifyDataSetChanged redraws every row, with no per-item
     * change animation or diffing.
     */
    public void updateProducts(List<SimpleProduct> products) {
        mProducts = CollectionUtils.safeList(products);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView description;
        private TextView simplePrice;
        private View completePriceContainer;
        private TextView price;
        private TextView listPrice;
        private TextView saving;
        private TextView addCart;
        private TextView freeShipping;
        private View polcomContainer;
        private TextView polcomDescription;
        private TextView polcomFreeShipping;
        /**
         * Holds the text polcomFreeShipping had when the layout was inflated, because setPolcom
         * can blank that view with an empty string. Without this copy, a recycled holder could not
         * show the original text again.
         */
        private CharSequence polcomFreeShippingText;
        private View actionable;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(com.pellenia.R.id.image);
            description = (TextView) itemView.findViewById(R.id.description);
            simplePrice = (TextView) itemView.findViewById(R.id.simplePrice);
            completePriceContainer = itemView.findViewById(R.id.completePrice);
            price = (TextView) itemView.findViewById(com.pellenia.R.id.price);
            listPrice = (TextView) itemView.findViewById(R.id.listPrice);
            saving = (TextView) itemView.findViewById(R.id.saving);
            actionable = itemView.findViewById(R.id.actionable);
            addCart = (TextView) itemView.findViewById(R.id.addCart);
            freeShipping = (TextView) itemView.findViewById(R.id.freeShipping);
            polcomContainer = itemView.findViewById(R.id.polcomContainer);
            polcomDescription = (TextView) itemView.findViewById(R.id.polcomDescription);
            polcomFreeShipping = (TextView) itemView.findViewById(R.id.polcomFreeShipping);
            polcomFreeShippingText = polcomFreeShipping.getText();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cart_carousel_item, parent, false);


        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // With an empty list nothing is bound. Otherwise position is below getItemCount, so the
        // get cannot go out of range.
        if (CollectionUtils.isNotEmpty(mProducts)) {
            final ViewHolder viewHolder = (ViewHolder) holder;

            final SimpleProduct product = mProducts.get(position);

            Context ctx = holder.itemView.getContext();
            showDescription(viewHolder, product);
            showImage(ctx, viewHolder, product);
            // The polcom block is used when a polcom description exists, or when free shipping is
            // set and there is no discount. For example, free shipping "x" with discount "10%"
            // goes to setPrice. The same free shipping with an empty discount goes to setPolcom.
            if (StringUtils.isNotEmpty(product.getPolcomDescription())
                    || (StringUtils.isNotEmpty(product.getFreeShipping())
                        && StringUtils.isEmpty(product.getDiscountDescription()))) {
                setPolcom(ctx, viewHolder, product);
            } else {
                setPrice(viewHolder, product);
            }

            // Handlers are reattached on every bind so the closures capture this row's product and
            // not the one a recycled holder showed before.
            updateListener(viewHolder, product);
        }
    }

    private void showDescription(ViewHolder viewHolder, SimpleProduct product) {
        if (viewHolder.description != null) {
            viewHolder.description.setText(product.getDescription());
        }
    }

    private void showImage(Context ctx, ViewHolder viewHolder, SimpleProduct product) {
        if (StringUtils.isNotEmpty(product.getUrl())) {
                    new ImageRequest(ctx, product.getUrl(), viewHolder.image)
                            .widthInPixels(imageSize, 1000)
                            .execute();
        } else {
            // Clears the picture so a recycled holder does not keep the previous product's image.
            viewHolder.image.setImageDrawable(null);
        }
    }

    /**
     * Called only when the bind condition holds, so either the polcom description or free shipping
     * is non-empty. The two branches below therefore cover every call.
     */
    private void setPolcom(Context ctx, ViewHolder viewHolder, SimpleProduct product) {
        viewHolder.polcomContainer.setVisibility(View.VISIBLE);
        viewHolder.completePriceContainer.setVisibility(View.GONE);
        viewHolder.simplePrice.setVisibility(View.VISIBLE);
        viewHolder.simplePrice.setText(product.getPriceDescription());
        if (StringUtils.isNotEmpty(product.getPolcomDescription())) {
            viewHolder.polcomDescription.setText(product.getPolcomDescription());
            if (StringUtils.isNotEmpty(product.getFreeShipping())) {
                // Restores the cached layout text in case this holder was blanked earlier by the
                // free-shipping-only branch.
                viewHolder.polcomFreeShipping.setText(viewHolder.polcomFreeShippingText);
                viewHolder.polcomFreeShipping.setVisibility(View.VISIBLE);
            } else {
                viewHolder.polcomFreeShipping.setVisibility(View.GONE);
            }
        } else if (StringUtils.isNotEmpty(product.getFreeShipping())) {
            // When there is no polcom description, the description line shows a free-shipping
            // string, and the free-shipping view stays visible but empty.
            viewHolder.polcomDescription.setText(ctx.getString(R.string.free_shipping_show_always));
            viewHolder.polcomFreeShipping.setVisibility(View.VISIBLE);
            viewHolder.polcomFreeShipping.setText("");
        }
    }

    private void setPrice(ViewHolder viewHolder, SimpleProduct product) {
        // The polcom block from an earlier bind of this holder is hidden before the price views
        // are set.
        viewHolder.polcomContainer.setVisibility(View.GONE);
        if (StringUtils.isNotEmpty(product.getDiscountDescription())) {
            viewHolder.completePriceContainer.setVisibility(View.VISIBLE);
            viewHolder.simplePrice.setVisibility(View.GONE);
            viewHolder.price.setText(product.getPriceDescription());
            viewHolder.saving.setText(product.getDiscountDescription());
            viewHolder.listPrice.setText(product.getListPriceDescription());
            // The strike-through flag is OR'ed into the existing paint flags, so other flags are
            // kept and repeated binds leave the same result.
            viewHolder.listPrice.setPaintFlags(viewHolder.listPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            if (StringUtils.isNotEmpty(product.getFreeShipping())) {
                viewHolder.freeShipping.setVisibility(View.VISIBLE);
            } else {
                viewHolder.freeShipping.setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE keeps the container's space in the layout while the plain price is shown
            // instead.
            viewHolder.completePriceContainer.setVisibility(View.INVISIBLE);
            viewHolder.simplePrice.setVisibility(View.VISIBLE);
            viewHolder.simplePrice.setText(product.getPriceDescription());
        }
    }

    private void updateListener(final ViewHolder viewHolder, final SimpleProduct product) {
        viewHolder.actionable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.showProductDetail(product);
                }
            }
        });
        viewHolder.addCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.addCart(product);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the current list; this is zero before any products arrive.
        return CollectionUtils.safeSize(mProducts);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
