/*
 * Checks deep-link routing from end to end. route() resolves an ACTION_VIEW intent limited to the
 * app's package through the manifest and asserts that DeepLinkActivity is its only handler. It
 * then creates that router and returns the intent it started, which must carry the original URI as
 * deep_link_uri. Tests check the target class and extras with assertOpens, and some build the
 * target with start() to see what it shows or loads. The last test covers a URI that no template
 * matches, where the router falls back to the home through the application.
 */
package com.pellenia.pellenia.utils.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.view.GravityCompat;
import android.webkit.WebView;

import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.activities.DeepLinkActivity;
import com.pellenia.pellenia.activities.HomeActivity;
import com.pellenia.pellenia.activities.WebViewActivity;
import com.pellenia.pellenia.cart.views.CartActivity;
import com.pellenia.pellenia.preferences.AppPreferencesActivity;
import com.pellenia.pellenia.products.views.ProductListActivity;
import com.pellenia.pellenia.stores.views.StoresActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Each link the app builds with DeepLinkingUrisUtils, opened as the app opens it (ACTION_VIEW in
 * its own package): the manifest hands it to the router, DeepLinkActivity, whose generated
 * DeepLinkDelegate starts the screen with the extras that screen reads.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinksTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    private final Application mApp = RuntimeEnvironment.getApplication();

    /** Routes the link through the manifest and the router; returns the intent the router started. */
    private Intent route(Uri uri) {
        Intent view = new Intent(Intent.ACTION_VIEW, uri).setPackage(mApp.getPackageName());
        List<ResolveInfo> handlers = mApp.getPackageManager().queryIntentActivities(view, 0);
        // There must be exactly one handler; a second activity claiming the link would make
        // Android offer a chooser instead of going straight to the router.
        assertEquals(1, handlers.size());
        assertEquals(DeepLinkActivity.class.getName(), handlers.get(0).activityInfo.name);

        // Only create() is run: the assertions show the router has finished and started the next
        // screen by the end of onCreate.
        DeepLinkActivity router = Robolectric.buildActivity(DeepLinkActivity.class, view).create().get();
        assertTrue(router.isFinishing());
        Intent next = shadowOf(router).getNextStartedActivity();
        assertEquals(uri.toString(), next.getStringExtra("deep_link_uri"));
        return next;
    }

    private static void assertOpens(Class<? extends Activity> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /**
     * setup() takes the activity through to resume, and visible() makes its window visible so that
     * isShown() checks on its views can pass.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    @Test
    public void brandLinkOpensTheListOfTheBrand() {
        // The category, list, search and web links: products/list/ProductListTest and ProductListRulesTest.
        Intent byBrand = route(DeepLinkingUrisUtils.getOpenProductsByBrand(mApp, "nordik"));
        assertOpens(ProductListActivity.class, byBrand);
        assertEquals("nordik", byBrand.getStringExtra("brand"));
    }

    @Test
    public void webViewLinkLoadsThePageWithItsTitle() {
        // The page is on the backend's mapi host. The next test shows that a page on another host
        // is not loaded.
        String page = mBackend.backend().mapiUrl() + "statics/faq";
        Intent web = route(DeepLinkingUrisUtils.getOpenAppWebViewUri(mApp, page, "Preguntas", "Faq"));
        assertOpens(WebViewActivity.class, web);
        WebViewActivity screen = start(WebViewActivity.class, web);
        // The link's last argument becomes the tracking screen name and the one before it becomes
        // the visible title.
        assertEquals("Faq", screen.getTrackingScreenName());
        assertTrue(Screens.shows(screen, "Preguntas"));
        assertEquals(page, shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void webViewLinkToAPageOfAnotherSiteLeavesTheWebViewEmpty() {
        Intent web = route(DeepLinkingUrisUtils.getOpenAppWebViewUri(mApp, "https://news.example/promo", "Promo", "Promo"));
        WebViewActivity screen = start(WebViewActivity.class, web);
        // null means the WebView never loaded any URL for the other site's page.
        assertNull(shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void debugLinksOpenCartAndPreferences() {
        // The cart link is only routed here, and the cart screen is not started.
        assertOpens(CartActivity.class, route(DeepLinkingUrisUtils.getOpenCartUri(mApp)));
        Intent preferences = route(DeepLinkingUrisUtils.getOpenAppPreferencesPanelUri(mApp));
        assertOpens(AppPreferencesActivity.class, preferences);
        // The debug panel closes itself in a release build (BuildTypeUtils.isRelease()).
        assertTrue(Robolectric.buildActivity(AppPreferencesActivity.class, preferences).create().get().isFinishing());
    }

    @Test
    public void menuLinkOpensHomeWithTheDrawerOpen() {
        // The menu and stores URIs are written out by hand rather than built with
        // DeepLinkingUrisUtils.
        Intent menu = route(Uri.parse("app://store.example/menu"));
        assertOpens(HomeActivity.class, menu);
        HomeActivity home = start(HomeActivity.class, menu);
        assertTrue(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void storesLinkGoesThroughTheModuleMethod() {
        Intent stores = route(Uri.parse("app://store.example/stores/7"));
        assertOpens(StoresActivity.class, stores);
        // The 7 from the path reaches the screen as the String extra storeId.
        assertEquals("7", stores.getStringExtra("storeId"));
    }

    @Test
    public void linkWithoutTemplateSendsTheUserHome() {
        Uri unknown = Uri.parse("app://store.example/nothing/here");
        // route() cannot be used here: it reads the router's own next started activity, while this
        // fallback is started through the application.
        Intent view = new Intent(Intent.ACTION_VIEW, unknown).setPackage(mApp.getPackageName());
        DeepLinkActivity router = Robolectric.buildActivity(DeepLinkActivity.class, view).create().get();
        assertTrue(router.isFinishing());
        // The main looper is idled before the application's started activities are read, so
        // anything the router posted has run.
        shadowOf(Looper.getMainLooper()).idle();

        Intent home = shadowOf(mApp).getNextStartedActivity();
        assertOpens(HomeActivity.class, home);
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a non-activity
        // context such as the application.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
