/*
 * Adds an HTTP Basic Authorization header to the gift list headers, choosing the secret by
 * matching the active base URL. The lookup runs on every getServiceHeaders call, so a base URL
 * changed in preferences takes effect on the next request.
 */
package com.pellenia.pellenia.network.configurator;

import android.content.Context;
import android.util.Base64;

import com.pellenia.pellenia.R;

import java.util.Map;

public class GiftListOauthConfigurator extends GiftListConfigurator {
    public GiftListOauthConfigurator(Context context) {
        super(context);
    }

    @Override
    public Map<String, String> getServiceHeaders() {

        Map<String, String> representativeHeader = super.getServiceHeaders();

        String authorizationHeader = "Basic " + Base64.encodeToString(("mobile_android:" + getGiftListClientSecret()).getBytes(), Base64.NO_WRAP);
        representativeHeader.put("Authorization", authorizationHeader);

        return representativeHeader;
    }

    // Looks up the client secret paired with the active gift list base URL
    private String getGiftListClientSecret() {

        // The two resource arrays are read as parallel lists, so they must stay in the same order.
        // For example, a match on the second URL returns the second secret, and no match returns
        // null.
        String[] urls = context.getResources().getStringArray(R.array.giftListApiBaseURLs);
        String[] secrets = context.getResources().getStringArray(R.array.giftListClientSecret);
        String baseURLGiftListActive = getServiceBaseUrl();

        for(int i = 0; i < urls.length; i++){
            if(baseURLGiftListActive.equalsIgnoreCase(urls[i])){
                return secrets[i];
            }
        }

        return null;
    }
}
