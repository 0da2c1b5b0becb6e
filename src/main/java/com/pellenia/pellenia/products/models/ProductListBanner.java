package com.pellenia.pellenia.products.models;

import com.pellenia.pellenia.offers.models.components.FormattedText;

/**
 * Banner shown as the first row of a product list. ANSES and Bapro banners carry a promotion that
 * is applied once the user enters a document number (and gender for Bapro); status tells whether
 * it was applied to the list.
 */
public class ProductListBanner {

    private static final String TYPE_ANSES = "anses";
    private static final String TYPE_BAPRO = "bapro";

    private final String mId;
    private final String mUrl;
    private final String mType;
    private final int mWidth;
    private final int mHeight;
    private final FormattedText mFormattedText;
    private final String mActionMessage;
    private final Status mStatus;

    public ProductListBanner(String id, String url, String type, int width, int height, FormattedText formattedText,
                             String actionMessage, Status status) {
        mId = id;
        mUrl = url;
        mType = type;
        mWidth = width;
        mHeight = height;
        mFormattedText = formattedText;
        mActionMessage = actionMessage;
        mStatus = status;
    }

    public String getId() {
        return mId;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public FormattedText getFormattedText() {
        return mFormattedText;
    }

    public String getActionMessage() {
        return mActionMessage;
    }

    public Status getStatus() {
        return mStatus;
    }

    public boolean isAnsesBanner() {
        return TYPE_ANSES.equalsIgnoreCase(mType);
    }

    public boolean isBaproBanner() {
        return TYPE_BAPRO.equalsIgnoreCase(mType);
    }

    public enum Status {
        SUCCESS("SUCCESS"),
        FAILURE("FAILURE"),
        UNKNOWN("UNKNOWN");

        private final String text;

        Status(String text) {
            this.text = text;
        }

        /**
         * Matches the text case-insensitively. Null or no match returns UNKNOWN, never null.
         */
        public static Status getEnum(String text) {
            if (text != null) {
                for (Status status : values()) {
                    if (text.equalsIgnoreCase(status.text)) {
                        return status;
                    }
                }
            }
            return UNKNOWN;
        }
    }
}
