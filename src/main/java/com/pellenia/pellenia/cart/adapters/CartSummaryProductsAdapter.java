/*
 * Shows checkout summary items as ViewPager pages, inflating one layout per item in
 * instantiateItem. setProducts replaces the list and notifies the pager. Because getItemPosition
 * always returns POSITION_NONE, every existing page is destroyed and rebuilt after each
 * notification. Each page's key object is its inflated view, matched by identity in
 * isViewFromObject and removed in destroyItem.
 */
package com.pellenia.pellenia.cart.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.models.checkout.CheckoutSummaryDrawer;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the cart summary products
 */
public class CartSummaryProductsAdapter extends PagerAdapter {

    private final List<CheckoutSummaryDrawer.Item> products;
    private final Context context;

    public CartSummaryProductsAdapter(Context context) {
        this.context = context;
        this.products = new ArrayList<>();
    }

    /**
     * Copies the given items so later changes to the caller's list do not affect the pages until
     * this is called again.
     */
    public void setProducts(List<? extends CheckoutSummaryDrawer.Item> products) {
        this.products.clear();
        this.products.addAll(products);
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final CheckoutSummaryDrawer.Item product = products.get(position);
        final ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.cart_summary_product_item, container, false);
        // A PagerAdapter must add its page to the container itself; returning the same view makes
        // the view its own key.
        container.addView(view);

        showProduct(product, view);

        return view;
    }

    private void showProduct(CheckoutSummaryDrawer.Item product, ViewGroup view) {
        final ImageView imageView = (ImageView) view.findViewById(R.id.productImage);

        final TextView description = (TextView) view.findViewById(R.id.productDescription);
        final TextView extraDescription = (TextView) view.findViewById(R.id.productExtraDescription);

        final TextView quantity = (TextView) view.findViewById(R.id.productQuantity);
        final TextView warranty = (TextView) view.findViewById(R.id.productWarranty);

        final int dimension = (int) context.getResources().getDimension(R.dimen.cart_summary_item_product_image_dimension);
        new ImageRequest(context, product.getImageUrl(), imageView)
                .widthInPixels(dimension, 1000)
                .fitCenterCrop()
                .showBrokenImageDarkBackgroundOnError()
                .execute();

        description.setText(product.getDescription());

        TextViewUtils.setTextOrVisibilityGoneIfEmpty(extraDescription, product.getExtraDescription());

        // The quantity is inserted into cart_summary_products_quantity_format.
        quantity.setText(context.getString(R.string.cart_summary_products_quantity_format, product.getSelectedQuantity()));

        final String warrantyDescription = product.getSelectedWarrantyCoveragePeriodDescription();
        // The warranty line is shown only for a non-empty coverage description, which is inserted
        // into the format string; otherwise it is hidden.
        if (StringUtils.isNotEmpty(warrantyDescription)) {
            warranty.setVisibility(View.VISIBLE);
            warranty.setText(context.getString(R.string.cart_summary_products_warranty_format, warrantyDescription));
        } else {
            warranty.setVisibility(View.GONE);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only View keys are removed, and instantiateItem always returns one.
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping stale
        // pages whose items may have moved or changed.
        return POSITION_NONE;
    }
}
