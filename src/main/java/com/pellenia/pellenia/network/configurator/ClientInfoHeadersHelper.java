package com.pellenia.pellenia.network.configurator;

import android.content.Context;

import com.pellenia.pellenia.models.AppPreferences;
import com.pellenia.pellenia.utils.BuildTypeUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.Map;

/**
 * Builds a replacement x-client-info header for non-release builds.
 */
public class ClientInfoHeadersHelper {

	private ClientInfoHeadersHelper() {
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }
	
	/**
	 * Adds the client info header with the app version taken from the preferences,
	 * when enabled and not in a release build.
	 * @param context The context
	 * @param headers The original headers different from client info header
	 */
	static void addClientInfoHeader(Context context,
			Map<String,String> headers){
		
		String sendClientAppVersionValue = AppPreferences.getClientInfoAppVersionValue(context);
		
		// All three conditions must hold, otherwise the map is left untouched. When they hold, any
		// x-client-info already in the map is overwritten.
		if (AppPreferences.shouldSendClientInfoAppVersionValue(context) && 
				!BuildTypeUtils.isRelease() && 
				StringUtils.isNotEmpty(sendClientAppVersionValue)) {
			ClientInfo clientInfo = new ClientInfo(context);
			clientInfo.setAppVerison(sendClientAppVersionValue);
			headers.put("x-client-info", clientInfo.getEncodedInfo());
		}
	}
	
}
