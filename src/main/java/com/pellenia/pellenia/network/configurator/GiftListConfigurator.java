/*
 * Supplies the gift list base URL from preferences and a header map that asks for JSON, adding the
 * Mockey scenario header only outside release builds.
 */
package com.pellenia.pellenia.network.configurator;

import android.content.Context;

import com.pellenia.pellenia.models.AppPreferences;
import com.pellenia.pellenia.utils.BuildTypeUtils;

import java.util.HashMap;
import java.util.Map;

public class GiftListConfigurator implements ServiceConfigurator {
    protected Context context;

    public GiftListConfigurator(Context context) {
        this.context = context;
    }

    @Override
    public String getServiceBaseUrl() {
        return AppPreferences.getGiftListBaseServiceUrl(context);
    }

    @Override
    public Map<String, String> getServiceHeaders() {
        // Each call builds a new map, so the OAuth subclass can add entries to the returned map
        // without affecting later calls.
        Map<String, String> representativeHeader = new HashMap<String, String>();
        representativeHeader.put("Accept", "application/json");


        if (!BuildTypeUtils.isRelease()) {
            MockeyHeadersHelper.addScenarioHeader(context, representativeHeader);
        }

        return representativeHeader;

    }
}
