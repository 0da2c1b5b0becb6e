/*
 * Builds and binds a horizontally paging banner strip for a Banners offer, and registers each
 * pager with an AutopagerControl so it pages by itself until touched. createViewHolder inflates a
 * layout whose root is the ViewPager and attaches one BannerAdapter per holder. bind sizes the
 * pager from the banner's aspect ratio, hands the banners and listeners to that adapter, then
 * registers the pager for automatic paging. A touch listener stops automatic paging while a finger
 * is down and restarts it on release or cancel.
 */
package com.pellenia.pellenia.offers.views.adapters.strategies.chains.binders;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.controllers.AutopagerControl;
import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.components.Banners;
import com.pellenia.pellenia.offers.views.adapters.OffersViewHolder;
import com.pellenia.pellenia.offers.views.adapters.OnOpenOfferListener;
import com.pellenia.pellenia.offers.views.adapters.components.BannerAdapter;
import com.pellenia.pellenia.utils.ScreenUtils;

public class BannersViewBinder extends OfferViewBinder {

    private final AutopagerControl autopagerControl;
    /**
     * Screen width in pixels, read once at construction and used as the pager's width when scaling
     * its height.
     */
    private final int screenWidth;

    public BannersViewBinder(@NonNull Context context, @NonNull AutopagerControl autopagerControl) {
        this.autopagerControl = autopagerControl;
        this.screenWidth = ScreenUtils.getScreenWidthInPixels(context);
    }

    @Override
    public OffersViewHolder createViewHolder(@NonNull ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.offer_component_banners, parent, false);
        return new BannersViewHolder(view);
    }

    @Override
    public void bind(@NonNull Context context, @NonNull OffersViewHolder viewHolder, @NonNull Offer offer,
                     final int position, @Nullable final OnOpenOfferListener listener) {
        // The casts rely on the chain pairing this binder only with holders from its own
        // createViewHolder and with banner offers.
        BannersViewHolder vh = (BannersViewHolder) viewHolder;
        showBanners((Banners) offer, position, listener, vh);
        registerAutopager(vh.pager);
    }

    private void showBanners(@NonNull Banners offer, final int position, @Nullable final OnOpenOfferListener listener,
                             @NonNull BannersViewHolder vh) {
        updatePagerHeight(offer, vh.pager);
        // Reports the banner component's 1-based list position; a strip at adapter position 0 is
        // tracked as "1".
        final BannerAdapter.OnBannerTappedListener bannerTappedListener = new BannerAdapter.OnBannerTappedListener() {
            @Override
            public void onBannerTapped() {
                if (listener != null) {
                    listener.trackEvent("BannerTapPosition", String.valueOf(position + 1));
                }
            }
        };

        // Listeners and banners are set before notifyDataSetChanged, so the refresh sees both.
        vh.adapter.setListeners(bannerTappedListener, listener);
        vh.adapter.setBanners(offer.getBanners());
        vh.adapter.notifyDataSetChanged();
    }

    private void updatePagerHeight(@NonNull Banners offer, @NonNull final ViewPager pager) {
        ViewGroup.LayoutParams params = pager.getLayoutParams();
        // Keeps the banner aspect ratio at full screen width. A banner 600 wide and 300 high on a
        // 1080 px screen gives 300 * 1080 / 600 = 540 px. The double cast avoids integer division
        // before the result is truncated.
        params.height = (int) ((double) offer.getBannerHeight() * screenWidth / offer.getBannerWidth());
        pager.setLayoutParams(params);
    }

    private void registerAutopager(@NonNull final ViewPager pager) {
        pager.setOnTouchListener(new View.OnTouchListener() {

            // Per-listener flag, so stopping and the parent call run once per gesture rather than
            // on every ACTION_MOVE.
            private boolean canceled;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (MotionEventCompat.getActionMasked(event)) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_SCROLL:
                        if (!canceled) {
                            canceled = true;
                            // Keeps the enclosing scrolling parent from taking over the horizontal
                            // swipe.
                            pager.getParent().requestDisallowInterceptTouchEvent(true);
                            autopagerControl.stop(pager);
                        }
                        break;
                    // On release or cancel, gives touch interception back to the parent and adds
                    // and starts automatic paging again, in the same order as the initial
                    // registration.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        pager.getParent().requestDisallowInterceptTouchEvent(false);
                        canceled = false;
                        autopagerControl.safeAdd(pager);
                        autopagerControl.start(pager);
                        break;
                    default:
                        break;
                }

                // Returns false so the ViewPager still receives and handles the event itself.
                return false;
            }
        });
        // Runs on every bind. For a recycled pager, the new touch listener replaces the one set
        // earlier.
        autopagerControl.safeAdd(pager);
        autopagerControl.start(pager);
    }

    private static class BannersViewHolder extends OffersViewHolder {

        final ViewPager pager;
        final BannerAdapter adapter;

        BannersViewHolder(View itemView) {
            super(itemView);
            // The inflated root view is itself the ViewPager.
            this.pager = (ViewPager) itemView;
            this.adapter = new BannerAdapter(itemView.getContext());
            // Keeps up to three pages on each side of the current one attached.
            this.pager.setOffscreenPageLimit(3);
            this.pager.setAdapter(adapter);
        }
    }
}
