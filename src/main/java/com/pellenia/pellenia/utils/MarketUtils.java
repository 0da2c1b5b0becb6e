/*
 * Picks the URI for the app's store page. It uses the store URI from the deep link helper when
 * some activity can open it, and otherwise the web store URI, which is returned without its own
 * check.
 */
package com.pellenia.pellenia.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pellenia.pellenia.utils.deeplink.DeepLinkingUrisUtils;

public class MarketUtils {

    private MarketUtils() {
        throw new AssertionError(this.getClass().toString() + " cannot be instantiated.");
    }

    public static Uri getMarketUri(Context context) {
        Uri uri = DeepLinkingUrisUtils.getOpenStoreUri(context);

        final boolean marketAvailable = ActivityUtils.isActivityAvailable(context, new Intent(Intent.ACTION_VIEW, uri));
        if (!marketAvailable) {
            uri = DeepLinkingUrisUtils.getOpenWebStoreUri(context);
        }
        return uri;
    }
}
