/*
 * Displays the cart's products as RecyclerView rows and forwards what the user does on a row to
 * the two listeners given at construction. onBindViewHolder fills a row in three steps: product
 * details and sale indicators, then the quantity and warranty setup row, then the delete, quantity
 * and warranty click handlers. A quantity status on a product is shown as a tooltip popup next to
 * the quantity selection. The popup is posted to the row and dismissed after five seconds, and
 * unmarkQuantity is called after every bind. The adapter owns its item list, which setItems fills,
 * and showProductUpdate, removeProduct and getItemPosition find products with indexOf, so they
 * depend on CartProduct equality.
 */
package com.pellenia.pellenia.cart.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.cart.models.CartProduct;
import com.pellenia.pellenia.cart.models.CartProductWarranty;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.PopupWindowUtils;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.WarrantyUtils;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that handles the representation of the different products in the cart.
 */
public class CartProductAdapter extends RecyclerView.Adapter<CartProductAdapter.ViewHolder> {

    /**
     * Used to inflate rows, resolve strings, colors and dimensions, and build popups and image
     * requests.
     */
    private final Context mContext;
    /**
     * Receives the delete, quantity and warranty actions; it is also handed to each ViewHolder,
     * which keeps it only through a weak reference.
     */
    private final OnEditCartProductListener mEditListener;
    /**
     * Created empty and never reassigned; setItems and removeProduct change its contents, and row
     * ids, positions and counts are all read from it.
     */
    private final List<CartProduct> mItems;
    private final OnClickProductListener onClickProductListener;

    public interface OnClickProductListener {
        void onProductItemClick(CartProduct product);
    }

    public interface OnEditCartProductListener {
        void onDeleteProduct(CartProduct product);
        void onEditQuantity(CartProduct product);
        void onEditWarranty(CartProduct product);
    }

    /**
     * Caches the row's child views, looked up once when the row is inflated; quantityPopup
     * remembers the tooltip last attached to this row so that a later bind can dismiss it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final WeakReference<OnEditCartProductListener> listener;
        final ImageView productImage;
        final TextView productDescription;
        final TextView productCode;
        final TextView productPrice;
        final View actionableDelete;
        final View actionableProductQuantity;
        final TextView selectedProductQuantity;
        final View actionableProductWarranty;
        final TextView selectedProductWarranty;
        final TextView priceChangeTag;
        final TextView notEnableForSaleTag;
        final TextView specialDiscount;
        final ViewGroup container;

        /**
         * Null until the first tooltip is shown for this row; replaced each time a bind shows a
         * new one.
         */
        public PopupWindow quantityPopup;

        public ViewHolder(View itemView, OnEditCartProductListener listener) {
            super(itemView);
            this.listener = new WeakReference<>(listener);
            this.productImage = (ImageView) itemView.findViewById(R.id.productImage);
            this.productDescription = (TextView) itemView.findViewById(R.id.productDescription);
            this.productCode = (TextView) itemView.findViewById(R.id.productCode);
            this.productPrice = (TextView) itemView.findViewById(R.id.productPrice);
            this.actionableDelete = itemView.findViewById(R.id.delete);
            this.actionableProductQuantity = itemView.findViewById(R.id.actionableQuantity);
            this.selectedProductQuantity = (TextView) itemView.findViewById(R.id.productQuantitySelection);
            this.actionableProductWarranty = itemView.findViewById(R.id.actionableWarranty);
            this.selectedProductWarranty = (TextView) itemView.findViewById(R.id.productWarrantySelection);
            this.priceChangeTag = (TextView) itemView.findViewById(R.id.priceChangeTag);
            this.notEnableForSaleTag = (TextView) itemView.findViewById(R.id.notEnableForSaleTag);
            this.specialDiscount = (TextView) itemView.findViewById(R.id.specialDiscount);
            this.container = (ViewGroup) itemView.findViewById(R.id.container);
        }
    }

    public CartProductAdapter(Context context, OnEditCartProductListener editListener, OnClickProductListener onClickProductListener) {
        mContext = context;
        mEditListener = editListener;
        mItems = new ArrayList<>();
        this.onClickProductListener = onClickProductListener;
        // Stable ids let RecyclerView match rows to items across changes, using the values
        // returned by getItemId.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        final CartProduct item = CollectionUtils.safeGet(mItems, position);
        // The id is the product's hashCode widened to long, so it follows CartProduct.hashCode; a
        // position with no product maps to NO_ID.
        return item != null ? item.hashCode() : RecyclerView.NO_ID;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, because RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.cart_product, parent, false);
        return new ViewHolder(view, mEditListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CartProduct item = CollectionUtils.safeGet(mItems, position);
        // When no product is found at the position, the row is not bound at all.
        if (item != null) {
            bindProductDetail(holder, item);
            bindCartSetup(holder, item);
            bindListeners(holder, item);
        }
    }

    /**
     * Handlers are set again on every bind because a recycled row may now show a different
     * product; each closure captures the product itself, not its position.
     */
    private void bindListeners(final ViewHolder holder, final CartProduct product) {
        holder.actionableDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditListener.onDeleteProduct(product);
            }
        });

        holder.actionableProductQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditListener.onEditQuantity(product);
            }
        });

        holder.actionableProductWarranty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditListener.onEditWarranty(product);
            }
        });
    }

    private void bindCartSetup(ViewHolder holder, CartProduct product) {
        updateCartSetupTexts(holder, product);
        updateCartSetupVisibility(holder, product);
        showQuantityStatus(holder, product);
    }

    private void showQuantityStatus(ViewHolder holder, CartProduct product) {
        // Dismisses a tooltip left over from an earlier bind of this recycled row before deciding
        // whether to show a new one.
        if (holder.quantityPopup != null && holder.quantityPopup.isShowing()) {
            holder.quantityPopup.dismiss();
        }

        // MODIFIED puts the added quantity into the bold line, LIMITED uses fixed strings, and any
        // other status shows no popup.
        if (product.getQuantityStatus() == CartProduct.QuantityStatus.MODIFIED) {
            final String boldDescription = mContext.getString(R.string.cart_product_quantity_tooltip_modified_bold, product.getAddedQuantity());
            final String regularDescription = mContext.getString(R.string.cart_product_quantity_tooltip_modified_regular);
            showQuantityPopup(holder, boldDescription, regularDescription);
        }
        if (product.getQuantityStatus() == CartProduct.QuantityStatus.LIMITED) {
            final String boldDescription = mContext.getString(R.string.cart_product_quantity_tooltip_limited_bold);
            final String regularDescription = mContext.getString(R.string.cart_product_quantity_tooltip_limited_regular);
            showQuantityPopup(holder, boldDescription, regularDescription);
        }
        // Called on every bind after the popup decision, whatever status was found.
        product.unmarkQuantity();
    }

    private void showQuantityPopup(ViewHolder holder, String boldDescription, String regularDescription) {
        // Builds a bold first line, a line break and then the regular text, and parses the result
        // as HTML.
        final Spanned content = Html.fromHtml(
                "<b>" + boldDescription + "</b>" + "<br>" + regularDescription);
        holder.quantityPopup = PopupWindowUtils.createBlackPopup(mContext, content);

        // Measure the quantity row so the popup can be placed relative to it
        holder.actionableProductQuantity.measure(
                View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidthInPixels(mContext), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(mContext.getResources().getDimensionPixelSize(R.dimen.cart_product_setup_row_height),
                        View.MeasureSpec.EXACTLY));

        // Showing is deferred through the row's post queue, and PopupShower keeps only weak
        // references, so nothing is shown if the popup or anchor is gone. Example: a popup height
        // of 120 px and an anchor measured at 48 px give yOffset −168, which lifts the drop-down
        // from below the anchor to above it.
        holder.itemView.post(new PopupShower(holder.quantityPopup,
                holder.selectedProductQuantity, ScreenUtils.getPixels(mContext, 20),
                - holder.quantityPopup.getHeight() - holder.selectedProductQuantity.getMeasuredHeight()));

        // Dismisses the popup after 5000 ms; PopupDismisser checks isShowing first, so a popup
        // already dismissed by a rebind is left alone.
        holder.itemView.postDelayed(new PopupDismisser(holder.quantityPopup), 5000);
    }

    private void updateCartSetupVisibility(ViewHolder holder, CartProduct product) {
        // The warranty row needs both a product that is for sale and at least one warranty, while
        // the quantity row needs only a product that is for sale.
        if (product.isEnableForSale()) {
            holder.actionableProductWarranty.setVisibility(product.hasWarranties() ? View.VISIBLE : View.GONE);
            holder.actionableProductQuantity.setVisibility(View.VISIBLE);
        } else {
            holder.actionableProductWarranty.setVisibility(View.GONE);
            holder.actionableProductQuantity.setVisibility(View.GONE);
        }
    }

    private void updateCartSetupTexts(ViewHolder holder, CartProduct product) {
        holder.selectedProductQuantity.setText(String.valueOf(product.getSelectedQuantity()));

        CartProductWarranty warranty = product.getSelectedWarranty();
        // With no selected warranty the text is cleared.
        holder.selectedProductWarranty.setText("");
        if (warranty != null) {
            // A price above zero, for example 0.01, gets a priced description; zero or below falls
            // through to the factory-warranty text.
            if (warranty.getPrice().compareTo(BigDecimal.ZERO) > 0) {
                // A non-empty list price description is formatted by WarrantyUtils; otherwise the
                // coverage months and the price description fill a string resource that is parsed
                // as HTML.
                if (StringUtils.isNotEmpty(warranty.getListPriceDescription())) {
                    final CharSequence priceDescription = WarrantyUtils.getListPriceDescription(mContext, warranty);
                    holder.selectedProductWarranty.setText(priceDescription);
                } else {
                    final String priceDescription = mContext.getString(R.string.warranty_description_formatted_price,
                            warranty.getCoveragePeriodInMonths(), warranty.getPriceDescription());
                    holder.selectedProductWarranty.setText(Html.fromHtml(priceDescription), TextView.BufferType.SPANNABLE);
                }
            } else {
                holder.selectedProductWarranty.setText(mContext.getString(R.string.warranty_description_factory));
            }
        }
    }

    private void bindProductDetail(ViewHolder holder, final CartProduct product) {
        //Price change and sale indicators
        if (!product.isEnableForSale()) {
            // Ignore price changes for products not enabled for sale
            holder.priceChangeTag.setVisibility(View.GONE);
        } else if (product.isPriceChangeUp()) {
            holder.priceChangeTag.setVisibility(View.VISIBLE);
        } else  {
            // A downward change shows the same tag as an upward one, and the tag is hidden only
            // when neither change is flagged.
            if (product.isPriceChangeDown()) {
                holder.priceChangeTag.setVisibility(View.VISIBLE);
            } else  {
                holder.priceChangeTag.setVisibility(View.GONE);
            }
        }

        //Discount sale
        if (product.isSpecialDiscount()) {
            holder.specialDiscount.setVisibility(View.VISIBLE);
        } else {
            holder.specialDiscount.setVisibility(View.GONE);
        }

        holder.productDescription.setText(product.getDescription());

        // An empty catalog id hides the code line; otherwise the code is inserted into
        // cart_product_code_format.
        final String productCode = product.getCatalogId();
        if (StringUtils.isEmpty(productCode)) {
            holder.productCode.setVisibility(View.GONE);
        } else {
            holder.productCode.setVisibility(View.VISIBLE);
            holder.productCode.setText(mContext.getString(R.string.cart_product_code_format, productCode));
        }

        holder.productPrice.setText(StringUtils.pelleniaPrice(product.getPrice()));
        // Each branch sets the tag, both text colors and the price visibility, so a recycled row
        // never keeps the other state's look.
        if (product.isEnableForSale()) {
            holder.notEnableForSaleTag.setVisibility(View.GONE);
            holder.productDescription.setTextColor(ContextCompat.getColor(mContext, R.color.black00));
            holder.productCode.setTextColor(ContextCompat.getColor(mContext, R.color.grey100));
            holder.productPrice.setVisibility(View.VISIBLE);
        } else {
            holder.notEnableForSaleTag.setVisibility(View.VISIBLE);
            holder.productDescription.setTextColor(ContextCompat.getColor(mContext, R.color.grey40));
            holder.productCode.setTextColor(ContextCompat.getColor(mContext, R.color.grey40));
            holder.productPrice.setVisibility(View.GONE);
        }

        // Set on every bind so that a click on a recycled row reports the product it now shows.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickProductListener.onProductItemClick(product);
            }
        });

        // getDimension returns float pixels, which are truncated to int and passed with 1000 to
        // widthInPixels.
        final int dimension = (int) mContext.getResources().getDimension(R.dimen.cart_item_product_image_dimension);
        new ImageRequest(mContext, product.getImageUrl(), holder.productImage)
                .widthInPixels(dimension, 1000)
                .fitCenterCrop()
                .showBrokenImageDarkBackgroundOnError()
                .execute();
    }

    @Override
    public int getItemCount() {
        // safeSize supplies the count, so the row count always follows the current contents of
        // mItems.
        return CollectionUtils.safeSize(mItems);
    }

    /**
     * Clears the list and copies every given product into it, but makes no notify call here.
     */
    public void setItems(List<CartProduct> items) {
        mItems.clear();
        mItems.addAll(items);
    }

    public void showProductUpdate(CartProduct product) {
        // An index of −1, meaning no equal product is in the list, leaves everything unchanged.
        final int position = mItems.indexOf(product);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    public void removeProduct(CartProduct product) {
        // The position is taken before removal so that notifyItemRemoved reports where the product
        // was; remove(Object) drops the first equal element, which is the one indexOf found.
        final int position = mItems.indexOf(product);
        if (position >= 0) {
            mItems.remove(product);
            notifyItemRemoved(position);
        }
    }

    public int getItemPosition(CartProduct product) {
        // Returns −1 when no equal product is in the list.
        return mItems.indexOf(product);
    }

    /**
     * Runnable that shows the popup as a drop-down from the anchor with Gravity.END and the given
     * pixel offsets, and does nothing once either weak reference has been cleared.
     */
    private static class PopupShower implements Runnable {

        private WeakReference<PopupWindow> popup;
        private WeakReference<View> anchor;
        private final int xOffset;
        private final int yOffset;

        private PopupShower(PopupWindow popup, View anchor, int xOffset, int yOffset) {
            this.popup = new WeakReference<>(popup);
            this.anchor = new WeakReference<>(anchor);
            this.xOffset = xOffset;
            this.yOffset = yOffset;
        }

        @Override
        public void run() {
            final PopupWindow popup = this.popup.get();
            final View anchor = this.anchor.get();
            if (popup != null && anchor != null) {
                PopupWindowCompat.showAsDropDown(popup, anchor, xOffset, yOffset, Gravity.END);
            }
        }
    }

    /**
     * Runnable that dismisses the popup if it is still reachable and showing.
     */
    private static class PopupDismisser implements Runnable {

        private WeakReference<PopupWindow> popup;

        private PopupDismisser(PopupWindow popup) {
            this.popup = new WeakReference<>(popup);
        }

        @Override
        public void run() {
            final PopupWindow popup = this.popup.get();
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            }
        }
    }
}
