/*
 * Turns the gift-list Report held in a mutable field into display values: a localized type title,
 * drawable ids for the type icon and the detail header, a formatted date, and a relative-day label
 * for one present. setReport must be called first. Until then, or after setting null, every getter
 * returns null or 0. Types outside the listed cases also yield null or 0.
 */
package com.pellenia.pellenia.giftlist.views;

import android.content.Context;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.giftlist.network.models.Present;
import com.pellenia.pellenia.giftlist.network.models.Report;
import com.pellenia.pellenia.utils.DateUtils;

import java.util.Date;

public class GiftListDrawer implements GiftListDrawable {

    private final Context context;
    private Report report;

    public GiftListDrawer(Context context) {
        this.context = context;
    }

    @Override
    public String getTypeTitle() {
        if (report != null) {
            switch (report.getType()) {
                case WEDDING:
                    return context.getString(R.string.type_wedding);
                case TEEN:
                    return context.getString(R.string.type_teen);
                case TRAVEL:
                    return context.getString(R.string.type_travel);
            }
        }
        return null;
    }

    @Override
    public int getTypeImage() {
        if (report != null) {
            switch (report.getType()) {
                case WEDDING:
                    return R.drawable.ic_type_wedding;
                case TEEN:
                    return R.drawable.ic_type_teens;
                case TRAVEL:
                    return R.drawable.ic_travel;
            }
        }
        // 0 serves as the no-image result, since Android never assigns resource id 0.
        return 0;
    }

    @Override
    public int getImageHeader() {
        if (report != null) {
            switch (report.getType()) {
                case WEDDING:
                    return R.drawable.bg_detail_wedding;
                case TEEN:
                // TEEN falls through, so TEEN and TRAVEL share the teens header image.
                case TRAVEL:
                    return R.drawable.bg_detail_teens;
            }
        }
        return 0;
    }

    @Override
    public String getDate() {
        if (report == null || report.getDate() == null) {
            return null;
        }
        // The pattern gives a two-digit day, full month name and four-digit year.
        return DateUtils.serverDateFormat(report.getDate(), "dd MMMM yyyy");
    }

    @Override
    public void setReport(Report report) {
        this.report = report;
    }

    @Override
    public String getDaysDifferenceForPresentPosition(int position) {
        if (report == null) {
            return null;
        }
        // The present lookup may yield null for a position, so it is checked before reading its
        // date.
        Present present = report.getPresent(position);
        if (present == null) {
            return null;
        }
        Date date = present.getDate();
        if (date == null) {
            return null;
        }
        long currentDateInMillis = new Date().getTime();
        int daysDifference = DateUtils.getDaysDifference(date.getTime(), currentDateInMillis);

        // The label depends on the whole-day gap. For example, 0 gives today, 1 gives yesterday,
        // and 5 fills the since string with 5. Any value below zero falls through to null.
        if (daysDifference == 0) {
            return context.getString(R.string.gift_list_today);
        } else if (daysDifference == 1) {
            return context.getString(R.string.gift_list_yesterday);
        } else if (daysDifference > 1) {
            return context.getString(R.string.gift_list_since, daysDifference);
        }
        return null;
    }
}
