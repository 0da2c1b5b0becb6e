/*
 * Builds the base URL and the full header set for the Mapi service. Each getServiceHeaders call
 * fills a new map in order: fixed headers, the cached client info, debug headers outside release
 * builds, session headers from the two repositories, and finally custom headers. A later step can
 * therefore replace a key set by an earlier one.
 */
package com.pellenia.pellenia.network.configurator;

import android.content.Context;

import com.pellenia.pellenia.models.AppPreferences;
import com.pellenia.pellenia.myaccount.repositories.UserSignCredentialsRepository;
import com.pellenia.pellenia.repository.AnsesRepository;
import com.pellenia.pellenia.utils.BuildTypeUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class MapiServiceConfigurator implements ServiceConfigurator {
	
	private final Context context;
	private final UserSignCredentialsRepository userSignCredentialsRepository;
	private final AnsesRepository ansesRepository;
	/**
	 * Holds the encoded ClientInfo, built on the first getServiceHeaders call and reused
	 * afterwards. It keeps the version from ClientInfo's constructor, not the preference override.
	 */
	private String clientInfo;

	public MapiServiceConfigurator(final Context context,
								   final UserSignCredentialsRepository userSignCredentialsRepository,
								   final AnsesRepository ansesRepository) {
		super();
		this.context = context;
		this.userSignCredentialsRepository = userSignCredentialsRepository;
		this.ansesRepository = ansesRepository;
	}

	@Override
	public String getServiceBaseUrl() {
		return AppPreferences.getMapiBaseServiceUrl(context);
	}

	@Override
	public Map<String, String> getServiceHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("x-api-key", "YOUR_API_KEY");
		headers.put("x-brand", "pellenia".toLowerCase());

		if (StringUtils.isEmpty(clientInfo)) {
			clientInfo = new ClientInfo(context).getEncodedInfo();
		}
		headers.put("x-client-info", clientInfo);
		
		/** When is not a release version we want send these two headers in each request*/
		if (!BuildTypeUtils.isRelease()) {
			// May put x-client-info again with the version from preferences, replacing the cached
			// value in this map only.
			ClientInfoHeadersHelper.addClientInfoHeader(context, headers);
			MockeyHeadersHelper.addScenarioHeader(context, headers);
		}

		final String sessionId = userSignCredentialsRepository.getSessionId();
		if (StringUtils.isNotEmpty(sessionId)) {
			headers.put("x-session-id", sessionId);
		}

		final String ansesDocument= ansesRepository.getAnsesDocumentNumber();
		final String ansesGender = ansesRepository.getGender();
		final String ansesList = ansesRepository.getListId();
		// The session context is sent when either a session id or an Anses document number is
		// present, even if the other is empty.
		if (StringUtils.isNotEmpty(sessionId) || StringUtils.isNotEmpty(ansesDocument)) {
			headers.put("x-session-context", new SessionContext(sessionId, ansesDocument, ansesGender, ansesList).getEncodedInfo());
		}
		
		/** These headers are not sent in release version*/
		if (!BuildTypeUtils.isRelease()) {
			// These go in last, so a custom header from preferences overrides any earlier header
			// with the same key, such as x-session-id.
			CustomHeadersHelper.addScenarioHeader(context, headers);
		}	

		return headers;
	}
}
