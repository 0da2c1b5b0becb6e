/*
 * Pages a list of banner elements in a ViewPager-style pager. Each page is inflated fresh in
 * instantiateItem, its image is requested with a placeholder, and its text and installment tags
 * are added. Its actionable view is wired to track the tap and then open the banner through the
 * OnOpenOfferListener. setBanners replaces the list contents without notifying the pager.
 * getItemPosition returns POSITION_NONE, so every page is rebuilt whenever the pager is notified
 * of a change.
 */
package com.pellenia.pellenia.offers.views.adapters.components;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.offers.models.LinkType;
import com.pellenia.pellenia.offers.models.elements.BaseElement;
import com.pellenia.pellenia.offers.views.adapters.OnOpenOfferListener;
import com.pellenia.pellenia.products.network.models.Tag;
import com.pellenia.pellenia.products.views.TagHelper;
import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private final Context context;
    private final List<BaseElement> banners;
    /**
     * Optional extra callback, told after a tap has been tracked. It may be null.
     */
    private OnBannerTappedListener bannerTappedListener;
    private OnOpenOfferListener listener;

    public interface OnBannerTappedListener {
        void onBannerTapped();
    }

    public BannerAdapter(Context context) {
        this.context = context;
        banners = new ArrayList<>();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final BaseElement banner = banners.get(position);
        // The page is inflated with attachToRoot false and added by hand, so the layout itself can
        // be returned as the page key that isViewFromObject compares.
        ViewGroup bannerLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.offer_component_banners_item, container, false);
        container.addView(bannerLayout);

        showBanner(banner, bannerLayout);
        showTags(banner, bannerLayout);

        return bannerLayout;
    }

    private void showBanner(BaseElement banner, ViewGroup bannerLayout) {
        loadImage(banner, (ImageView) bannerLayout.findViewById(R.id.bannerImage));
        setListener(banner, bannerLayout.findViewById(R.id.actionable));
    }

    private void showTags(BaseElement banner, ViewGroup bannerLayout) {
        ViewGroup tagContainer = (ViewGroup) bannerLayout.findViewById(R.id.tagContainer);

        // With tags, the container is cleared and only text or installments tags are shown, while
        // other tag types are skipped. Without tags, the container is hidden.
        if (CollectionUtils.isNotEmpty(banner.getTags())) {
            tagContainer.removeAllViews();
            for (Tag tag : banner.getTags()) {
                if (tag.isTypeText() || tag.isTypeInstallments()) {
                    TagHelper.INSTANCE.showTagTextOrInstallments(context, tagContainer, tag);
                }
            }
        } else {
            tagContainer.setVisibility(View.GONE);
        }
    }

    private void setListener(final BaseElement banner, View actionable) {
        // NO_ACTION banners get no click listener and a disabled view, so a tap on them does
        // nothing.
        if (banner.getOfferLinkType() != LinkType.NO_ACTION) {
            actionable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap made before setListeners has been called neither tracks nor opens
                    // anything.
                    if (listener != null) {
                        trackBannerTap(listener, banner);
                        listener.onOpenOfferElement(banner);
                    }
                }
            });
            actionable.setEnabled(true);
        } else {
            actionable.setOnClickListener(null);
            actionable.setEnabled(false);
        }
    }

    private void trackBannerTap(OnOpenOfferListener listener, BaseElement banner) {
        // The tap is tracked before onOpenOfferElement is called.
        listener.trackEvent("BannerTap", banner.getBannerTrackingDescription());
        if (bannerTappedListener != null) {
            bannerTappedListener.onBannerTapped();
        }
    }

    private void loadImage(BaseElement banner, ImageView imageView) {
        new ImageRequest(context, banner.getImageUrl(), imageView)
                .placeHolderResourceId(R.drawable.bg_image_placeholder_horizontal_360)
                .showBrokenImageDarkBackgroundOnError()
                .execute();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    public void setBanners(List<BaseElement> newBanners) {
        // The contents are copied into the adapter's own final list, so later changes to the
        // caller's list object are not seen. The caller must still notify the pager.
        banners.clear();
        banners.addAll(newBanners);
    }

    public void setListeners(OnBannerTappedListener bannerTappedListener, OnOpenOfferListener listeners) {
        this.bannerTappedListener = bannerTappedListener;
        listener = listeners;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-create every page on notifyDataSetChanged,
        // so new banners replace the old pages instead of leaving them in place.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page layout itself, so a reference comparison is enough.
        return view == object;
    }
}
