/*
 * Static getters, plus one setter, over the default SharedPreferences. Each getter reads the store
 * again on every call, so a change made on the settings screen shows on the next read and there is
 * no cache to clear. Defaults come from resources through the getString and getBoolean helpers, or
 * from literals in this class: false, an empty string, a version string, or LINEAR. The two
 * payment public keys are chosen between pairs of string resources by a sandbox flag.
 */
package com.pellenia.pellenia.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pellenia.pellenia.R;

/**
 * The app's settings, as the debug screen (preferences/AppPreferencesFragment, R.xml.preferences)
 * stores them in the default shared preferences; a setting never stored takes its default from the
 * resources. The base URLs: the list value (pref_key_*_base_url) is used as is, unless it is
 * R.string.base_url_other, in which case the free text (pref_key_*_base_url_editable) is used.
 */
public class AppPreferences {

    /**
     * These key strings must match the keys the settings screen writes. If one changes on only one
     * side, its getter always returns the default.
     */
    private static final String PREF_KEY_MAPI_BASE_URL = "pref_key_mapi_base_url";
    private static final String PREF_KEY_MAPI_BASE_URL_EDITABLE = "pref_key_mapi_base_url_editable";
    private static final String PREF_KEY_GIFT_LIST_BASE_URL = "pref_key_gift_list_base_url";
    private static final String PREF_KEY_GIFT_LIST_BASE_URL_EDITABLE = "pref_key_gift_list_base_url_editable";
    private static final String PREF_KEY_DECIDIR_BASE_URL = "pref_key_decidir_base_url";
    private static final String PREF_KEY_MOCKEY_SEND_HEADER_SCENARIO = "pref_key_mockey_send_header_scenario";
    private static final String PREF_KEY_MOCKEY_HEADER_SCENARIO = "pref_key_mockey_header_scenario";
    private static final String PREF_KEY_HEADERS_SEND_HEADER_SCENARIO = "pref_key_headers_send_header_scenario";
    private static final String PREF_KEY_HEADERS_HEADER_SCENARIO = "pref_key_headers_header_scenario";
    private static final String PREF_KEY_SEND_CLIENT_INFO_APP_VERSION = "pref_key_send_client_info_app_version";
    private static final String PREF_KEY_CLIENT_INFO_APP_VERSION = "pref_key_client_info_app_version";
    private static final String PREF_KEY_TABBED_OFFERS_NAME = "pref_key_tabbed_offers_name";
    private static final String PREF_KEY_TABBED_OFFERS_DRAFT = "pref_key_tabbed_offers_draft";
    private static final String PREF_KEY_LIST_MODE = "pref_key_list_mode";
    private static final String PREF_KEY_SHOW_GEOFENCE_EVENTS = "pref_key_show_geofence_events";
    private static final String PREF_KEY_IS_MERCADOPAGO_SANDBOX_PUBLIC_KEY = "pref_key_is_mercadopago_sandbox_public_key";
    private static final String PREF_KEY_IS_DECIDIR_SANDBOX_PUBLIC_KEY = "pref_key_is_decidir_sandbox_public_key";

    /**
     * How product lists are shown. names() lists the constants in declaration order.
     */
    public enum ListMode {
        LINEAR,
        GRID;

        public static CharSequence[] names() {
            ListMode[] modes = values();
            // The array has one entry per constant, in ordinal order. For example, index 0 is
            // "LINEAR" and index 1 is "GRID".
            CharSequence[] names = new CharSequence[modes.length];
            for (int i = 0; i < modes.length; i++) {
                names[i] = modes[i].name();
            }
            return names;
        }
    }

    private AppPreferences() {
        // Throwing here, and not only making the constructor private, also stops instantiation
        // through reflection.
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static String getString(Context context, String key, int defaultValueId) {
        // The default is looked up from the resource id on every call, even when a stored value
        // exists.
        return getPreferences(context).getString(key, context.getString(defaultValueId));
    }

    private static boolean getBoolean(Context context, String key, int defaultValueId) {
        // The default comes from a boolean resource, so it can differ between resource
        // configurations.
        return getPreferences(context).getBoolean(key, context.getResources().getBoolean(defaultValueId));
    }

    /**
     * The list value, or the free text when the list says "other".
     */
    private static String resolveBaseUrl(Context context, String listValue, String editableValue) {
        // The match ignores case and is made against the resource text. A null list value never
        // matches and is returned as null. Example: if the list value equals the base_url_other
        // text, the editable text is returned; any other list value is returned itself.
        return context.getString(R.string.base_url_other).equalsIgnoreCase(listValue) ? editableValue : listValue;
    }

    // MAPI

    public static String getMapiBaseServiceUrl(Context context) {
        // Both stored values are read on each call, even though only one is returned.
        return resolveBaseUrl(context, getMapiBaseServiceUrlInternal(context), getMapiBaseServiceUrlEditable(context));
    }

    public static String getMapiBaseServiceUrlInternal(Context context) {
        return getString(context, PREF_KEY_MAPI_BASE_URL, R.string.pref_default_mapi_base_url);
    }

    public static String getMapiBaseServiceUrlEditable(Context context) {
        // The free-text field has the same resource default as the list. So choosing "other" when
        // no text has ever been stored gives the default Mapi URL.
        return getString(context, PREF_KEY_MAPI_BASE_URL_EDITABLE, R.string.pref_default_mapi_base_url);
    }

    // Gift list

    public static String getGiftListBaseServiceUrl(Context context) {
        return resolveBaseUrl(context, getGiftListBaseServiceUrlInternal(context), getGiftListBaseServiceUrlEditable(context));
    }

    public static String getGiftListBaseServiceUrlInternal(Context context) {
        return getString(context, PREF_KEY_GIFT_LIST_BASE_URL, R.string.pref_default_gift_list_base_url);
    }

    public static String getGiftListBaseServiceUrlEditable(Context context) {
        // Same default as the list value, as for Mapi.
        return getString(context, PREF_KEY_GIFT_LIST_BASE_URL_EDITABLE, R.string.pref_default_gift_list_base_url);
    }

    // Decidir and MercadoPago

    public static String getDecidirBaseServiceUrl(Context context) {
        // Decidir has no free-text option: the stored list value is returned as it is.
        return getString(context, PREF_KEY_DECIDIR_BASE_URL, R.string.pref_default_decidir_base_url);
    }

    public static boolean isDecidirSandboxPublicKey(Context context) {
        return getBoolean(context, PREF_KEY_IS_DECIDIR_SANDBOX_PUBLIC_KEY, R.bool.pref_default_is_decidir_sandbox_public_key);
    }

    public static String getDecidirPublicKey(Context context) {
        // The flag only chooses which of two string resources to read; the key itself is never
        // stored in preferences.
        return context.getString(isDecidirSandboxPublicKey(context)
                ? R.string.decidir_sandbox_public_key : R.string.decidir_public_key);
    }

    public static boolean isMercadoPagoSandboxPublicKey(Context context) {
        return getBoolean(context, PREF_KEY_IS_MERCADOPAGO_SANDBOX_PUBLIC_KEY, R.bool.pref_default_is_mercadopago_sandbox_public_key);
    }

    public static String getMercadoPagoPublicKey(Context context) {
        return context.getString(isMercadoPagoSandboxPublicKey(context)
                ? R.string.mercadopago_sandbox_public_key : R.string.mercadopago_public_key);
    }

    // Debug headers

    public static boolean getMockeySendHeaderScenarioValue(Context context) {
        // The debug header settings use literal defaults, not resources: switched off, with an
        // empty scenario.
        return getPreferences(context).getBoolean(PREF_KEY_MOCKEY_SEND_HEADER_SCENARIO, false);
    }

    public static String getMockeyHeaderScenarioValue(Context context) {
        return getPreferences(context).getString(PREF_KEY_MOCKEY_HEADER_SCENARIO, "");
    }

    public static boolean getHeadersSendScenarioValue(Context context) {
        return getPreferences(context).getBoolean(PREF_KEY_HEADERS_SEND_HEADER_SCENARIO, false);
    }

    public static String getHeadersScenarioValue(Context context) {
        return getPreferences(context).getString(PREF_KEY_HEADERS_HEADER_SCENARIO, "");
    }

    public static boolean shouldSendClientInfoAppVersionValue(Context context) {
        return getPreferences(context).getBoolean(PREF_KEY_SEND_CLIENT_INFO_APP_VERSION, false);
    }

    public static String getClientInfoAppVersionValue(Context context) {
        // A value that was never set gives this literal, not a value read from elsewhere in the
        // app.
        return getPreferences(context).getString(PREF_KEY_CLIENT_INFO_APP_VERSION, "2.35.0");
    }

    // Home offers

    public static String getTabbedHomeOffersName(Context context) {
        return getString(context, PREF_KEY_TABBED_OFFERS_NAME, R.string.pref_default_tabbed_offers_name);
    }

    public static boolean getTabbedHomeOffersDraft(Context context) {
        return getPreferences(context).getBoolean(PREF_KEY_TABBED_OFFERS_DRAFT, false);
    }

    // Product lists

    public static ListMode getListMode(Context context) {
        String mode = getPreferences(context).getString(PREF_KEY_LIST_MODE, ListMode.LINEAR.name());
        try {
            // valueOf is case-sensitive. A stored "grid", or a name that matches no constant,
            // throws and falls back to LINEAR.
            return ListMode.valueOf(mode);
        } catch (IllegalArgumentException exception) {
            return ListMode.LINEAR;
        }
    }

    public static void setListMode(Context context, ListMode mode) {
        // Stores the constant's name, the same form getListMode parses. apply() writes to disk
        // asynchronously, but the next read in this process already sees the new value.
        getPreferences(context).edit().putString(PREF_KEY_LIST_MODE, mode.name()).apply();
    }

    // Geofences

    public static boolean isShowGeofenceEventEnabled(Context context) {
        return getPreferences(context).getBoolean(PREF_KEY_SHOW_GEOFENCE_EVENTS, false);
    }
}
