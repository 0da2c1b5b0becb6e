/*
 * Shows a debug-only settings screen. In release builds the activity closes at once. Otherwise it
 * receives its repositories by injection, shows AppPreferencesFragment as its whole content and
 * listens for changes to the default shared preferences. When a watched key changes, it pushes the
 * newly read value into that row's summary through the fragment's setSummary. It also implements
 * the fragment's listener interface, so the fragment can read identifiers and trigger clears or
 * resets through these injected repositories without holding them itself.
 */
package com.pellenia.pellenia.preferences;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.pellenia.pellenia.PelleniaApplication;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.giftlist.repositories.GiftListRepository;
import com.pellenia.pellenia.models.AppPreferences;
import com.pellenia.pellenia.myaccount.repositories.UserSignCredentialsRepository;
import com.pellenia.pellenia.notifications.repositories.NotificationRegistrationRepository;
import com.pellenia.pellenia.products.repositories.WarrantySuggestionRepository;
import com.pellenia.pellenia.qr.repositories.QrRepository;
import com.pellenia.pellenia.utils.BuildTypeUtils;

import javax.inject.Inject;

@DeepLink("app://store.example/debug/preferences")
public class AppPreferencesActivity extends PreferenceActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener,
        AppPreferencesFragment.MyPreferenceFragmentListener {

    /**
     * Set in onCreate before the change listener is registered, so onSharedPreferenceChanged never
     * finds it null. It stays null in release builds, where no listener is registered.
     */
    private AppPreferencesFragment mSettingsFragment;

    @Inject NotificationRegistrationRepository mRegistrationRepository;
    @Inject GiftListRepository mGiftListRepository;
    @Inject QrRepository mQrRepository;
    @Inject WarrantySuggestionRepository mWarrantySuggestionRepository;
    @Inject UserSignCredentialsRepository mCredentialsRepository;
    @Inject AppRater mAppRater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In release builds the activity finishes without injection or a fragment, so every
        // injected field stays null.
        if (BuildTypeUtils.isRelease()) {
            finish();
        } else {
            ((PelleniaApplication) getApplication())
                    .getApplicationComponent().inject(this);

            mSettingsFragment = AppPreferencesFragment.newInstance();
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, mSettingsFragment)
                    .commit();

            getDefaultSharedPreferences()
                    .registerOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the listener added in onCreate, so later preference writes no longer call into
        // this destroyed activity and its fragment.
        getDefaultSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    private SharedPreferences getDefaultSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    /**
     * Keys are matched case-insensitively, and keys not listed are ignored. Each branch re-reads
     * the value through AppPreferences instead of from sharedPreferences, then shows it as that
     * row's summary.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        if ("pref_key_client_info_app_version".equalsIgnoreCase(key)) {
            mSettingsFragment.setSummary("pref_key_client_info_app_version", AppPreferences.getClientInfoAppVersionValue(this));
        } else if ("pref_key_mockey_header_scenario".equalsIgnoreCase(key)) {
            mSettingsFragment.setSummary("pref_key_mockey_header_scenario", AppPreferences.getMockeyHeaderScenarioValue(this));
        } else if ("pref_key_headers_header_scenario".equalsIgnoreCase(key)) {
            mSettingsFragment.setSummary("pref_key_headers_header_scenario", AppPreferences.getHeadersScenarioValue(this));
        } else if ("pref_key_tabbed_offers_name".equalsIgnoreCase(key)) {
            mSettingsFragment.setSummary("pref_key_tabbed_offers_name", AppPreferences.getTabbedHomeOffersName(this));
        } else if ("pref_key_mapi_base_url".equalsIgnoreCase(key)) {
            mSettingsFragment.setSummary("pref_key_mapi_base_url", AppPreferences.getMapiBaseServiceUrlInternal(this));
            // This is the only key with an effect beyond the summary: changing the main base URL
            // also clears the stored notification registration.
            mRegistrationRepository.clearRegistration();
        } else if ("pref_key_list_mode".equalsIgnoreCase(key)) {
            // List mode is an enum, so its toString supplies the summary text.
            mSettingsFragment.setSummary("pref_key_list_mode", AppPreferences.getListMode(this).toString());
        } else if ("pref_key_gift_list_base_url".equalsIgnoreCase(key)) {
            mSettingsFragment.setSummary("pref_key_gift_list_base_url", AppPreferences.getGiftListBaseServiceUrlInternal(this));
        } else if ("pref_key_mapi_base_url_editable".equalsIgnoreCase(key)) {
            mSettingsFragment.setSummary("pref_key_mapi_base_url_editable", AppPreferences.getMapiBaseServiceUrlEditable(this));
        } else if ("pref_key_gift_list_base_url_editable".equalsIgnoreCase(key)) {
            mSettingsFragment.setSummary("pref_key_gift_list_base_url_editable", AppPreferences.getGiftListBaseServiceUrlEditable(this));
        }
    }

    /**
     * The fragment calls the methods below; it reaches the injected repositories only through
     * these calls.
     */
    @Override
    public String getSessionId() {
        return mCredentialsRepository.getSessionId();
    }

    @Override
    public String getInstallationId() {
        return mRegistrationRepository.getInstallationId();
    }

    @Override
    public String getToken() {
        return mRegistrationRepository.getToken();
    }

    @Override
    public void clearGiftListRepository() {
        mGiftListRepository.clearPreferences();
    }

    @Override
    public void clearWarrantySuggestion() {
        mWarrantySuggestionRepository.clear();
    }

    @Override
    public void resetAppRater() {
        mAppRater.reset();
    }
}
