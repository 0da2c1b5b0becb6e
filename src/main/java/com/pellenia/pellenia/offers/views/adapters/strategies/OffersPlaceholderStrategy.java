/*
 * Fills the offers list while no data is available, with five fixed rows: one banner placeholder,
 * three product-list placeholders and the footer. getItemViewType picks the row kind by position,
 * and onCreateViewHolder inflates the matching skeleton layout. The footer holder comes from a
 * FooterBannerViewBinder, the binder type the real strategy also uses. Offers, binding, animations
 * and view controls are all ignored.
 */
package com.pellenia.pellenia.offers.views.adapters.strategies;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.Offers;
import com.pellenia.pellenia.offers.views.adapters.OffersViewHolder;
import com.pellenia.pellenia.offers.views.adapters.listeners.OnFooterClickListener;
import com.pellenia.pellenia.offers.views.adapters.strategies.chains.binders.FooterBannerViewBinder;

/**
 * A no-op Offers strategy that shows a fixed set of placeholder views and the footer.
 */
public class OffersPlaceholderStrategy implements OffersStrategy {

    private final Context context;
    private final FooterBannerViewBinder footerBannerViewBinder;
    private final OnFooterClickListener footerListener;

    public OffersPlaceholderStrategy(Context context, OnFooterClickListener listener) {
        this.context = context;
        this.footerListener = listener;
        // The footer binder is built once and reused for every footer holder this strategy
        // creates.
        footerBannerViewBinder = new FooterBannerViewBinder(footerListener);
    }

    @Override
    public int getCount() {
        // Must match the positions that getItemViewType handles: positions 0 to 4 give five rows.
        return 5;
    }

    @Override
    public Offer getItem(int position) {
        // No data backs any row, so callers receive null items.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, -1.
        return -1;
    }

    @Override
    public OffersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The two placeholder branches set a view that falls through to a plain ViewHolder. The
        // footer returns early with the binder's own holder. Any other view type reaches the last
        // line with view still null.
        View view = null;
        if (viewType == OfferViewType.BANNER_PLACEHOLDER.getValue()) {
            view = createBannerPlaceholder(parent);
        }
        if (viewType == OfferViewType.PRODUCT_LIST_PLACEHOLDER.getValue()) {
            view = createProductPlaceholder(parent);
        }
        if (viewType == OfferViewType.FOOTER.getValue()) {
            return footerBannerViewBinder.createViewHolder(parent);
        }
        return new ViewHolder(view);
    }

    @Override
    public void startViewControls() {
        // no op
    }

    @Override
    public void removeViewControls() {
        // no op
    }

    @Override
    public void onViewAttachedToWindow(OffersViewHolder holder) {
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(OffersViewHolder holder) {
        holder.onViewDetachedFromWindow();
    }

    @Override
    public void startAnimations() {
        // no op
    }

    @Override
    public void cancelAnimations() {
        // no op
    }

    private View createProductPlaceholder(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.placeholder_offers_products, parent, false);
    }

    private View createBannerPlaceholder(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.placeholder_offers_banners, parent, false);
    }

    @Override
    public void onBindViewHolder(OffersViewHolder holder, Offer current, int position) {
        // nothing is bound. there is no data.
    }

    @Override
    public OfferViewType getItemViewType(int position) {
        // Example: position 2 maps to PRODUCT_LIST_PLACEHOLDER and position 4 maps to FOOTER.
        // Positions outside 0 to 4 give UNKNOWN.
        switch (position) {
            case 0:
                return OfferViewType.BANNER_PLACEHOLDER;
            case 1:
            case 2:
            case 3:
                return OfferViewType.PRODUCT_LIST_PLACEHOLDER;
            case 4:
                return OfferViewType.FOOTER;
            default:
                return OfferViewType.UNKNOWN;
        }
    }

    @Override
    public void stopViewControls() {
        // no op
    }

    @Override
    public void setOffers(Offers offers) {
        // no op
    }

    /**
     * Plain holder for the placeholder layouts; nothing is ever bound to it.
     */
    public class ViewHolder extends OffersViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
