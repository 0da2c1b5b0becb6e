/*
 * Contract for a service: its base URL and its request headers.
 */
package com.pellenia.pellenia.network.configurator;

import java.util.Map;

public interface ServiceConfigurator {
	String getServiceBaseUrl();
	Map<String,String> getServiceHeaders();
}
