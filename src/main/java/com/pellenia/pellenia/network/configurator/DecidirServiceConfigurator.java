/*
 * Supplies the base URL and the headers for the Decidir service, reading the URL and the public
 * key from AppPreferences on each call. Every call builds a new map, with no client info or debug
 * headers.
 */
package com.pellenia.pellenia.network.configurator;

import android.content.Context;

import com.pellenia.pellenia.models.AppPreferences;

import java.util.HashMap;
import java.util.Map;

public class DecidirServiceConfigurator implements ServiceConfigurator {

	private final Context context;
	
	public DecidirServiceConfigurator(Context context) {
		super();
		this.context = context;
	}

	@Override
	public String getServiceBaseUrl() {
		return AppPreferences.getDecidirBaseServiceUrl(context);
	}

	@Override
	public Map<String, String> getServiceHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("apikey", AppPreferences.getDecidirPublicKey(context));
		headers.put("Cache-Control", "no-cache");
		headers.put("Content-Type", "application/json");
		return headers;
	}

}
