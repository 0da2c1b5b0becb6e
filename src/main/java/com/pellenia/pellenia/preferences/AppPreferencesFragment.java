/*
 * Builds the debug settings list from the preferences XML, then seeds each row's default value and
 * summary from AppPreferences. It also wires switches that enable or disable their dependent rows.
 * Identifier, version and maintenance rows are routed through onPreferenceClick, which clears or
 * resets stored data, crashes the app, or copies the row's summary to the clipboard. Anything that
 * needs injected repositories goes through MyPreferenceFragmentListener, which the host activity
 * must implement. The listener is captured on attach and dropped on detach, and the host calls
 * setSummary when a preference changes.
 */
package com.pellenia.pellenia.preferences;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.preference.TwoStatePreference;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.comparator.selection.ProductSelectionComparatorHelper;
import com.pellenia.pellenia.models.AppPreferences;
import com.pellenia.pellenia.products.repositories.ProductAvailabilityStorage;
import com.pellenia.pellenia.utils.ClipboardUtils;
import com.pellenia.pellenia.utils.StringUtils;

public class AppPreferencesFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {
    /**
     * Each key here must match a row in the preferences XML. findPreference returns null for an
     * unknown key, and the following dereference then throws.
     */
    private static final String PREF_KEY_INSTALLATION_ID = "pref_key_installation_id";
    private static final String PREF_KEY_SESSION_ID = "pref_key_session_id";
    private static final String PREF_KEY_VERSION = "pref_key_version";
    private static final String PREF_KEY_FCM_TOKEN = "pref_key_fcm_token";
    /**
     * The host activity, set on attach and cleared on detach. setDataSummary reads it during
     * onCreate, which runs after attach, so it is set there.
     */
    private MyPreferenceFragmentListener mListener;
    private static final String PREF_KEY_RESET_APP_RATER = "pref_key_reset_app_rater";
    private static final String PREF_KEY_RESET_COMPARATOR_HINT = "pref_key_reset_comparator_hint";
    private static final String PREF_KEY_RESET_PRODUCT_AVAILABILITY = "pref_key_reset_product_availability";
    private static final String PREF_KEY_CLEAR_GIFT_LIST = "pref_key_clear_gift_list";
    private static final String PREF_KEY_CLEAR_WARRANTY_SUGGESTION = "pref_key_clear_warranty_suggestion";
    private static final String PREF_KEY_FORCE_CRASH = "pref_key_force_crash";
    /**
     * Set as the intent of the geofences screen row, so tapping that row starts whichever activity
     * handles this action instead of opening a nested screen.
     */
    private static final String GEOFENCE_VIEW_ACTION = "com.pellenia.intent.action.GEOFENCE_VIEW";
    private static final String PREF_KEY_GEOFENCES_VIEW = "pref_key_geofences_view";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both attach overloads set the listener, so it is set whichever one the platform version
        // calls. If both run, the same object is assigned twice.
        setListenerFromContext(context);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        setListenerFromContext(activity);
    }

    /**
     * A host that does not implement the interface fails here at attach time with a message naming
     * the host, rather than later on first use.
     */
    private void setListenerFromContext(Context context) {
        if (!(context instanceof MyPreferenceFragmentListener))
            throw new RuntimeException(context.toString() + " must implement " + MyPreferenceFragmentListener.class.toString());

        mListener = (MyPreferenceFragmentListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public static AppPreferencesFragment newInstance() {
        return new AppPreferencesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The XML must load first, because every later step looks rows up with findPreference.
        addPreferencesFromResource(R.xml.preferences);

        // The cast requires the XML row with this key to be a PreferenceScreen.
        final PreferenceScreen geofencesPreferenceScreen = (PreferenceScreen) findPreference(PREF_KEY_GEOFENCES_VIEW);
        Intent intent = new Intent(GEOFENCE_VIEW_ACTION);
        geofencesPreferenceScreen.setIntent(intent);

        setDefaultValue("pref_key_tabbed_offers_draft",
                AppPreferences.getTabbedHomeOffersDraft(getActivity()));
        setDefValueAndSummary("pref_key_tabbed_offers_name",
                AppPreferences.getTabbedHomeOffersName(getActivity()));
        setDefValueAndSummary("pref_key_list_mode",
                AppPreferences.getListMode(getActivity()).toString());

        setDefaultValueAndSummaryForMockey();
        setDefaultValueAndSummaryForClientInfoAppVersion();
        setDefaultValueAndSummaryForHeaders();

        // Entries and values are both the enum names, so the shown label is also the stored value.
        // The selected index is the current mode's ordinal, which lines up only while names()
        // lists the constants in declaration order.
        setEntriesAndValues("pref_key_list_mode",
                AppPreferences.ListMode.names(),
                AppPreferences.ListMode.names(),
                AppPreferences.getListMode(getActivity()).ordinal());

        setDefaultValue("pref_key_show_geofence_events",
                AppPreferences.isShowGeofenceEventEnabled(getActivity()));

        setDefaultValue("pref_key_is_mercadopago_sandbox_public_key",
                AppPreferences.isMercadoPagoSandboxPublicKey(getActivity()));
        setDefaultValue("pref_key_is_decidir_sandbox_public_key",
                AppPreferences.isDecidirSandboxPublicKey(getActivity()));

        // Needs mListener, which was set in onAttach before onCreate.
        setDataSummary();
        setClickable(
                PREF_KEY_INSTALLATION_ID,
                PREF_KEY_SESSION_ID,
                PREF_KEY_FCM_TOKEN,
                PREF_KEY_VERSION,
                PREF_KEY_RESET_APP_RATER,
                PREF_KEY_RESET_COMPARATOR_HINT,
                PREF_KEY_RESET_PRODUCT_AVAILABILITY,
                PREF_KEY_CLEAR_GIFT_LIST,
                PREF_KEY_CLEAR_WARRANTY_SUGGESTION,
                PREF_KEY_FORCE_CRASH);

        // The main service URL and the gift list URL use the same pattern: a list of choices plus
        // a free-text row that is usable only when the list is on the "other" choice.
        setDefaultValueAndSummaryForBaseUrl(
                "pref_key_mapi_base_url",
                "pref_key_mapi_base_url_editable",
                AppPreferences.getMapiBaseServiceUrlInternal(getActivity()),
                AppPreferences.getMapiBaseServiceUrlEditable(getActivity()));

        setDefaultValueAndSummaryForBaseUrl(
                "pref_key_gift_list_base_url",
                "pref_key_gift_list_base_url_editable",
                AppPreferences.getGiftListBaseServiceUrlInternal(getActivity()),
                AppPreferences.getGiftListBaseServiceUrlEditable(getActivity()));
    }

    /**
     * Seeds both rows, then keeps the editable row enabled only while the list value equals the
     * base_url_other string, compared case-insensitively. For example, picking that entry enables
     * the text row, and picking any listed URL disables it. The change listener returns true, so
     * the new list value is still saved.
     */
    private void setDefaultValueAndSummaryForBaseUrl(
            final String prefKeyUrlList,
            final String prefKeyUrlEditable,
            String defaultValue,
            final String defaultValueEditable) {

        setDefValueAndSummary(prefKeyUrlList, defaultValue);
        setDefValueAndSummary(prefKeyUrlEditable, defaultValueEditable);

        final String other = getActivity().getString(R.string.base_url_other);
        findPreference(prefKeyUrlList)
                .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        findPreference(prefKeyUrlEditable)
                                .setEnabled(other.equalsIgnoreCase((String) newValue));
                        return true;
                    }
                });

        // Sets the starting state from the stored list value, since the change listener only fires
        // on later edits.
        findPreference(prefKeyUrlEditable).setEnabled(other.equalsIgnoreCase(defaultValue));
    }

    /**
     * The send-header switch enables the scenario text row. newValue is cast to Boolean, so the
     * switch key must be a two-state row.
     */
    private void setDefaultValueAndSummaryForHeaders() {
        final String PREF_KEY_HEADERS_SEND_HEADER_SCENARIO = "pref_key_headers_send_header_scenario";
        final String PREF_KEY_HEADERS_HEADER_SCENARIO = "pref_key_headers_header_scenario";

        setDefaultValue(PREF_KEY_HEADERS_SEND_HEADER_SCENARIO,
                AppPreferences.getHeadersSendScenarioValue(getActivity()));
        setDefValueAndSummary(PREF_KEY_HEADERS_HEADER_SCENARIO,
                AppPreferences.getHeadersScenarioValue(getActivity()));

        findPreference(PREF_KEY_HEADERS_SEND_HEADER_SCENARIO)
                .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference,
                                                      Object newValue) {
                        findPreference(PREF_KEY_HEADERS_HEADER_SCENARIO)
                                .setEnabled((Boolean) newValue);
                        return true;
                    }
                });
        // Sets the starting enabled state from the stored switch value; the listener only covers
        // later toggles.
        findPreference(PREF_KEY_HEADERS_HEADER_SCENARIO)
                .setEnabled(AppPreferences.getHeadersSendScenarioValue(getActivity()));
    }

    /**
     * Same switch-enables-field pattern as the headers rows, applied to the other header scenario
     * pair.
     */
    private void setDefaultValueAndSummaryForMockey() {
        final String PREF_KEY_MOCKEY_SEND_HEADER_SCENARIO = "pref_key_mockey_send_header_scenario";
        final String PREF_KEY_MOCKEY_HEADER_SCENARIO = "pref_key_mockey_header_scenario";

        setDefaultValue(PREF_KEY_MOCKEY_SEND_HEADER_SCENARIO,
                AppPreferences.getMockeySendHeaderScenarioValue(getActivity()));
        setDefValueAndSummary(PREF_KEY_MOCKEY_HEADER_SCENARIO,
                AppPreferences.getMockeyHeaderScenarioValue(getActivity()));

        findPreference(PREF_KEY_MOCKEY_SEND_HEADER_SCENARIO)
                .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference,
                                                      Object newValue) {
                        findPreference(PREF_KEY_MOCKEY_HEADER_SCENARIO)
                                .setEnabled((Boolean) newValue);
                        return true;
                    }
                });
        findPreference(PREF_KEY_MOCKEY_HEADER_SCENARIO)
                .setEnabled(AppPreferences.getMockeySendHeaderScenarioValue(getActivity()));
    }

    /**
     * Same pattern again: the send switch controls whether the app version field can be edited.
     */
    private void setDefaultValueAndSummaryForClientInfoAppVersion() {
        final String PREF_KEY_SEND_CLIENT_INFO_APP_VERSION = "pref_key_send_client_info_app_version";
        final String PREF_KEY_CLIENT_INFO_APP_VERSION = "pref_key_client_info_app_version";

        setDefaultValue(PREF_KEY_SEND_CLIENT_INFO_APP_VERSION,
                AppPreferences.shouldSendClientInfoAppVersionValue(getActivity()));
        setDefValueAndSummary(PREF_KEY_CLIENT_INFO_APP_VERSION,
                AppPreferences.getClientInfoAppVersionValue(getActivity()));

        findPreference(PREF_KEY_SEND_CLIENT_INFO_APP_VERSION)
                .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference,
                                                      Object newValue) {
                        findPreference(PREF_KEY_CLIENT_INFO_APP_VERSION)
                                .setEnabled((Boolean) newValue);
                        return true;
                    }
                });
        findPreference(PREF_KEY_CLIENT_INFO_APP_VERSION)
                .setEnabled(AppPreferences.shouldSendClientInfoAppVersionValue(getActivity()));
    }

    /**
     * The cast requires a ListPreference row. setValueIndex writes the chosen entry value, so
     * opening the screen re-stores the current value.
     */
    private void setEntriesAndValues(final String preferenceName,
                                     CharSequence[] entries,
                                     CharSequence[] values,
                                     int index) {
        ListPreference pref = (ListPreference) findPreference(preferenceName);

        pref.setEntries(entries);
        pref.setEntryValues(values);
        pref.setValueIndex(index);
    }

    /**
     * Each key must exist in the XML. This fragment becomes the click handler for every one of
     * them.
     */
    private void setClickable(CharSequence... preferencesName) {
        for (CharSequence preferenceName : preferencesName) {
            findPreference(preferenceName).setOnPreferenceClickListener(this);
        }
    }

    /**
     * Only non-empty values replace the XML summaries of the session, installation and token rows.
     * The version row is shown as name plus code; for example, versionName 1.2.0 with versionCode
     * 120 gives "com.pellenia 1.2.0 (120)".
     */
    private void setDataSummary() {
        String sessionId = mListener.getSessionId();
        if (StringUtils.isNotEmpty(sessionId))
            setSummary(PREF_KEY_SESSION_ID, sessionId);
        String installationId = mListener.getInstallationId();
        if (StringUtils.isNotEmpty(installationId))
            setSummary(PREF_KEY_INSTALLATION_ID, installationId);
        String token = mListener.getToken();
        if (StringUtils.isNotEmpty(token))
            setSummary(PREF_KEY_FCM_TOKEN, token);
        try {
            PackageInfo info = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0);
            setSummary(PREF_KEY_VERSION, "com.pellenia " + info.versionName + " (" + info.versionCode + ")");
        } catch (PackageManager.NameNotFoundException e) {
            // The summary from the XML stays in place.
        }
    }

    /**
     * Used for text and list rows: the value becomes both the visible summary and the default.
     */
    private void setDefValueAndSummary(String key, String value) {
        setSummary(key, value);
        setDefaultValue(key, value);
    }

    /**
     * Public so the host activity can refresh a row's summary after its stored value changes.
     */
    public void setSummary(String key, String value) {
        findPreference(key).setSummary(value);
    }

    /**
     * A default only applies to a row with no saved value. For two-state rows the value is also
     * applied as the checked state, so callers must pass a Boolean for those keys or the cast
     * throws.
     */
    private void setDefaultValue(String key, Object value) {
        Preference preference = findPreference(key);
        preference.setDefaultValue(value);
        if (preference instanceof TwoStatePreference)
            ((TwoStatePreference) preference).setChecked((Boolean) value);
    }

    /**
     * Keys are compared case-insensitively. Rows without a specific action, such as the
     * installation ID, session ID, token and version, fall to the last branch. Always returns
     * true, which marks the click as handled.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference.getKey().equalsIgnoreCase(PREF_KEY_RESET_APP_RATER)) {
            mListener.resetAppRater();
        } else if (preference.getKey().equalsIgnoreCase(PREF_KEY_RESET_PRODUCT_AVAILABILITY)) {
            // The availability and comparator-hint resets show no confirmation; only the gift list
            // and warranty clears do.
            ProductAvailabilityStorage.resetAvailability(getActivity());
        } else if (preference.getKey().equalsIgnoreCase(PREF_KEY_RESET_COMPARATOR_HINT)) {
            ProductSelectionComparatorHelper.resetComparatorHint(getActivity());
        } else if (preference.getKey().equalsIgnoreCase(PREF_KEY_CLEAR_GIFT_LIST)) {
            mListener.clearGiftListRepository();
            showMessage(R.string.clear_gift_list_success);
        } else if (preference.getKey().equalsIgnoreCase(PREF_KEY_CLEAR_WARRANTY_SUGGESTION)) {
            mListener.clearWarrantySuggestion();
            showMessage(R.string.clear_warranty_suggestion_success);
        } else if (preference.getKey().equalsIgnoreCase(PREF_KEY_FORCE_CRASH)) {
            // Throwing from the click handler crashes the app, which lets the crash handling be
            // exercised.
            throw new RuntimeException("This is a crash");
        } else {
            // Copies the row's summary with its key as the clip label. The confirmation appears
            // only if the copy reports success.
            boolean copied = ClipboardUtils.copyValueToClipboard(getActivity(), preference.getKey(), preference.getSummary());
            if (copied)
                showMessage(R.string.copied_to_clipboard);
        }
        return true;
    }

    /**
     * getView is null before the view exists or after it is destroyed; in that case no message is
     * shown.
     */
    private void showMessage(int message) {
        View view = getView();
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Package-private contract the host activity must meet. It supplies identifiers for the
     * summaries and performs clears that need repositories the fragment does not hold.
     */
    interface MyPreferenceFragmentListener {
        String getSessionId();

        String getInstallationId();

        String getToken();

        void clearGiftListRepository();

        void clearWarrantySuggestion();

        void resetAppRater();
    }
}
