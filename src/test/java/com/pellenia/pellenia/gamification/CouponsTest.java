/*
 * Drives the coupon flow: the coupon list, a coupon's detail screen, the two-step exchange and the
 * results passed back to the screens that started them, all against the BackendRule backend.
 * openDetail, exchange and exchanged are package-visible, and HistoryTest and MyCouponsTest call
 * exchanged to have a coupon exchanged before their own screens load. Results are delivered by
 * hand through receiveResult, from detail to coupon list to points home, because Robolectric does
 * not pass them on between separately built activities. The backend's session JSON is edited
 * before an exchange and read afterwards to check the score.
 */
package com.pellenia.pellenia.gamification;

import static com.pellenia.pellenia.gamification.PointsHomeTest.list;
import static com.pellenia.pellenia.gamification.PointsHomeTest.openPoints;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.SignedIn;
import com.pellenia.pellenia.gamification.network.models.detail.CouponExchanged;
import com.pellenia.pellenia.gamification.views.CouponDetailActivity;
import com.pellenia.pellenia.gamification.views.CouponExchangedActivity;
import com.pellenia.pellenia.gamification.views.CouponsActivity;
import com.pellenia.pellenia.gamification.views.HomeActivity;
import com.pellenia.pellenia.offers.Lists;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Coupons that points buy (jobs L2, L3): the list, a coupon's detail, the exchange and its rules. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    /**
     * Callers pass text that appears only once the detail has loaded, either a coupon title or the
     * service error message when loading fails.
     */
    static CouponDetailActivity openDetail(Intent intent, String shown) {
        CouponDetailActivity detail = Robolectric.buildActivity(CouponDetailActivity.class, intent).setup().visible().get();
        BackendRule.waitUntil(() -> Screens.shows(detail, shown));
        return detail;
    }

    /** Exchange, flip to the confirmation, confirm. */
    static void exchange(CouponDetailActivity detail) {
        detail.findViewById(R.id.exchangeButton).performClick();
        // The main looper is idled for 900 ms so the confirmation container is visible before
        // confirm is tapped. The check that follows fails if step 2 has not appeared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.exchangeContainerStep2).getVisibility());
        detail.findViewById(R.id.exchangeConfirmButton).performClick();
    }

    /** Exchanges a coupon through its detail screen; returns its code. */
    static String exchanged(String couponType) {
        // The detail is built straight from newIntent with a coupon type and waits for any text
        // containing puntos. After confirming, the helper waits for the screen to finish and reads
        // the code from the CouponExchanged in its result extra.
        CouponDetailActivity detail = openDetail(CouponDetailActivity.newIntent(RuntimeEnvironment.getApplication(), couponType), "puntos");
        exchange(detail);
        BackendRule.waitUntil(detail::isFinishing);
        return ((CouponExchanged) shadowOf(detail).getResultIntent().getParcelableExtra(CouponDetailActivity.EXTRA_COUPON_EXCHANGED)).getCode();
    }

    @Test
    public void seeMoreListsTheCouponsAndExchangingOneSpendsThePoints() {
        SignedIn.asSeededUser();
        HomeActivity points = openPoints(HomeActivity.newIntent(RuntimeEnvironment.getApplication()), "puntos disponibles");
        // The list is started for result, and that same intent is later used to hand the list's
        // result back to the points home.
        Lists.rowWith(list(points), R.id.bSeeMore).findViewById(R.id.bSeeMore).performClick();
        ShadowActivity.IntentForResult toCoupons = shadowOf(points).getNextStartedActivityForResult();
        CouponsActivity coupons = Robolectric.buildActivity(CouponsActivity.class, toCoupons.intent).setup().visible().get();
        BackendRule.waitUntil(() -> Screens.shows(coupons, "en electro"));
        // The returned row is not used, so the call serves only to check that a second coupon is
        // listed.
        Lists.rowShowing(list(coupons), "en TV");

        Lists.rowShowing(list(coupons), "en electro").findViewById(R.id.container).performClick();
        ShadowActivity.IntentForResult toDetail = shadowOf(coupons).getNextStartedActivityForResult();
        CouponDetailActivity detail = openDetail(toDetail.intent, "10% de descuento en electro");
        assertTrue(Screens.shows(detail, "500 puntos"));
        exchange(detail);
        // The worked numbers are a balance of 1250 before the exchange and a price of 500 points,
        // which leaves the 750 shown for after.
        assertEquals("1250", text(detail, R.id.tvUserCurrentScore));
        assertEquals("750", text(detail, R.id.tvUserAfterExchangeScore));
        BackendRule.waitUntil(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // The detail's OK result is handed to the list, which answers by starting
        // CouponExchangedActivity with the exchanged coupon.
        shadowOf(coupons).receiveResult(toDetail.intent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        Intent toExchanged = shadowOf(coupons).getNextStartedActivity();
        CouponExchangedActivity done = Robolectric.buildActivity(CouponExchangedActivity.class, toExchanged).setup().visible().get();
        String code = text(done, R.id.tvCode);
        assertTrue(code.startsWith("ELEC-"));
        // Tapping the code copies it to the clipboard, and the copied text must equal the code
        // shown.
        done.findViewById(R.id.tvCode).performClick();
        ClipboardManager clipboard = (ClipboardManager) done.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        coupons.finish();
        // Finishing the list and passing its result on makes the points home show 750. The
        // backend's session score is checked to match, which shows the points were spent on the
        // server and not only on screen.
        shadowOf(points).receiveResult(toCoupons.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        BackendRule.waitUntil(() -> "750".equals(text(points, R.id.tvScore)));
        assertEquals("750", mBackend.backend().sessions().values().iterator().next().get("score").getAsString());
    }

    @Test
    public void aCouponThePointsDoNotReachCannotBeExchanged() {
        SignedIn.asSeededUser();
        CouponDetailActivity detail = openDetail(CouponDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "DESCUENTO_20_TV"),
                "20% de descuento en TV");
        // The detail compares the user's points with the price, shows the shortfall and leaves the
        // exchange button unclickable.
        assertTrue(Screens.shows(detail, "Te faltan 750 puntos"));
        assertFalse(detail.findViewById(R.id.exchangeButton).isClickable());
    }

    @Test
    public void anExchangeTheStandInRefusesShowsTheErrorAndLetsConfirmAgain() {
        SignedIn.asSeededUser();
        CouponDetailActivity detail = openDetail(CouponDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "DESCUENTO_15_HOGAR"),
                "15% de descuento en hogar");
        // The points were spent elsewhere after the detail was shown.
        mBackend.backend().sessions().values().iterator().next().addProperty("score", "100");
        exchange(detail);

        // The session score was cut to 100 before confirming, so the backend refuses the exchange.
        // The refusal appears as a dialog with the action error, while the detail stays open and
        // re-enables confirm and its label.
        BackendRule.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Screens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                detail.getString(R.string.gamification_coupon_detail_action_error)));
        assertFalse(detail.isFinishing());
        assertTrue(detail.findViewById(R.id.exchangeConfirmButton).isClickable());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.exchangeConfirmButtonText).getVisibility());
    }

    @Test
    public void aCouponNoLongerOfferedShowsTheErrorViewAndNoTypeClosesTheScreen() {
        SignedIn.asSeededUser();
        // A type the backend does not offer fills the error container, and waiting on the error
        // message is what ends the load.
        CouponDetailActivity detail = openDetail(CouponDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "DESCUENTO_50_TODO"),
                RuntimeEnvironment.getApplication().getString(R.string.gamification_coupon_detail_service_error_message));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.childErrorContainer).getVisibility());

        // An empty type makes the screen finish during setup, so no wait is needed.
        CouponDetailActivity none = Robolectric.buildActivity(CouponDetailActivity.class,
                CouponDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "")).setup().get();
        assertTrue(none.isFinishing());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
