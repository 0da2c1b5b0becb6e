/*
 * Robolectric tests of the daily scratch card screen, opened from its app link. Before opening the
 * card, most tests trim the backend's loyalty program to one card and sign in as the seeded user.
 * Scratching is simulated by touch events plus draws onto an off-screen bitmap, followed by a
 * direct call to the view's scratch listener. The tests cover a full win leading to My Coupons, a
 * partial scratch, the erase radius of a cover built in code, sign-in gating, the back-press
 * warning, and a day without cards.
 */
package com.pellenia.pellenia.scratchcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.SignedIn;
import com.pellenia.pellenia.gamification.views.MyCouponExchangesActivity;
import com.pellenia.pellenia.myaccount.views.SignInActivity;
import com.pellenia.pellenia.offers.Links;
import com.pellenia.pellenia.offers.Lists;
import com.pellenia.pellenia.scratchcard.views.ScratchCardActivity;
import com.pellenia.pellenia.scratchcard.views.ScratchView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The daily scratch card (job L6), opened by its app link (the inbox's "Raspá y ganá"). */
@RunWith(RobolectricTestRunner.class)
public class ScratchCardTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    /**
     * The link is scoped to the app's own package and turned by `Links.follow` into the intent the
     * card activity is built from.
     */
    private static ScratchCardActivity openCard() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("app://store.example/scratch_card"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ScratchCardActivity card = Robolectric.buildActivity(ScratchCardActivity.class, Links.follow(link)).setup().visible().get();
        Links.forgetStarted(card);
        return card;
    }

    /** Today's card is the program's only card, "5% OFF". */
    private JsonArray onlyTheFirstCard() {
        // On first use the "loyalty.program" state is seeded from the JSON file; the tests then
        // edit the returned array in place. The trimming therefore has to happen before `openCard`
        // for the card to see it.
        JsonObject program = mBackend.backend().state("loyalty.program",
                () -> mBackend.backend().seed("loyalty-program.json").getAsJsonObject());
        JsonArray cards = program.getAsJsonArray("scratch_cards");
        // Removes from index 1 until one card is left: three cards become one, while zero or one
        // card are left as they are.
        while (cards.size() > 1) {
            cards.remove(1);
        }
        return cards;
    }

    /**
     * A finger over the whole cover, each move drawn as the screen would. Robolectric's legacy
     * graphics (the mode that runs on every machine) does not rasterise the erase, so the view
     * counts 0 % cleared; the share it counts on a device is then reported as the view reports it.
     */
    private static void scratchAll(View cover) throws Exception {
        // The 300×180 bitmap matches the grid below. Steps of 30 give 11 columns (0 to 300) and 7
        // rows (0 to 180), so 77 moves, each followed by a draw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 180, Bitmap.Config.ARGB_8888));
        long now = SystemClock.uptimeMillis();
        for (int x = 0; x <= 300; x += 30) {
            for (int y = 0; y <= 180; y += 30) {
                cover.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
                cover.draw(canvas);
            }
        }
        // The listener field and its `onScratch(float)` method are found by name on the listener's
        // declared type. Calling it with 100 makes the activity handle a fully cleared card.
        Field listener = ScratchView.class.getDeclaredField("mOnScratchListener");
        listener.setAccessible(true);
        Method onScratch = listener.getType().getDeclaredMethod("onScratch", float.class);
        onScratch.setAccessible(true);
        onScratch.invoke(listener.get(cover), 100f);
    }

    @Test
    public void scratchingTheCardWinsItsCouponWhichMyCouponsShows() throws Exception {
        onlyTheFirstCard();
        SignedIn.asSeededUser();
        ScratchCardActivity card = openCard();
        BackendRule.waitUntil(() -> Screens.shows(card, "5% OFF"));
        View showCoupons = card.findViewById(R.id.bShowCoupons);
        // Before any scratch, the coupons button must not be clickable.
        assertFalse(showCoupons.isClickable());
        // The current listener object is kept so the later wait can end when the activity binds a
        // different listener to the button.
        View.OnClickListener beforeTheWin = shadowOf(showCoupons).getOnClickListener();

        scratchAll(card.findViewById(R.id.scratchView));
        assertTrue(showCoupons.isClickable());
        // Clickability alone is set at once; the new listener is the signal that the activity has
        // finished handling the win.
        BackendRule.waitUntil(() -> shadowOf(showCoupons).getOnClickListener() != beforeTheWin);
        showCoupons.performClick();

        Intent toCoupons = shadowOf(card).getNextStartedActivity();
        assertEquals(MyCouponExchangesActivity.class.getName(), toCoupons.getComponent().getClassName());
        // Going to the coupons both starts My Coupons and finishes the card.
        assertTrue(card.isFinishing());
        MyCouponExchangesActivity mine = Robolectric.buildActivity(MyCouponExchangesActivity.class, toCoupons).setup().visible().get();
        // The coupons screen opens with a dialog announcing the win.
        assertTrue(Screens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "¡Ganaste!"));
        BackendRule.waitUntil(() -> Screens.shows(mine, "en toda la tienda online"));
        // The won coupon is found by the "RASPA-" prefix of its row text.
        Lists.rowShowing((RecyclerView) mine.findViewById(R.id.couponList), "RASPA-");

        // Reopening the same card after the win shows it already scratched: the cover is gone and
        // the coupons button is live.
        ScratchCardActivity again = openCard();
        BackendRule.waitUntil(() -> Screens.shows(again, "5% OFF"));
        assertEquals(View.GONE, again.findViewById(R.id.scratchView).getVisibility());
        assertTrue(again.findViewById(R.id.bShowCoupons).isClickable());
    }

    @Test
    public void aLittleScratchSavesTheCardButKeepsTheCouponsButtonOff() {
        onlyTheFirstCard();
        SignedIn.asSeededUser();
        ScratchCardActivity card = openCard();
        BackendRule.waitUntil(() -> Screens.shows(card, "5% OFF"));
        View showCoupons = card.findViewById(R.id.bShowCoupons);
        View.OnClickListener beforeTheSave = shadowOf(showCoupons).getOnClickListener();

        View cover = card.findViewById(R.id.scratchView);
        long now = SystemClock.uptimeMillis();
        // A single touch-down at (10, 10) and one draw is a small scratch. The card is still
        // saved, because the listener changes, but the button stays off.
        cover.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        cover.draw(new Canvas(Bitmap.createBitmap(300, 180, Bitmap.Config.ARGB_8888)));
        BackendRule.waitUntil(() -> shadowOf(showCoupons).getOnClickListener() != beforeTheSave);

        assertFalse(showCoupons.isClickable());
    }

    @Test
    public void aCoverMadeInCodeTakesAScratchAsWideAsTheLayoutsCover() throws Exception {
        // Built from code with only a context, not inflated from the layout.
        ScratchView cover = new ScratchView(RuntimeEnvironment.getApplication());
        long now = SystemClock.uptimeMillis();
        cover.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        cover.draw(new Canvas(Bitmap.createBitmap(300, 180, Bitmap.Config.ARGB_8888)));

        // The erase is drawn on the view's own canvas over its copy of the cover.
        Field erased = ScratchView.class.getDeclaredField("mCanvas");
        erased.setAccessible(true);
        // Compares the first circle drawn on the view's private canvas with the `scratch_radio`
        // dimension, with a tolerance of 0, so the radius must match exactly.
        assertEquals(cover.getResources().getDimension(R.dimen.scratch_radio),
                shadowOf((Canvas) erased.get(cover)).getDrawnCircle(0).radius, 0f);
    }

    @Test
    public void signedOutTheCardAsksToSignInAndClosesIfNot() {
        ScratchCardActivity card = openCard();
        // Signed out, the card starts sign-in for a result instead of loading.
        ShadowActivity.IntentForResult signIn = shadowOf(card).getNextStartedActivityForResult();
        assertEquals(SignInActivity.class.getName(), signIn.intent.getComponent().getClassName());

        // Cancelling the sign-in result makes the card finish.
        shadowOf(card).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertTrue(card.isFinishing());
    }

    @Test
    public void leavingBeforeScratchingHalfAsksFirst() {
        onlyTheFirstCard();
        SignedIn.asSeededUser();
        ScratchCardActivity card = openCard();
        BackendRule.waitUntil(() -> Screens.shows(card, "5% OFF"));

        // Pressing back before half the card is scratched leaves the activity open and shows the
        // warning dialog.
        card.onBackPressed();
        assertFalse(card.isFinishing());
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(Screens.shows(ask.getWindow().getDecorView(), card.getString(R.string.scratch_card_alert_message)));
    }

    @Test
    public void aDayWithNoCardSaysSo() {
        // Removing the one remaining card leaves the program with an empty card list for the day.
        onlyTheFirstCard().remove(0);
        SignedIn.asSeededUser();
        ScratchCardActivity card = openCard();
        BackendRule.waitUntil(() -> Screens.shows(card, "Hoy no hay raspadita."));
    }
}
