/*
 * Drives the points home with Robolectric against the backend that BackendRule supplies for each
 * test, from a signed-out start to the signed-in account. fromDrawer builds the app's main home,
 * taps a drawer item and returns the intent that tap started. openPoints builds the points screen
 * from such an intent and blocks until a given text shows, and list returns the RecyclerView that
 * the row helpers search. The signed-in state comes from SignedIn.asSeededUser, which is called
 * before a screen loads or before a sign-in result is delivered.
 */
package com.pellenia.pellenia.gamification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.SignedIn;
import com.pellenia.pellenia.activities.WebViewActivity;
import com.pellenia.pellenia.gamification.views.HomeActivity;
import com.pellenia.pellenia.myaccount.views.SignInActivity;
import com.pellenia.pellenia.offers.Links;
import com.pellenia.pellenia.offers.Lists;
import com.pellenia.pellenia.products.list.Rows;
import com.pellenia.pellenia.products.views.ProductListActivity;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingUrisUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The points home (job L1): reached from the drawer, sign-in first, then the account, the ways to play and score, the legals. */
@RunWith(RobolectricTestRunner.class)
public class PointsHomeTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    /** Taps a drawer item of the app's home; returns the screen it starts (200 ms later). */
    static Intent fromDrawer(int itemId) {
        // The flag is committed synchronously before the home is built, so the home's setup
        // already reads it as false.
        RuntimeEnvironment.getApplication().getSharedPreferences("INSTALLATION_INFO", 0).edit()
                .putBoolean("SHOW_WHATSNEW", false).commit();
        // This is fully qualified because the simple name HomeActivity here means the imported
        // points screen, while this is the app's main home that owns the drawer.
        com.pellenia.pellenia.activities.HomeActivity home =
                Robolectric.buildActivity(com.pellenia.pellenia.activities.HomeActivity.class).setup().visible().get();
        NavigationView drawer = home.findViewById(R.id.navigation);
        assertTrue(drawer.getMenu().findItem(itemId).isVisible());
        Links.forgetStarted(home);
        drawer.getMenu().performIdentifierAction(itemId, 0);
        // Idling for 250 ms runs main-looper tasks posted with delays up to that, so a start
        // delayed by 200 ms has happened before the read below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * The awaited text shows which state the screen reached: the signed-out intro, the signed-in
     * score label or the network error title.
     */
    public static HomeActivity openPoints(Intent intent, String shown) {
        HomeActivity points = Robolectric.buildActivity(HomeActivity.class, intent).setup().visible().get();
        BackendRule.waitUntil(() -> Screens.shows(points, shown));
        return points;
    }

    public static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.childContentInnerLayout);
    }

    @Test
    public void theDrawerOpensThePointsHomeWhereSigningInShowsTheAccount() {
        Intent intent = fromDrawer(R.id.menu_section_gamification);
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        HomeActivity points = openPoints(intent, "¿Cómo funciona?");
        Lists.rowShowing(list(points), "Canjealos");
        Lists.rowShowing(list(points), "Calificá la app");

        // The sign-in button sits inside a list row, so the row holding it is found first and the
        // button is taken from that row.
        Lists.rowWith(list(points), R.id.bLogin).findViewById(R.id.bLogin).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(points).getNextStartedActivityForResult();
        assertEquals(SignInActivity.class.getName(), signIn.intent.getComponent().getClassName());
        // The session is seeded before the OK result arrives, so the reload caused by that result
        // finds a signed-in user.
        SignedIn.asSeededUser();
        shadowOf(points).receiveResult(signIn.intent, Activity.RESULT_OK, null);

        BackendRule.waitUntil(() -> Screens.shows(points, "puntos disponibles"));
        // 1250 is the seeded user's score; the share test expects 1350 afterwards, which is 100
        // more.
        assertEquals("1250", ((TextView) points.findViewById(R.id.tvScore)).getText().toString());
        assertTrue(Screens.shows(points, "Ver historial de puntos"));
        assertTrue(Screens.shows(points, "en electro"));
    }

    @Test
    public void theTermsRowOpensTheProgramTermsInTheWebView() {
        SignedIn.asSeededUser();
        HomeActivity points = openPoints(HomeActivity.newIntent(RuntimeEnvironment.getApplication()), "puntos disponibles");

        Lists.rowWith(list(points), R.id.termsAndConditionsContainer).findViewById(R.id.termsAndConditionsContainer).performClick();
        Intent terms = shadowOf(points).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        // The URL must start with the rule backend's mapi URL and end with the terms path and the
        // Android device type.
        assertTrue(terms.getStringExtra("url").startsWith(mBackend.backend().mapiUrl()));
        assertTrue(terms.getStringExtra("url").endsWith("statics/terms?device_type=MOBILE_APP_ANDROID"));
    }

    /** L9: sharing a product list signed in earns the event's points, told when the list shows again. */
    @Test
    public void sharingAProductListEarnsItsPointsToldOnReturn() {
        SignedIn.asSeededUser();
        // Routes the products-by-category deep link for id 11 to the product list, and keeps the
        // controller so the screen can be paused and resumed below.
        ActivityController<ProductListActivity> controller = Robolectric.buildActivity(ProductListActivity.class,
                Rows.route(DeepLinkingUrisUtils.getOpenProductsByCategoryUri(RuntimeEnvironment.getApplication(), "11", "Celulares"))).setup().visible();
        BackendRule.waitUntil(() -> Screens.shows(controller.get(), "resultado"));
        shadowOf(controller.get()).clickMenuItem(R.id.action_share);
        // Each poll pauses and resumes the list, as returning from sharing would, then checks the
        // latest dialog, which is null until one has been shown.
        BackendRule.waitUntil(() -> {
            controller.pause().resume();
            Dialog meta = ShadowDialog.getLatestDialog();
            return meta != null && Screens.shows(meta.getWindow().getDecorView(), "Gracias por compartir.");
        });
        // Reads the score from the first session the backend holds, which belongs to the seeded
        // user signed in above.
        assertEquals("1350", mBackend.backend().sessions().values().iterator().next().get("score").getAsString());
    }

    @Test
    public void noNetworkShowsTheNetworkViewAndItsRetryLoads() {
        // The mapi base URL preference points where no server answers, and it is written before
        // the screen is built, so the first load fails.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_key_mapi_base_url", "http://127.0.0.1:1/mapi/").commit();
        HomeActivity points = openPoints(HomeActivity.newIntent(RuntimeEnvironment.getApplication()),
                RuntimeEnvironment.getApplication().getString(R.string.network_error_view_title));

        // The app is pointed back at the rule's backend only after the error view shows, so the
        // failure has really happened and the retry can succeed.
        BackendRule.pointAppAt(points, mBackend.backend());
        points.findViewById(R.id.childNetworkErrorContainer).findViewById(R.id.errorButton).performClick();
        BackendRule.waitUntil(() -> Screens.shows(points, "¿Cómo funciona?"));
    }
}
