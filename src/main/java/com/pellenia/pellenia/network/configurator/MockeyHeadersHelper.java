package com.pellenia.pellenia.network.configurator;

import android.content.Context;

import com.pellenia.pellenia.models.AppPreferences;

import java.util.Map;

/**
 * Adds the scenario header used to choose between real and mocked responses.
 */
public class MockeyHeadersHelper {

    private MockeyHeadersHelper() {
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    } 
	
    /**
     * Also used by CustomHeadersHelper to report an unparseable header string.
     */
    public static final String SCENARIO_HEADER = "x-mockey-scenario";
	
    /**
	 * Mockey requires to send a header with the key "x-mockey-scenario" to 
	 * specify if using a real service or a mock. The header is added only when
	 * enabled in the preferences.
	 * @param context The application context
	 * @param headers The original headers that must be modified
	 */
	static void addScenarioHeader(Context context, Map<String,String> headers){
		if (AppPreferences.getMockeySendHeaderScenarioValue(context)){
			// The preference value is sent as-is and replaces any existing scenario header.
			headers.put("x-mockey-scenario", AppPreferences.getMockeyHeaderScenarioValue(context));
		}
	}
}
