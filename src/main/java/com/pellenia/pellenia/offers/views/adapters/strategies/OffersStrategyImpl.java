/*
 * Drives the offers list from real data: setOffers stores an Offers model, and the count, item, id
 * and view-type queries read from it. Rows come from a chain of OfferViewCreatorChain links built
 * once in the constructor, each pairing an offer type with a view type and a binder.
 * getItemViewType, onCreateViewHolder and onBindViewHolder all go through that chain. One
 * AutopagerControl and one ClockControl are shared by the binders that need them and are started,
 * stopped or removed together. A list handed to the hourly carousel binder is walked to play or
 * cancel its animations.
 */
package com.pellenia.pellenia.offers.views.adapters.strategies;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.controllers.AutopagerControl;
import com.pellenia.pellenia.controllers.ClockControl;
import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.Offers;
import com.pellenia.pellenia.offers.views.adapters.OffersViewHolder;
import com.pellenia.pellenia.offers.views.adapters.OnOpenOfferListener;
import com.pellenia.pellenia.offers.views.adapters.listeners.OnFooterClickListener;
import com.pellenia.pellenia.offers.views.adapters.listeners.OnOfferUpdatedListener;
import com.pellenia.pellenia.offers.views.adapters.strategies.chains.OfferViewCreatorChain;
import com.pellenia.pellenia.offers.views.adapters.strategies.chains.binders.BannersViewBinder;
import com.pellenia.pellenia.offers.views.adapters.strategies.chains.binders.BrandsViewBinder;
import com.pellenia.pellenia.offers.views.adapters.strategies.chains.binders.CampaignCarouselViewBinder;
import com.pellenia.pellenia.offers.views.adapters.strategies.chains.binders.CampaignGridViewBinder;
import com.pellenia.pellenia.offers.views.adapters.strategies.chains.binders.CategoryCircleViewBinder;
import com.pellenia.pellenia.offers.views.adapters.strategies.chains.binders.CategoryGridViewBinder;
import com.pellenia.pellenia.offers.views.adapters.strategies.chains.binders.CategoryListViewBinder;
import com.pellenia.pellenia.offers.views.adapters.strategies.chains.binders.CommunicationBannerViewBinder;
import com.pellenia.pellenia.offers.views.adapters.strategies.chains.binders.CounterProductAndCarouselViewBinder;
import com.pellenia.pellenia.offers.views.adapters.strategies.chains.binders.CountingBannerViewBinder;
import com.pellenia.pellenia.offers.views.adapters.strategies.chains.binders.FooterBannerViewBinder;
import com.pellenia.pellenia.offers.views.adapters.strategies.chains.binders.GeofenceBannerViewBinder;
import com.pellenia.pellenia.offers.views.adapters.strategies.chains.binders.HourlyOffersCarouselViewBinder;
import com.pellenia.pellenia.offers.views.adapters.strategies.chains.binders.HourlyOffersViewBinder;
import com.pellenia.pellenia.offers.views.adapters.strategies.chains.binders.ImagesSliderViewBinder;
import com.pellenia.pellenia.offers.views.adapters.strategies.chains.binders.MultiGridFourCategoriesViewBinder;
import com.pellenia.pellenia.offers.views.adapters.strategies.chains.binders.MultiGridThreeCategoriesViewBinder;
import com.pellenia.pellenia.offers.views.adapters.strategies.chains.binders.VintageCarouselViewBinder;

import java.util.ArrayList;
import java.util.List;

public class OffersStrategyImpl implements OffersStrategy {

    private final Context context;
    /**
     * Passed to every bind call so that bound rows can report an offer being opened.
     */
    private final OnOpenOfferListener actionableOfferListener;
    /**
     * Shared with the banner binder; the view-control methods below start, stop or remove
     * everything it manages.
     */
    private final AutopagerControl autopagerControl;
    /**
     * One clock instance shared by the hourly offers, hourly carousel, counting banner and
     * counter-product binders, and driven by the view-control methods.
     */
    private final ClockControl clockControl;
    private final OnFooterClickListener footerListener;
    /**
     * Head of the binder chain. It is final and built once, so the binders and the controls they
     * hold last as long as this strategy.
     */
    private final OfferViewCreatorChain chain;
    /**
     * Animations that are in the chain. Useful for starting or cancelling them.
     */
    private List<LottieAnimationView> animationList = new ArrayList<>();
    /**
     * Null until setOffers is called. Every data query checks it and falls back to an empty
     * result.
     */
    private Offers offers;
    /**
     * Kept so that createOfferViewCreatorChain reuses the banner binder instead of building a new
     * one on later calls.
     */
    private BannersViewBinder mBannersBinder;
    private OnOfferUpdatedListener offerUpdateListener;
    /**
     * Fallback saving color, resolved once from R.color.saving during construction.
     */
    private int defaultSavingColor;

    public OffersStrategyImpl(Context context, OnOpenOfferListener actionableOfferListener,
                              OnOfferUpdatedListener onOfferUpdatedListener, OnFooterClickListener listener) {
        this.context = context;
        this.actionableOfferListener = actionableOfferListener;
        this.offerUpdateListener = onOfferUpdatedListener;
        autopagerControl = new AutopagerControl(context);
        clockControl = new ClockControl();
        this.footerListener = listener;
        // Order matters: the context, listeners and controls are assigned above because the link
        // factories pass them into binders. Moving this line earlier would hand those binders null
        // values.
        chain = createViewHolderCreationChain();
        defaultSavingColor = ContextCompat.getColor(context, R.color.saving);
    }

    @Override
    public void setOffers(Offers offers) {
        // Only the data reference changes; nothing here notifies the adapter.
        this.offers = offers;
    }

    @Override
    public int getCount() {
        // Without offers the list has zero rows until setOffers is called.
        if (offers != null) {
            return offers.offersSize();
        }
        return 0;
    }

    @Override
    public Offer getItem(int position) {
        return offers != null ? offers.getOffer(position) : null;
    }

    @Override
    public long getItemId(int position) {
        if (offers != null) {
            final Offer offer = offers.getOffer(position);
            // The row id is the offer's hashCode, so ids stay stable only while that hash does. A
            // missing offer or absent data yields -1.
            return offer != null ? offer.hashCode() : -1;
        } else {
            return -1;
        }
    }

    @Override
    public OfferViewType getItemViewType(int position) {

        // Gives UNKNOWN when there is no data or the position has no offer type. Otherwise the
        // chain maps the offer type, for example COMPONENT_BRANDS to BRANDS.
        if (offers != null) {
            Offer.OfferType offerType = offers.getOfferType(position);

            if (offerType != null) {
                return chain.getType(offerType);
            }
        }
        return OfferViewType.UNKNOWN;
    }

    @Override
    public void onBindViewHolder(OffersViewHolder holder, Offer current, int position) {
        // Sets values to the view.

        holder.setSavingColor(getSavingColor());

        // The saving color is set on the holder just above, before the chain binds the offer along
        // with the open-offer listener.
        chain.bindView(context, holder, current, position, actionableOfferListener);
    }

    @Override
    public OffersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OffersViewHolder holder = chain.createViewHolder(parent, viewType);
        // A null holder means no link produced one for this view type, for example UNKNOWN's id.
        // That case becomes a RuntimeException naming the type.
        if (holder == null) {
            throw new RuntimeException("No view holder for view type: " + viewType);
        } else {
            return holder;
        }
    }

    private OfferViewCreatorChain createViewHolderCreationChain() {
        // The banner link is the head, and the other links are added with addNext in this order. A
        // new row kind needs both a factory method here and a matching OfferViewType constant.
        OfferViewCreatorChain chain = createOfferViewCreatorChain();
        chain.addNext(createFooterCreatorChain());
        chain.addNext(createCampaignCarouselCreatorChain());
        chain.addNext(createVintageCarouselCreatorChain());
        chain.addNext(createHourlyOffersCreatorChain());
        chain.addNext(createCampaignGridCreatorChain());
        chain.addNext(createCategoryGridCreatorChain());
        chain.addNext(createCategoryListCreatorChain());
        chain.addNext(createGeofenceBannerCreatorChain());
        chain.addNext(createItemsSliderCreatorChain());
        chain.addNext(createCountingBannerCreatorChain());
        chain.addNext(createHourlyOffersCarouselCreatorChain());
        chain.addNext(createBrandsCreatorChain());
        chain.addNext(createCategoryCircleCreatorChain());
        chain.addNext(createCommunicationBannerCreatorChain());
        chain.addNext(createMultiGridFourCategoriesCreatorChain());
        chain.addNext(createMultiGridThreeCategoriesCreatorChain());
        chain.addNext(createCounterProductAndCarouselCreatorChain());
        return chain;
    }

    private OfferViewCreatorChain createBrandsCreatorChain() {
        return new OfferViewCreatorChain(Offer.OfferType.COMPONENT_BRANDS, OfferViewType.BRANDS,
                new BrandsViewBinder());
    }

    /**
     * This is the only link given animationList, so startAnimations and cancelAnimations act on
     * whatever views end up in that list.
     */
    private OfferViewCreatorChain createHourlyOffersCarouselCreatorChain() {
        return new OfferViewCreatorChain(
                Offer.OfferType.COMPONENT_HOURLY_OFFERS_CAROUSEL,
                OfferViewType.HOURLY_OFFERS_CAROUSEL,
                new HourlyOffersCarouselViewBinder(context, clockControl, offerUpdateListener, animationList));
    }

    private OfferViewCreatorChain createCountingBannerCreatorChain() {
        return new OfferViewCreatorChain(
                Offer.OfferType.COMPONENT_COUNTING_BANNER,
                OfferViewType.COUNTING_BANNER,
                new CountingBannerViewBinder(context, clockControl, offerUpdateListener));
    }

    /**
     * Builds the banner binder on first use, with the shared autopager; the head link uses this
     * binder.
     */
    private OfferViewCreatorChain createOfferViewCreatorChain() {
        if (mBannersBinder == null) {
            mBannersBinder = new BannersViewBinder(context, autopagerControl);
        }

        return new OfferViewCreatorChain(Offer.OfferType.COMPONENT_BANNER, OfferViewType.BANNER, mBannersBinder);
    }

    /**
     * Footer rows are bound with the footer listener captured at construction.
     */
    private OfferViewCreatorChain createFooterCreatorChain() {
        return new OfferViewCreatorChain(Offer.OfferType.COMPONENT_FOOTER, OfferViewType.FOOTER
                , new FooterBannerViewBinder(footerListener));
    }

    private OfferViewCreatorChain createGeofenceBannerCreatorChain() {
        return new OfferViewCreatorChain(Offer.OfferType.COMPONENT_GEOFENCE_BANNER
                , OfferViewType.GEOFENCE_BANNER
                , new GeofenceBannerViewBinder(context));
    }

    private OfferViewCreatorChain createCampaignCarouselCreatorChain() {
        return new OfferViewCreatorChain(Offer.OfferType.COMPONENT_CAMPAIGN_CAROUSEL,
                OfferViewType.CAMPAIGN_CAROUSEL,
                new CampaignCarouselViewBinder(context));
    }

    private OfferViewCreatorChain createVintageCarouselCreatorChain() {
        return new OfferViewCreatorChain(Offer.OfferType.COMPONENT_VINTAGE_CAROUSEL
                , OfferViewType.VINTAGE_CAROUSEL
                , new VintageCarouselViewBinder(context));
    }

    private OfferViewCreatorChain createHourlyOffersCreatorChain() {
        // Receives the same clock and update listener as the carousel, counting banner and
        // counter-product binders.
        return new OfferViewCreatorChain(Offer.OfferType.COMPONENT_HOURLY_OFFERS, OfferViewType.HOURLY_OFFERS,
                new HourlyOffersViewBinder(context, offerUpdateListener, clockControl));
    }

    private OfferViewCreatorChain createCampaignGridCreatorChain() {
        return new OfferViewCreatorChain(Offer.OfferType.COMPONENT_CAMPAIGN_GRID
                , OfferViewType.CAMPAIGN_GRID
                , new CampaignGridViewBinder(context));
    }

    private OfferViewCreatorChain createCategoryGridCreatorChain() {
        return new OfferViewCreatorChain(Offer.OfferType.COMPONENT_CATEGORY_GRID
                , OfferViewType.CATEGORY_GRID
                , new CategoryGridViewBinder());
    }

    private OfferViewCreatorChain createCategoryListCreatorChain() {
        return new OfferViewCreatorChain(Offer.OfferType.COMPONENT_CATEGORY_LIST
                , OfferViewType.CATEGORY_LIST
                , new CategoryListViewBinder());
    }

    private OfferViewCreatorChain createItemsSliderCreatorChain() {
        return new OfferViewCreatorChain(Offer.OfferType.COMPONENT_IMAGES_SLIDER
                , OfferViewType.IMAGES_SLIDER
                , new ImagesSliderViewBinder(context));
    }

    private OfferViewCreatorChain createCategoryCircleCreatorChain() {
        return new OfferViewCreatorChain(Offer.OfferType.COMPONENT_CATEGORY_CIRCLE,
                OfferViewType.CATEGORY_CIRCLE,
                new CategoryCircleViewBinder());
    }

    private OfferViewCreatorChain createCommunicationBannerCreatorChain() {
        return new OfferViewCreatorChain(Offer.OfferType.COMPONENT_COMMUNICATION_BANNER,
                OfferViewType.COMMUNICATION_BANNER,
                new CommunicationBannerViewBinder());
    }

    private OfferViewCreatorChain createMultiGridFourCategoriesCreatorChain() {
        return new OfferViewCreatorChain(Offer.OfferType.COMPONENT_MULTI_GRID_FOUR_CATEGORIES,
                OfferViewType.MULTI_GRID_FOUR_CATEGORIES,
                new MultiGridFourCategoriesViewBinder());
    }

    private OfferViewCreatorChain createMultiGridThreeCategoriesCreatorChain() {
        return new OfferViewCreatorChain(Offer.OfferType.COMPONENT_MULTI_GRID_THREE_CATEGORIES,
                OfferViewType.MULTI_GRID_THREE_CATEGORIES,
                new MultiGridThreeCategoriesViewBinder());
    }

    private OfferViewCreatorChain createCounterProductAndCarouselCreatorChain() {
        return new OfferViewCreatorChain(Offer.OfferType.COMPONENT_COUNTER_PRODUCT_AND_CAROUSEL,
                OfferViewType.COUNTER_PRODUCT_AND_CAROUSEL,
                new CounterProductAndCarouselViewBinder(context, offerUpdateListener, clockControl));
    }

    @Override
    public void startViewControls() {
        // Starts the autopager and the clock together; stopViewControls and removeViewControls
        // follow the same pair in the same order.
        autopagerControl.startAll();
        clockControl.startAll();
    }

    @Override
    public void removeViewControls() {
        autopagerControl.removeAll();
        clockControl.removeAll();
    }

    @Override
    public void stopViewControls() {
        autopagerControl.stopAll();
        clockControl.stopAll();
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
        // Walks the shared list. While it is empty this does nothing.
        for (LottieAnimationView animationView : animationList) {
            animationView.playAnimation();
        }
    }

    @Override
    public void cancelAnimations() {
        for (LottieAnimationView animationView : animationList) {
            animationView.cancelAnimation();
        }
    }

    public int getSavingColor() {
        // A saving color of -1 in offers means none is set. Example: with no offers, or with
        // getSavingColor() returning -1, the R.color.saving value is returned; otherwise the color
        // from offers is used.
        return (offers != null && offers.getSavingColor() != -1) ? offers.getSavingColor() : defaultSavingColor;
    }

    /**
     * Plain holder that wraps an item view and adds no fields.
     */
    public class ViewHolder extends OffersViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
