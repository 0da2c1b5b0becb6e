/*
 * Fills the views of one purchased-product item layout with a product's data; it looks views up in
 * a given View rather than extending a RecyclerView holder. The caller runs showProductData for
 * each product, and its flags decide whether price, warranty and manuals appear, which tag
 * background is used and whether the separator shows. The show methods for price, warranty, tag,
 * manuals and separator set visibility in both branches, so a reused view does not keep the
 * previous product's state. A click on the manuals text passes that product's manual list to the
 * Listener.
 */
package com.pellenia.pellenia.myaccount.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.myaccount.models.PurchasedProduct;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.products.network.models.Manual;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.TextViewUtils;

import java.util.List;

public class PurchaseProductViewHolder {

    public interface Listener {
        void onDownloadManualsClick(List<Manual> manuals);
    }

    private final ImageView productImage;

    private final TextView description;

    private final TextView price;

    private final TextView warranty;

    private final TextView quantity;

    private final TextView productType;

    private final TextView productManuals;

    private final View separator;


    /**
     * Views are looked up once here; the ids come from two different R classes.
     */
    public PurchaseProductViewHolder(View view) {
        this.productImage = (ImageView) view.findViewById(R.id.productImage);
        this.description = (TextView) view.findViewById(R.id.productDescription);
        this.price = (TextView) view.findViewById(com.pellenia.R.id.productPrice);
        this.warranty = (TextView) view.findViewById(R.id.productWarranty);
        this.quantity = (TextView) view.findViewById(R.id.productQuantity);
        this.productType = (TextView) view.findViewById(R.id.productType);
        this.productManuals = (TextView) view.findViewById(R.id.productManuals);
        this.separator = view.findViewById(com.pellenia.R.id.separator);
    }

    /**
     * isFirst picks the tag background for the top item, and isLast hides the separator below the
     * final item.
     */
    public void showProductData(final PurchasedProduct product,
                                boolean showPrice,
                                boolean showManuals,
                                boolean isFirst,
                                boolean isLast,
                                final Listener listener) {
        showProductImage(product);
        showDescription(product);
        showPrice(product, showPrice);
        showWarranty(product, showPrice);
        showQuantity(product);
        showProductTag(product, isFirst);
        showManuals(product, showManuals, listener);
        showSeparator(isLast);
    }

    private void showProductImage(PurchasedProduct product) {
        ImageRequest request = new ImageRequest(productImage.getContext(), product.getUrl(), productImage)
                .placeHolderResourceId(R.drawable.bg_image_placeholder_100dp)
                .showBrokenImageDarkBackgroundOnError();
        // A width is requested only when the product gives a maximum width; otherwise the request
        // keeps its default size.
        if (product.getMaxWidth() != null) {
            request.widthInPixels(product.getMaxWidth(), 1000);
        }
        request.execute();
    }

    private void showDescription(PurchasedProduct product) {
        TextViewUtils.setTextOrVisibilityGoneIfEmpty(description, product.getDescription());
    }

    private void showPrice(PurchasedProduct product, boolean showPrice) {
        if (showPrice) {
            price.setVisibility(View.VISIBLE);
            price.setText(product.getPrice());
        } else {
            price.setVisibility(View.GONE);
        }
    }

    /**
     * The warranty follows the price flag too, so hiding prices hides the warranty even when one
     * exists; an empty warranty is also hidden.
     */
    private void showWarranty(PurchasedProduct product, boolean showPrice) {
        if (showPrice && StringUtils.isNotEmpty(product.getWarranty())) {
            warranty.setVisibility(View.VISIBLE);
            warranty.setText(product.getWarranty());
        } else {
            warranty.setVisibility(View.GONE);
        }
    }

    private void showQuantity(PurchasedProduct product) {
        // The product count fills the quantity string's format argument.
        quantity.setText(quantity.getContext().getString(R.string.my_account_purchase_product_quantity, product.getCount()));
    }

    private void showProductTag(PurchasedProduct product, boolean isFirst) {
        // Combo is checked before virtual, so a product that is both shows the combo tag.
        if (product.isCombo()) {
            showTag(R.string.my_account_purchases_combo, isFirst);
        } else if (product.isVirtual()) {
            showTag(R.string.my_account_purchases_virtual, isFirst);
        } else {
            productType.setVisibility(View.GONE);
        }
    }

    private void showTag(int stringResId, boolean isTopTag) {
        productType.setVisibility(View.VISIBLE);
        productType.setText(stringResId);
        if (isTopTag) {
            productType.setBackgroundResource(R.drawable.bg_red00alpha80_top);
        } else {
            productType.setBackgroundResource(R.drawable.bg_red00alpha80);
        }
    }

    private void showManuals(final PurchasedProduct product, boolean showManual, final Listener listener) {
        final List<Manual> manuals = product.getManuals();
        if (showManual && CollectionUtils.isNotEmpty(manuals)) {
            productManuals.setVisibility(View.VISIBLE);
            // The plural form depends on the number of manuals, which is at least one here because
            // the list was checked as not empty.
            String text = productManuals.getContext().getResources().getQuantityString(R.plurals.my_account_purchases_detail_download_manual, manuals.size());
            productManuals.setText(text);
            // The click listener is replaced on each call and keeps this product's manual list.
            productManuals.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener makes the click do nothing.
                    if (listener != null) {
                        listener.onDownloadManualsClick(manuals);
                    }
                }
            });

        } else {
            productManuals.setVisibility(View.GONE);
        }
    }

    private void showSeparator(boolean isLast){
        if(isLast){
            separator.setVisibility(View.GONE);
        }else{
            separator.setVisibility(View.VISIBLE);
        }
    }
}
