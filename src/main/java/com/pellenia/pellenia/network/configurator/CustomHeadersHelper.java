package com.pellenia.pellenia.network.configurator;

import android.content.Context;

import com.pellenia.pellenia.models.AppPreferences;
import com.pellenia.pellenia.utils.Logger;

import java.util.Map;

/**
 * Adds free-form headers typed into the debug preferences.
 */
public class CustomHeadersHelper {

	private static final String LOG_TAG = CustomHeadersHelper.class.getSimpleName();

	private CustomHeadersHelper() {
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    } 
	
    /**
	 * Adds the custom headers configured in the preferences, written as
	 * "key:value" pairs separated by ";".
	 * @param context The application context
	 * @param headers The original headers that must be modified
	 */
	public static void addScenarioHeader(Context context, Map<String,String> headers){
		
		if (AppPreferences.getHeadersSendScenarioValue(context)) {
			String headersFormat = AppPreferences.getHeadersScenarioValue(context);
			try {
				
				// Example: "a: 1;b:2" adds a=1 and b=2. Entries without a colon fail on
				// keyValue[1] and are skipped. For "k:v:w" only "v" is kept. A later key
				// overwrites an earlier one.
				String[] headersArray = headersFormat.split(";");
				
				for(String header : headersArray){
					try {
						String[] keyValue = header.split(":");
						headers.put(keyValue[0].trim(), keyValue[1].trim());
					} catch (Exception e) {
						Logger.d(LOG_TAG, "No se puede parsear el header: " + header);
					}
				}
			} catch (Exception e) {
				Logger.d(LOG_TAG, e.getMessage());
				// Reached when the preference string itself cannot be split, for example when it
				// is null.
				headers.put(MockeyHeadersHelper.SCENARIO_HEADER, "No se puede parsear los headers de debug: " + headersFormat);
			}
		}
	}
	
}
