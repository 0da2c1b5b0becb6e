package com.pellenia.pellenia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pellenia.backend.parts.NotificationsGeofencesRoutes;
import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.PelleniaApplication;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.cart.views.CartActivity;
import com.pellenia.pellenia.comparator.selection.ProductSelectionComparatorHelper;
import com.pellenia.pellenia.gamification.views.MyCouponExchangesActivity;
import com.pellenia.pellenia.poll.network.models.PostPollResponse;
import com.pellenia.pellenia.poll.views.PollActivity;
import com.pellenia.pellenia.products.views.ProductListActivity;
import com.pellenia.pellenia.search.views.SearchActivity;
import com.pellenia.pellenia.utils.MarketUtils;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingUrisUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** The home screen: its start-up work (F2), toolbar (F3) and the rate-the-app prompt (F7). */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    private final Application mApp = RuntimeEnvironment.getApplication();

    /** True when the analytics stand-in logged a hit holding every one of the fields. */
    static boolean tracked(String... fields) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalytics")) {
            boolean all = true;
            for (String field : fields) {
                all &= item.msg.contains(field);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        BackendRule.waitUntil(() -> Screens.shows(home, "Oferta del día"));
        return home;
    }

    @Test
    public void startAfterAnUpgradeReportsTheUpdate() {
        // The previous run was version 112; the process starts again with 113.
        mApp.getSharedPreferences("INSTALLATION_INFO", Context.MODE_PRIVATE).edit()
                .putInt("LAST_RUN_VERSION_CODE", 112).commit();
        mApp.onCreate();

        startHome();
        assertTrue(tracked("category=Application", "action=Update", "label=113"));
        assertTrue(tracked("category=Location", "action=AuthorizationStatus"));
    }

    @Test
    public void toolbarOpensSearchCartAndNotificationsAndShowsTheUnreadCount() {
        // The installation is registered with the backend (as the FCM registration does), with 2
        // unread notifications in its inbox.
        String installationId = ((PelleniaApplication) mApp).getInstallationId();
        NotificationsGeofencesRoutes.Installation installation = new NotificationsGeofencesRoutes.Installation();
        installation.inbox = new JsonParser().parse("[{\"status\":\"UNREAD\"},{\"status\":\"READ\"},{\"status\":\"UNREAD\"}]")
                .getAsJsonArray();
        Map<String, NotificationsGeofencesRoutes.Installation> installations =
                mBackend.backend().state("notifications-geofences.installations", LinkedHashMap::new);
        installations.put(installationId, installation);

        HomeActivity home = startHome();
        assertFalse(tracked("action=Update"));
        shadowOf(home).clearNextStartedActivities();
        BackendRule.waitUntil(() -> {
            TextView badge = home.findViewById(R.id.tvNotification);
            return badge != null && badge.getVisibility() == View.VISIBLE && "2".contentEquals(badge.getText());
        });

        Toolbar toolbar = home.findViewById(R.id.toolbar);
        toolbar.getMenu().findItem(R.id.action_notification).getActionView().performClick();
        Intent notifications = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, notifications.getAction());
        assertEquals(DeepLinkingUrisUtils.getOpenNotificationslUri(home), notifications.getData());

        toolbar.getMenu().findItem(R.id.action_cart).getActionView().performClick();
        assertEquals(CartActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        ((SearchView) home.findViewById(R.id.homeSearchView)).requestFocus();
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFifthOpenAsksToRateTheAppOnce() {
        // Four earlier opens were counted; this start loads the offers a fifth time.
        mApp.getSharedPreferences("appRater", Context.MODE_PRIVATE).edit().putInt("OpenAppEvent.count", 4).commit();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup().visible();
        BackendRule.waitUntil(() -> Screens.shows(controller.get(), "Oferta del día"));
        assertNull(ShadowDialog.getLatestDialog());

        controller.pause().resume();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(mApp.getString(R.string.app_rater_message),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        shadowOf(controller.get()).clearNextStartedActivities();
        prompt.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent market = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MarketUtils.getMarketUri(mApp), market.getData());

        ShadowDialog.reset();
        controller.pause().resume();
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void messagesHandedOnByOtherScreensAreShown() {
        // A survey sent: the poll goes home with the points the backend gave.
        PollActivity poll = Robolectric.buildActivity(PollActivity.class, PollActivity.newIntent(mApp, new ArrayList<>())).setup().get();
        poll.showHome(new Gson().fromJson("{\"meta\":{\"title\":\"¡Sumaste 50 puntos!\",\"message\":\"Gracias por responder.\","
                + "\"score\":50}}", PostPollResponse.class));
        Intent home = shadowOf(poll).getNextStartedActivity();
        Robolectric.buildActivity(HomeActivity.class, home).setup().visible();
        assertEquals("¡Sumaste 50 puntos!\nGracias por responder.", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.overlayDialogMessage)).getText().toString());

        // A coupon copied: its product list opens (through the router) saying so. (The comparator
        // hint, a snackbar of its own on a first list, was already seen.)
        ProductSelectionComparatorHelper.setComparatorHintAsShown(mApp);
        MyCouponExchangesActivity coupons = Robolectric.buildActivity(MyCouponExchangesActivity.class,
                MyCouponExchangesActivity.newIntent(mApp)).create().get();
        coupons.openUrlWithCouponCopiedMessage(DeepLinkingUrisUtils.getOpenProductsByCategoryUri(mApp, "21", "").toString());
        Intent link = shadowOf(coupons).getNextStartedActivity();
        Intent list = shadowOf(Robolectric.buildActivity(DeepLinkActivity.class, link).create().get()).getNextStartedActivity();
        ProductListActivity products = Robolectric.buildActivity(ProductListActivity.class, list).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.shows(products, mApp.getString(R.string.coupon_exchanges_coupon_copied)));
    }

    @Test
    public void afterARecreationTheRetryButtonStillReloadsTheOffers() {
        JsonObject homes = mBackend.backend().state("home-offers.homes",
                () -> mBackend.backend().seed("home-offers-homes.json").getAsJsonObject());
        JsonElement current = homes.remove("current");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup().visible();
        BackendRule.waitUntil(() -> controller.get().findViewById(R.id.athcErrorContainer).isShown());

        controller.recreate();
        BackendRule.waitUntil(() -> controller.get().findViewById(R.id.athcErrorContainer).isShown());
        homes.add("current", current);
        controller.get().findViewById(R.id.athcErrorContainer).findViewById(R.id.errorButton).performClick();
        BackendRule.waitUntil(() -> Screens.shows(controller.get(), "Oferta del día"));
    }
}
