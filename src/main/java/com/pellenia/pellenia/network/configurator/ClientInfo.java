/*
 * Builds a description of the running app and device and encodes it as a Base64 string for a
 * request header. The constructor fills every field once, from fixed values, the SDK level, the
 * application's installation id and the device brand and model. setAppVerison can then replace the
 * version before getEncodedInfo serializes the instance with Gson.
 */
package com.pellenia.pellenia.network.configurator;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.pellenia.pellenia.PelleniaApplication;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;

/**
 * This is to implement the client info header
 */
public class ClientInfo {
	private static final String CHAR_SET_NAME = "UTF-8";

	private static final String LOG_TAG = ClientInfo.class.getSimpleName();
	private static final String HEADER_CLIENT_INFO_OS_VALUE = "ANDROID";
	private static final String HEADER_CLIENT_INFO_CHANNEL_VALUE = "MOBILE_APP";
	

	/**
	 * Gson writes these instance fields under their SerializedName keys, and it leaves the static
	 * constants out of the JSON.
	 */
	@SerializedName("os") private final String os;
	@SerializedName("os_version") private final String osVersion;
	@SerializedName("app_version") private String appVerison;
	@SerializedName("brand") private final String brand;
	@SerializedName("model") private final String model;
	@SerializedName("channel") private final String channel;
	@SerializedName("app_installation_id") private final String appInstallationId;

	public ClientInfo(Context context) {
		String tempOsVersion = null;
		String tempAppInstallationId = null;
		
		os = HEADER_CLIENT_INFO_OS_VALUE;
		appVerison = "2.35.0";
		
		try {
			tempOsVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);
		}catch (Exception e) {
			Logger.exception(LOG_TAG, "Can not set os_version client-info property", e);
		}
		// If reading the SDK level failed, osVersion stays null, and by default Gson omits null
		// fields, so the os_version key is dropped rather than sent empty.
		osVersion = tempOsVersion;
		
		try {
			// The cast throws if the application context is not a PelleniaApplication; the
			// exception is logged and the id stays null.
			tempAppInstallationId = ((PelleniaApplication) context.getApplicationContext()).getInstallationId();
		}catch (Exception e) {
			Logger.exception(LOG_TAG, "Can not set app_installation_id client-info property", e);
		}
		appInstallationId = tempAppInstallationId;
		
		brand = StringUtils.capitalize(Build.BRAND);
		model = Build.MODEL;
		channel = HEADER_CLIENT_INFO_CHANNEL_VALUE;
	}

	public void setAppVerison(String appVersion){
		appVerison = appVersion;
	}

	public String getEncodedInfo() {
		String jsonInfo = new Gson().toJson(this);
		String encodedInfo = jsonInfo;
		try {
			// NO_WRAP keeps the Base64 output on one line with no trailing newline, as a header
			// value needs. If UTF-8 encoding fails, the plain JSON is returned instead.
			encodedInfo =  Base64.encodeToString(jsonInfo.getBytes(CHAR_SET_NAME), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			Logger.exception(LOG_TAG, "Can not encode client-info",e);
		}
		return encodedInfo;
	}
}
