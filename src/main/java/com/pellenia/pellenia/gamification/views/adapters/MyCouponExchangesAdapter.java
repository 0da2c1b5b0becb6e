/*
 * Lists exchanged coupons in two sections, active ones first and then inactive ones, each with its
 * own header, and ends with a legals footer when a URL is given. Each section is built by
 * filtering the same input list on isActive, and a section with no matches adds nothing. Both
 * sections share the same header and item view types, and differ only in the header text and in
 * the color of the second column.
 */
package com.pellenia.pellenia.gamification.views.adapters;

import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.gamification.network.models.detail.CouponExchanged;
import com.pellenia.pellenia.gamification.views.adapters.groups.CouponExchangesGroup;
import com.pellenia.pellenia.gamification.views.adapters.groups.MyCouponsLegalsGroup;
import com.pellenia.pellenia.gamification.views.adapters.groups.SimpleHeaderGroup;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.List;

public class MyCouponExchangesAdapter extends GroupsRecyclerViewAdapter {

    private static final int HEADER_VIEW_TYPE = 0;
    private static final int ITEM_VIEW_TYPE = 1;
    private static final int FOOTER_VIEW_TYPE = 2;

    public MyCouponExchangesAdapter(@NonNull final Listener listener,
                                    @NonNull final List<CouponExchanged> couponExchanged,
                                    @Nullable final String legalsUrl,
                                    @NonNull final String legalsText,
                                    @StringRes final int footerTitle,
                                    @ColorRes final int firstColumnTextColorRes,
                                    @ColorRes final int secondColumnTextColorRes) {
        // An empty or null list adds neither section; the footer can still be shown on its own.
        if (CollectionUtils.isNotEmpty(couponExchanged)) {
            addActiveCouponGroups(listener, couponExchanged, firstColumnTextColorRes, secondColumnTextColorRes);
            addNotActiveCouponGroups(listener, couponExchanged, firstColumnTextColorRes);
        }

        if (StringUtils.isNotEmpty(legalsUrl)) {
            // Added after both sections, so it is always the last group.
            addGroup(new MyCouponsLegalsGroup(FOOTER_VIEW_TYPE, footerTitle, R.layout.my_coupon_exchanges_footer, legalsUrl, legalsText, listener));
        }
    }

    private void addNotActiveCouponGroups(Listener listener, List<CouponExchanged> couponExchanged, int firstColumnTextColorRes) {
        final List<CouponExchanged> notActiveCouponExchanged = CollectionUtils.filter(couponExchanged, new CollectionUtils.Filter<CouponExchanged>() {
            @Override
            public boolean apply(CouponExchanged value) {
                // Negates the filter in addActiveCouponGroups, so each coupon lands in exactly one
                // section; the two filters are run one after the other over the same list.
                return !value.isActive();
            }
        });

        if (CollectionUtils.isNotEmpty(notActiveCouponExchanged)) {
            addGroup(new SimpleHeaderGroup(HEADER_VIEW_TYPE, R.string.coupon_exchanges_header_not_active, R.layout.my_coupon_exchanges_header));
            // Inactive coupons always use grey120 for the second column, and the caller's second
            // column color is used only for active ones.
            addGroup(new CouponExchangesGroup(ITEM_VIEW_TYPE, firstColumnTextColorRes, R.color.grey120, notActiveCouponExchanged, listener));
        }
    }

    private void addActiveCouponGroups(final Listener listener,
                                       List<CouponExchanged> couponExchanged,
                                       int firstColumnTextColorRes,
                                       int secondColumnTextColorRes) {
        final List<CouponExchanged> activeCouponExchanged = CollectionUtils.filter(couponExchanged, new CollectionUtils.Filter<CouponExchanged>() {
            @Override
            public boolean apply(CouponExchanged value) {
                return value.isActive();
            }
        });

        if (CollectionUtils.isNotEmpty(activeCouponExchanged)) {
            // This call runs before addNotActiveCouponGroups in the constructor, so the active
            // section appears above the inactive one.
            addGroup(new SimpleHeaderGroup(HEADER_VIEW_TYPE, R.string.coupon_exchanges_header_active, R.layout.my_coupon_exchanges_header));
            addGroup(new CouponExchangesGroup(ITEM_VIEW_TYPE, firstColumnTextColorRes, secondColumnTextColorRes, activeCouponExchanged, listener));
        }
    }

    /**
     * Combines the footer and item callbacks, so the single listener passed to the constructor
     * serves both groups.
     */
    public interface Listener extends MyCouponsLegalsGroup.Listener, CouponExchangesGroup.Listener {
    }
}
