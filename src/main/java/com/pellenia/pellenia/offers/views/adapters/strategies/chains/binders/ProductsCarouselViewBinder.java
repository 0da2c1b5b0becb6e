/*
 * Base for carousel binders. At construction it works out how many product elements fit across the
 * screen, and it provides a shared step that loads a product list, name, saving color and listener
 * into a carousel adapter.
 */
package com.pellenia.pellenia.offers.views.adapters.strategies.chains.binders;

import android.content.Context;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.offers.models.elements.BaseElement;
import com.pellenia.pellenia.offers.views.adapters.OffersViewHolder;
import com.pellenia.pellenia.offers.views.adapters.OnOpenOfferListener;
import com.pellenia.pellenia.offers.views.adapters.components.ProductCarouselAdapter;
import com.pellenia.pellenia.utils.ScreenUtils;

import java.util.List;

abstract class ProductsCarouselViewBinder extends OfferViewBinder {

    protected final int screenWith;
    protected final int prefetchCount;

    public ProductsCarouselViewBinder(Context context) {
        screenWith = ScreenUtils.getScreenWidthInPixels(context);
        float dimensionPixelOffset = context.getResources().getDimension(R.dimen.home_product_list_element_width);
        // Example: a 1080 px screen and a 400 px element width give 2.7, which truncates to 2;
        // adding 1 makes prefetchCount 3, which also covers a partly visible element.
        float halfPhone = screenWith / dimensionPixelOffset;
        prefetchCount = (int) halfPhone + 1;
    }

    void setupCarouselElementsView(String name, List<BaseElement> products, OffersViewHolder viewHolder, ProductCarouselAdapter adapter, OnOpenOfferListener onOpenOfferListener) {
        adapter.setSavingColor(viewHolder.getSavingColor());
        adapter.setCarouselName(name);
        adapter.setProducts(products);
        adapter.setActionListener(onOpenOfferListener);
        // The row asks for a new layout pass before the adapter is told its data changed.
        viewHolder.itemView.requestLayout();
        adapter.notifyDataSetChanged();
    }

}
