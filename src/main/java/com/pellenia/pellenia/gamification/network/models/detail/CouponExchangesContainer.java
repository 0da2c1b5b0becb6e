/*
 * Holds a list of exchanged coupons plus a list of legal entries, both parcelable as typed lists.
 * Getters split the coupons by origin into gamification and scratch-card subsets. They also pick
 * the matching legal url for each origin by scanning the legals list for the first entry of that
 * origin.
 */
package com.pellenia.pellenia.gamification.network.models.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.List;

public class CouponExchangesContainer implements Parcelable {

    /**
     * Neither list is assigned here beyond the Parcel constructor; the getters guard reads through
     * CollectionUtils.
     */
    private List<CouponExchanged> items;

    private List<Legal> legals;

    /**
     * Pairs a url with an origin so each coupon origin can have its own legal link.
     */
    private static class Legal implements Parcelable {
        private String origin;

        private String url;

        /**
         * Reads url before origin, matching the write order in writeToParcel below.
         */
        protected Legal(Parcel in) {
            url = in.readString();
            origin = in.readString();
        }

        public static final Creator<Legal> CREATOR = new Creator<Legal>() {
            @Override
            public Legal createFromParcel(Parcel in) {
                return new Legal(in);
            }

            @Override
            public Legal[] newArray(int size) {
                return new Legal[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Uses the same case-insensitive origin values as CouponExchanged, so a legal entry
         * matches coupons of that origin.
         */
        boolean isGamificationType() {
            return "GAMIFICATION".equalsIgnoreCase(origin);
        }

        boolean isScratchCardType() {
            return "SCRATCHES".equalsIgnoreCase(origin);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeString(origin);
        }
    }

    protected CouponExchangesContainer(Parcel in) {
        // Items come before legals here and in writeToParcel; reversing one side would decode the
        // lists as the wrong element type.
        items = in.createTypedArrayList(CouponExchanged.CREATOR);
        legals = in.createTypedArrayList(CouponExchangesContainer.Legal.CREATOR);
    }

    public static final Creator<CouponExchangesContainer> CREATOR = new Creator<CouponExchangesContainer>() {
        @Override
        public CouponExchangesContainer createFromParcel(Parcel in) {
            return new CouponExchangesContainer(in);
        }

        @Override
        public CouponExchangesContainer[] newArray(int size) {
            return new CouponExchangesContainer[size];
        }
    };

    public List<CouponExchanged> getItems() {
        return CollectionUtils.safeList(items);
    }

    /**
     * Builds its result from getItems() rather than the raw field, then keeps elements whose
     * origin is gamification.
     */
    public List<CouponExchanged> getGamificationItems() {
        return CollectionUtils.filter(getItems(), new CollectionUtils.Filter<CouponExchanged>() {
            @Override
            public boolean apply(CouponExchanged element) {
                return element.isGamificationType();
            }
        });
    }

    /**
     * Returns null when legals is null or empty before any search runs.
     */
    public String getGamificationLegalUrl() {
        if (CollectionUtils.isNullOrEmpty(legals)) {
            return null;
        }

        // Takes the first legal of gamification origin; a later entry of the same origin is never
        // returned.
        Legal legal = CollectionUtils.findFirstThatMatches(legals, new CollectionUtils.Finder<Legal>() {
            @Override
            public boolean find(Legal element) {
                return element.isGamificationType();
            }
        });

        // Null when no legal entry has that origin, so callers must handle a missing url.
        return legal != null ? legal.getUrl() : null;
    }

    /**
     * Same filtering as getGamificationItems, but keeps scratch-card origin coupons.
     */
    public List<CouponExchanged> getScratchCardItems() {
        return CollectionUtils.filter(getItems(), new CollectionUtils.Filter<CouponExchanged>() {
            @Override
            public boolean apply(CouponExchanged element) {
                return element.isScratchCardType();
            }
        });
    }

    /**
     * Mirrors getGamificationLegalUrl with the scratch-card origin.
     */
    public String getScratchCardLegalUrl() {
        if (CollectionUtils.isNullOrEmpty(legals)) {
            return null;
        }

        Legal legal = CollectionUtils.findFirstThatMatches(legals, new CollectionUtils.Finder<Legal>() {
            @Override
            public boolean find(Legal element) {
                return element.isScratchCardType();
            }
        });

        return legal != null ? legal.getUrl() : null;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
        dest.writeTypedList(legals);
    }
}
