/*
 * Shows one banner page per ItemLanding in a PagerAdapter. instantiateItem inflates a page,
 * attaches it to the container and passes it to showBanner, which loads the image and wires the
 * click area. The inflated view is also the page key: isViewFromObject compares by identity, and
 * destroyItem removes that same view. getItemPosition returns POSITION_NONE, so when the data is
 * reported as changed, every page is destroyed and rebuilt rather than reused.
 */
package com.pellenia.pellenia.landing.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.landing.LandingListener;
import com.pellenia.pellenia.landing.models.ItemLanding;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private final List<ItemLanding> banners;
    private final Context context;
    private LandingListener listener;
    private String nameComponent;

    public BannerAdapter(List<ItemLanding> banners, Context context, LandingListener listener, String nameComponent) {
        this.banners = banners;
        this.context = context;
        this.listener = listener;
        this.nameComponent = nameComponent;
    }

    @Override
    public int getCount() {
        return CollectionUtils.safeSize(banners);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ItemLanding banner = banners.get(position);
        // The view is inflated with attachToRoot false and then added by hand on the next line, so
        // it is attached exactly once and can be returned as the page key.
        ViewGroup bannerView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.offer_component_banners_item,
            container,
            false);
        // The pager does not attach pages itself; without this addView the page would never
        // appear, and destroyItem would have nothing to remove.
        container.addView(bannerView);

        showBanner(banner, bannerView, position);

        return bannerView;
    }

    private void showBanner(ItemLanding banner, ViewGroup bannerView, int position) {
        ImageView bannerImageView = (ImageView) bannerView.findViewById(R.id.bannerImage);
        loadImage(banner, bannerImageView);
        View actionable = bannerView.findViewById(R.id.actionable);
        setListener(banner, actionable, position);
    }

    private void loadImage(ItemLanding banner, ImageView imageView) {
        // With an empty image URL no request is made, and the ImageView keeps whatever the layout
        // gives it.
        if (StringUtils.isNotEmpty(banner.getImageUrl())) {
            new ImageRequest(context, banner.getImageUrl(), imageView)
                .placeHolderResourceId(R.drawable.bg_image_placeholder_horizontal_360)
                .showBrokenImageDarkBackgroundOnError()
                .execute();
        }
    }

    private void setListener(final ItemLanding banner, View view, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, clicks are silently ignored.
                if (listener != null) {
                    // The position is the page index captured when the page was built, which stays
                    // current because POSITION_NONE forces pages to be rebuilt when the data
                    // changes.
                    listener.onClick(banner, nameComponent, position);
                }
            }
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every existing page as gone after a data change.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view itself, so only the exact object returned from
        // instantiateItem matches.
        return view == object;
    }
}
