/*
 * Builds the URIs and Intents the app uses for in-app navigation, sharing and store links. Each
 * getOpen method formats a string resource with the app's scheme and host plus any path arguments,
 * then parses the result. createIntent and canOpenUrl both go through doCreateIntent, which limits
 * an ACTION_VIEW intent to this app's package. A link is therefore used only when
 * ActivityUtils.isActivityAvailable accepts that limited intent. getLinkUri maps a Link to one of
 * these URIs by its type.
 */
package com.pellenia.pellenia.utils.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.HomeActivity;
import com.pellenia.pellenia.models.Link;
import com.pellenia.pellenia.utils.ActivityUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;

public class DeepLinkingUrisUtils {

    private static final String LOG_TAG = DeepLinkingUrisUtils.class.getSimpleName();

    private DeepLinkingUrisUtils() {
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    public static Uri getOpenProductDetailUri(Context context, String xid) {
        // The resource is a format string. The first argument is the scheme and host, and the rest
        // fill the remaining slots in order, here the product xid.
        return Uri.parse(context.getResources().getString(R.string.deeplink_product_detail, "app://store.example", xid));
    }

    public static Uri getOpenLandingByUri(Context context, String landing) {
        return Uri.parse(context.getResources().getString(R.string.deeplink_landing, "app://store.example", landing));
    }

    public static Uri getOpenProductsByCategoryUri(Context context, String categoryId, String brand) {
        return Uri.parse(context.getResources().getString(R.string.deeplink_products_category, "app://store.example", categoryId, brand));
    }

    public static Uri getOpenProductsByListUri(Context context, String list, String brand) {
        return Uri.parse(context.getResources().getString(R.string.deeplink_products_list, "app://store.example", list, brand));
    }

    public static Uri getOpenProductsBySearchUri(Context context, String searchString, String brand) {
        return Uri.parse(context.getResources().getString(R.string.deeplink_products_search_string, "app://store.example", searchString, brand));
    }

    public static Uri getOpenAppPreferencesPanelUri(Context context) {
        return Uri.parse(context.getResources().getString(R.string.deeplink_debug_app_preferences, "app://store.example"));
    }

    public static Uri getOpenNotificationslUri(Context context) {
        return Uri.parse(context.getResources().getString(R.string.deeplink_notifications, "app://store.example"));
    }

    public static Uri getOpenNotificationsConfigurationlUri(Context context) {
        return Uri.parse(context.getResources().getString(R.string.deeplink_notifications_configuration, "app://store.example"));
    }

    public static Uri getOpenAppWebViewUri(Context context, String baseUrl, String title, String url) {
        return Uri.parse(context.getResources().getString(R.string.deeplink_app_web_view, "app://store.example", baseUrl, title, url));
    }

    public static Uri getOpenCategoryUri(Context context) {
        return Uri.parse(context.getResources().getString(R.string.deeplink_categories, "app://store.example"));
    }

    /**
     * Returns defaultIntent in three cases: deeplink is empty, ActivityUtils.isActivityAvailable
     * rejects the intent, or building it throws. When it throws, the exception message is logged.
     */
    public static Intent createIntent(Context context, String deeplink, Intent defaultIntent) {
        Intent intent = defaultIntent;
        try {
            if (StringUtils.isEmpty(deeplink)) {
                return intent;
            }
            if (canOpenUrl(context, deeplink)) {
                // Builds a fresh intent rather than reusing the one that canOpenUrl checked.
                intent = doCreateIntent(context, deeplink);
            }
        } catch (Exception e) {
            Logger.e(LOG_TAG, e.getMessage());
            intent = defaultIntent;
        }
        return intent;
    }

    public static Intent getHomeIntent(Context context) {
        return new Intent(context, HomeActivity.class);
    }

    /**
     * Any exception from building the intent or from the availability check counts as not
     * openable.
     */
    public static boolean canOpenUrl(Context context, String deeplink) {
        try {
            Intent intent = doCreateIntent(context, deeplink);
            return ActivityUtils.isActivityAvailable(context, intent);
        } catch (Exception exception) {
            return false;
        }
    }

    public static Intent createShareIntent(String title, String subject, String text) {
        // The chooser wraps the send intent so the user picks the target app, shown under the
        // given title.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
        return Intent.createChooser(sharingIntent, title);
    }

    private static Intent doCreateIntent(Context context, String deeplink) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
        // Restricting the intent to this package keeps the VIEW intent from resolving to other
        // apps.
        intent.setPackage(context.getPackageName());
        return intent;
    }

    public static Uri getOpenStoreUri(Context context) {
        // Formatted with a package id rather than a scheme and host.
        return Uri.parse(context.getResources().getString(R.string.deeplink_playstore, "com.example.store"));
    }

    public static Uri getOpenWebStoreUri(Context context) {
        return Uri.parse(context.getResources().getString(R.string.deeplink_web_playstore, "com.example.store"));
    }

    public static Uri getOpenProductsByBrand(Context context, String brand) {
        return Uri.parse(context.getResources().getString(R.string.deeplink_products_brand, "app://store.example", brand));
    }

    public static Uri getOpenCartUri(Context context) {
        return Uri.parse(context.getResources().getString(R.string.deeplink_debug_cart, "app://store.example"));
    }

    /**
     * Category and list links also carry the brand, passed through StringUtils.safeString. Product
     * and landing links carry only the id.
     */
    public static Uri getLinkUri(Context context, Link link, String categoryBrand) {
        String id = link.getId();
        switch (link.getType()) {
            case CATEGORY:
                return DeepLinkingUrisUtils.getOpenProductsByCategoryUri(context, id, StringUtils.safeString(categoryBrand));
            case LIST:
                return DeepLinkingUrisUtils.getOpenProductsByListUri(context, id, StringUtils.safeString(categoryBrand));
            case PRODUCT:
                return DeepLinkingUrisUtils.getOpenProductDetailUri(context, id);
            case LANDING:
                return DeepLinkingUrisUtils.getOpenLandingByUri(context, id);
            case DEEPLINK:
                // Falls back to the web home when the path cannot be opened by the app
                Uri deepLink = Uri.parse("https://www.store.example/");
                // An empty id keeps the web root. Otherwise the id is appended to the web host as
                // a path, and that URL is used only if canOpenUrl accepts it.
                if (!StringUtils.isEmpty(id)) {
                    String deepLinkStr = StringUtils.appendSegmentToPath("https://www.store.example", id);
                    if (DeepLinkingUrisUtils.canOpenUrl(context, deepLinkStr)) {
                        deepLink = Uri.parse(deepLinkStr);
                    }
                }
                return deepLink;
        }
        // Reached for link types not handled above, so the caller gets null.
        return null;
    }

    public static boolean isPDFFile(String url) {
        // A case-insensitive check for a trailing pdf with no dot required, so both file.PDF and
        // /getpdf match.
        return url != null && url.toLowerCase().endsWith("pdf");
    }

    public static boolean isWebDeeplink(Uri uri) {
        boolean isWebDeeplink = false;
        if (uri != null) {
            String scheme = uri.getScheme();
            // A substring match on the scheme, so both http and https count as web links.
            if (StringUtils.isNotEmpty(scheme) && StringUtils.containsIgnoreCase(scheme, "http")) {
                isWebDeeplink = true;
            }
        }
        return isWebDeeplink;
    }

    public static boolean isHomeWebDeeplink(String urlString) {
        if (StringUtils.isEmpty(urlString)) {
            return false;
        }
        // Only the bare web host matches, with or without a trailing slash, over http or https.
        // Case and surrounding spaces are ignored, and any path or query makes the result false.
        return "http://www.store.example".equalsIgnoreCase(urlString.trim()) || "http://www.store.example/".equalsIgnoreCase(urlString.trim()) ||
                "https://www.store.example".equalsIgnoreCase(urlString.trim()) || "https://www.store.example/".equalsIgnoreCase(urlString.trim());
    }
}
