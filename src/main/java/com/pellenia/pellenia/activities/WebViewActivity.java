/*
 * Shows a web page in a WebView and can be opened both by in-app intents and by the app's webview
 * deep link. onCreate reads the URL, title and tracking name from the extras. For a deep-link
 * launch, the URL is dropped unless its host is on an allowed list. Only a remaining non-empty URL
 * is loaded, optionally with extra request headers. Subclasses such as the payment-methods screen
 * reuse this class by calling setupIntent on their own intent before this onCreate runs.
 */
package com.pellenia.pellenia.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.models.AppPreferences;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

@DeepLink("app://store.example/webview")
public class WebViewActivity extends OldChildActivity {

    private static final String LOG_TAG = WebViewActivity.class.getSimpleName();
    private static final String TITLE = "title";
    private static final String TRACKING_SCREEN_NAME = "trackingScreenName";
    private static final String URL = "url";
    private static final String ADD_HEADERS = "ADD_HEADERS";
    /**
     * Holds the tracking extra, or the title when that extra is missing or null; it stays null
     * when the intent has no extras.
     */
    private String mTrackingScreenName;

    public static Intent newIntent(Context context, String url, String title, String
            trackingScreenName, boolean addHeaders) {
        Intent intent = new Intent(context, WebViewActivity.class);
        setupIntent(intent, url, title, trackingScreenName, addHeaders);
        return intent;
    }

    /**
     * Protected and static so subclasses can fill the intent they were launched with; these keys
     * must match the ones onCreate reads.
     */
    protected static void setupIntent(Intent intent, String url, String title, String
            trackingScreenName, boolean addHeaders) {
        intent.putExtra(URL, url).putExtra(TITLE, title)
              .putExtra(TRACKING_SCREEN_NAME, trackingScreenName)
              .putExtra(ADD_HEADERS, addHeaders);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            String title = extras.getString(TITLE);
            mTrackingScreenName = extras.getString(TRACKING_SCREEN_NAME, title);
            setTitle(title);

            String url = extras.getString(URL);
            // A URL from a deep link is loaded only over http(s) from the app's own hosts.
            HttpUrl page = HttpUrl.parse(StringUtils.safeString(url));
            // Intents built by newIntent carry no deep-link flag and skip this check. The leading
            // dot makes the suffix test match store.example and its subdomains only:
            // m.store.example becomes .m.store.example and matches, while xstore.example becomes
            // .xstore.example and does not. The other two hosts must match exactly, one of them
            // being the host of the configured service base URL.
            if (extras.getBoolean(DeepLink.IS_DEEP_LINK) && (page == null || !(("." + page.host()).endsWith(".store.example")
                    || page.host().equals("statics.example") || page.host().equals(Uri.parse(AppPreferences.getMapiBaseServiceUrl(this)).getHost())))) {
                url = null;
            }
            // A missing, empty or refused URL leaves the WebView unloaded while the activity stays
            // open.
            if (StringUtils.isNotEmpty(url)) {
                Logger.d(LOG_TAG, url);

                WebView myWebView = findViewById(R.id.webView);
                myWebView.getSettings().setJavaScriptEnabled(true);
                myWebView.setHorizontalScrollBarEnabled(false);

                boolean addHeaders = extras.getBoolean(ADD_HEADERS, false);
                // When requested, the page loads with two custom request headers, which apply to
                // this first request only.
                if(addHeaders) {
                    Map<String, String> customHeaders = new HashMap<>();
                    customHeaders.put("X-api-key", "YOUR_API_KEY");
                    customHeaders.put("Content-Type", "text/html");
                    myWebView.loadUrl(url, customHeaders);
                } else {
                    myWebView.loadUrl(url);
                }

                // Show content when the web view finishes loading the page
                showLoadingView();
                // The loading view shown just above stays up until onPageFinished switches to the
                // content view.
                myWebView.setWebViewClient(
                        new WebViewClient() {
                            @Override
                            public void onPageFinished(WebView view, String url) {
                                showContentView();
                            }
                        }
                );
            }
        }
    }

    @Override
    public String getTrackingScreenName() {
        return mTrackingScreenName;
    }
}
