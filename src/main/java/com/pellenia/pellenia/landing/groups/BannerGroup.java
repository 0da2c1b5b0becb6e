/*
 * Shows one landing component as a banner pager that pages by itself. The group wraps a single
 * Component. Each bind sizes the ViewPager from a banner's aspect ratio, gives it a new
 * BannerAdapter over all of the component's items, and registers the pager with an
 * AutopagerControl. A touch listener stops automatic paging while a finger is down and restarts it
 * on release. During the gesture it also tells the parent not to intercept touches.
 */
package com.pellenia.pellenia.landing.groups;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.controllers.AutopagerControl;
import com.pellenia.pellenia.landing.LandingListener;
import com.pellenia.pellenia.landing.adapters.BannerAdapter;
import com.pellenia.pellenia.landing.models.Component;
import com.pellenia.pellenia.landing.models.ItemLanding;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.Collections;

public class BannerGroup extends GroupsRecyclerViewAdapter.Group<Component, BannerGroup.ViewHolder> {

    /**
     * Number of pages on each side of the current one that the ViewPager keeps built.
     */
    private static int PAGE_LIMIT = 3;

    private final int screenWidth;

    /**
     * A single controller per group, built from the constructor's context and used for every pager
     * this group binds.
     */
    private AutopagerControl autopagerControl;
    private LandingListener listener;
    private String nameComponent;

    public BannerGroup(int groupId, Component banners, Context context, LandingListener listener, String nameComponent) {
        super(groupId, Collections.singletonList(banners));
        autopagerControl = new AutopagerControl(context);
        screenWidth = ScreenUtils.getScreenWidthInPixels(context);
        this.listener = listener;
        this.nameComponent = nameComponent;
    }

    @Override
    public void onBindViewHolder(BannerGroup.ViewHolder holder, int position) {
        Component component = getItem(position);
        // With no component or no items nothing is set, so a recycled holder keeps whatever its
        // pager already showed.
        if (component != null && CollectionUtils.isNotEmpty(component.getItemLandings())) {
            updatePagerHeight(component.getItemLandings().get(position), holder.vpBanners);
            BannerAdapter adapter = new BannerAdapter(component.getItemLandings(), holder.vpBanners.getContext(), listener, nameComponent);
            holder.vpBanners.setOffscreenPageLimit(PAGE_LIMIT);
            holder.vpBanners.setAdapter(adapter);
            registerAutopager(holder.vpBanners);
        }
    }

    @Override
    public BannerGroup.ViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater layoutInflater) {
        View itemView = layoutInflater.inflate(R.layout.offer_component_banners, parent, false);
        return new BannerGroup.ViewHolder(itemView);
    }

    private void updatePagerHeight(ItemLanding firstItemLandingItem, ViewPager vpBanners) {
        ViewGroup.LayoutParams layoutParams = vpBanners.getLayoutParams();
        // Scales the banner's height by screenWidth/width and truncates. For example, a 1000x250
        // banner on a 1080-pixel screen gives 250*1080/1000 = 270. Working in double avoids int
        // overflow of the product, and only the final cast drops the fraction.
        layoutParams.height = (int) ((double) firstItemLandingItem.getHeight() * screenWidth / firstItemLandingItem.getWidth());
        vpBanners.setLayoutParams(layoutParams);
    }

    private void registerAutopager(final ViewPager pager) {
        pager.setOnTouchListener(new View.OnTouchListener() {
            // Per-gesture flag, so the parent call and stop() run once, at the first
            // DOWN/MOVE/SCROLL, rather than on every move event.
            private boolean canceled;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (MotionEventCompat.getActionMasked(event)) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_SCROLL:
                        if (!canceled) {
                            canceled = true;
                            // Keeps the enclosing scrolling parent from taking over the gesture
                            // while the user swipes between banners.
                            pager.getParent().requestDisallowInterceptTouchEvent(true);
                            autopagerControl.stop(pager);
                        }
                        // Returning false leaves the event to the ViewPager's own handling, so
                        // manual swiping still works.
                        return false;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        pager.getParent().requestDisallowInterceptTouchEvent(false);
                        canceled = false;
                        // Re-adding before start() lets automatic paging resume once the finger
                        // lifts or the gesture is cancelled.
                        autopagerControl.safeAdd(pager);
                        autopagerControl.start(pager);
                        return false;

                    default:
                        return false;
                }
            }
        });
        // Paging starts as soon as the pager is bound, before any touch happens.
        autopagerControl.safeAdd(pager);
        autopagerControl.start(pager);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ViewPager vpBanners;

        public ViewHolder(View itemView) {
            super(itemView);
            vpBanners = itemView.findViewById(R.id.vpBanners);
        }
    }
}
