/*
 * Tracks which product tab is selected, setting the selected tab's custom view to full opacity and
 * unselected ones to the configured opacity, and asks a weakly held view to show the product at
 * the selected tab's position. Reselecting a tab also shows the product again unless a caller has
 * switched that off. OnSwipeFeaturesListener switches it off around its own tab.select() call and
 * then back on, so snapping the indicator back does not show the product a second time.
 */
package com.pellenia.pellenia.comparator.comparison.listeners;

import android.support.design.widget.TabLayout;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Listen to selection of products tabs in order to show the corresponding
 * selected product.
 */
public class OnProductsTabSelectedListener implements TabLayout.OnTabSelectedListener {

    /**
     * Held weakly so this listener does not keep the view alive; every use checks get() and skips
     * the call once the view has been collected.
     */
    private final WeakReference<ProductsComparatorView> productsView;
    private final float unselectedTabOpacity;
    /**
     * Starts true; while false, reselecting a tab only restores its opacity and leaves the shown
     * product as it is.
     */
    private boolean showProductEnableOnTabReselected;

    public OnProductsTabSelectedListener(ProductsComparatorView productView, float unselectedTabOpacity) {
        this.productsView = new WeakReference<>(productView);
        this.unselectedTabOpacity = unselectedTabOpacity;
        this.showProductEnableOnTabReselected = true;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        updateTabAlpha(tab, 1);
        if (productsView.get() != null) {
            productsView.get().showProduct(tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab != null) {
            updateTabAlpha(tab, unselectedTabOpacity);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        if (tab != null) {
            updateTabAlpha(tab, 1);
            if (showProductEnableOnTabReselected && productsView.get() != null) {
                productsView.get().showProduct(tab.getPosition());
            }
        }
    }

    /**
     * Tabs without a custom view are left untouched; alpha 1 is fully opaque and 0 fully
     * transparent.
     */
    private void updateTabAlpha(TabLayout.Tab tab, float alpha) {
        View customView = tab.getCustomView();
        if (customView != null) {
            customView.setAlpha(alpha);
        }
    }

    public void disableShowProductOnTabReselected() {
        this.showProductEnableOnTabReselected = false;
    }

    public void enableShowProductOnTabReselected() {
        this.showProductEnableOnTabReselected = true;
    }

    public interface ProductsComparatorView {
        void showProduct(int productIndex);
    }

}
