/*
 * Callbacks for footer taps: rating the app, or opening a titled link URL.
 */
package com.pellenia.pellenia.offers.views.adapters.listeners;

public interface OnFooterClickListener {
    void onRateAppClicked();

    void onFooterUrlClicked(String url, String title);
}
