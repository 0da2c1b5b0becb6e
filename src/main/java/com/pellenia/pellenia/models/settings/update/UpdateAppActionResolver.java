/*
 * Supplies the two update destinations: the store URI from MarketUtils, and the service base URL
 * joined directly to the web suffix.
 */
package com.pellenia.pellenia.models.settings.update;

import android.content.Context;

import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.utils.MarketUtils;

public class UpdateAppActionResolver {

    private final Context mContext;

    public UpdateAppActionResolver(Context context) {
        // Keeps the application context so that a passed Activity is not retained by this object.
        mContext = context.getApplicationContext();
    }

    public String getMarketUrl() {
        return MarketUtils.getMarketUri(mContext).toString();
    }

    public String getWebUrl() {
        return AbstractService.DefaultUrls.getBaseUrl() + AbstractService.DefaultUrls.getWebUrlSuffix();
    }
}
