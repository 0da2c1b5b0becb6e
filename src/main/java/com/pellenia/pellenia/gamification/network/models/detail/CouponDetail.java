/*
 * Maps a coupon detail JSON object, with a nested exchange block and a legals block, onto Gson
 * fields. Callers see a flat set of getters that reach into the private nested classes and return
 * null or false when a block is absent.
 */
package com.pellenia.pellenia.gamification.network.models.detail;

import com.google.gson.annotations.SerializedName;

public class CouponDetail {

    private String title;

    private String subtitle;

    /**
     * Gson fills this from the snake_case key "image_url".
     */
    @SerializedName("image_url")
    private String imageUrl;

    /**
     * Stays null when the JSON has no exchange block; the exchange getters below guard against
     * that.
     */
    private Exchange exchange;

    private Legals legals;

    /**
     * Private so callers only read exchange values through the null-guarded outer getters.
     */
    private static class Exchange {

        @SerializedName("score_description")
        private String scoreDescription;

        /**
         * JSON key "enable" is a boolean and defaults to false when the key is missing.
         */
        @SerializedName("enable")
        private boolean exchangeEnabled;

        @SerializedName("user_current_score")
        private String userCurrentScore;

        @SerializedName("score")
        private String score;

        @SerializedName("user_after_exchange_score")
        private String userAfterExchangeScore;

        private String conditions;

        public String getScoreDescription() {
            return scoreDescription;
        }

        public boolean isExchangeEnabled() {
            return exchangeEnabled;
        }

        public String getUserCurrentScore() {
            return userCurrentScore;
        }

        public String getScore() {
            return score;
        }

        public String getUserAfterExchangeScore() {
            return userAfterExchangeScore;
        }

        public String getConditions() {
            return conditions;
        }
    }

    private static class Legals {
        private String description;
        private String url;

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Each exchange getter uses the same pattern: delegate when exchange exists, otherwise return
     * null.
     */
    public String getScoreDescription() {
        return exchange != null ? exchange.getScoreDescription() : null;
    }

    /**
     * Returns false both when exchange is absent and when it is present with enable false.
     */
    public boolean isExchangeEnabled() {
        return exchange != null && exchange.isExchangeEnabled();
    }

    public String getUserCurrentScore() {
        return exchange != null ? exchange.getUserCurrentScore() : null;
    }

    public String getScore() {
        return exchange != null ? exchange.getScore() : null;
    }

    public String getUserAfterExchangeScore() {
        return exchange != null ? exchange.getUserAfterExchangeScore() : null;
    }

    /**
     * Reads the legals description, not exchange.conditions; getExchangeConditions returns the
     * latter.
     */
    public String getConditions() {
        return legals != null ? legals.getDescription() : null;
    }

    public String getExchangeConditions() {
        return exchange != null ? exchange.getConditions() : null;
    }

    /**
     * Returns the legals url, or null when the legals block is absent.
     */
    public String getTermsAndConditionsUrl() {
        return legals != null ? legals.getUrl() : null;
    }
}
