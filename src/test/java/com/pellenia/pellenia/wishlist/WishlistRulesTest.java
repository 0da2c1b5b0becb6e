/*
 * Checks the cases the wishlist depends on, against the rule's backend. open() builds the wishlist
 * screen from its own intent. Each test first sets up sign-in, the server's sessions or the
 * network through SignedIn and Rows. Outcomes are read from started activities, shown dialogs and
 * the screen's texts.
 */
package com.pellenia.pellenia.wishlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.SignedIn;
import com.pellenia.pellenia.activities.HomeActivity;
import com.pellenia.pellenia.myaccount.views.SignInActivity;
import com.pellenia.pellenia.products.list.Rows;
import com.pellenia.pellenia.wishlist.views.DiscountAlertActivity;
import com.pellenia.pellenia.wishlist.views.WishlistActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** What the wishlist rests on: being signed in, a session the server no longer knows, a removal that fails, an empty alert. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class WishlistRulesTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    private static WishlistActivity open() {
        return Robolectric.buildActivity(WishlistActivity.class, WishlistActivity.newIntent(RuntimeEnvironment.getApplication()))
                .setup().visible().get();
    }

    @Test
    public void signedOutTheWishlistAsksToSignInAndClosesOnCancel() {
        WishlistActivity wishlist = open();
        // When signed out, the screen asks for sign-in through startActivityForResult, and feeding
        // back a cancelled result makes it finish.
        ShadowActivity.IntentForResult signIn = shadowOf(wishlist).getNextStartedActivityForResult();
        assertEquals(SignInActivity.class.getName(), signIn.intent.getComponent().getClassName());
        shadowOf(wishlist).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertTrue(wishlist.isFinishing());
    }

    @Test
    public void aSessionTheServerForgotSignsTheUserOut() {
        SignedIn.asSeededUser();
        // Clearing the backend's sessions leaves the app holding a session for the seeded user
        // that the server no longer knows.
        mBackend.backend().sessions().clear();
        WishlistActivity wishlist = open();
        BackendRule.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The user is already signed out while the dialog is still showing; its positive button
        // then leads to the home.
        assertFalse(wishlist.getMyAccountRepository().isUserSignedIn());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A short idle lets the click's follow-up work run before the started activity is read.
        Rows.idleFor(10);
        Intent home = shadowOf(wishlist).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void aRemovalThatFailsPutsTheWishBack() {
        SignedIn.asSeededUser();
        WishlistActivity wishlist = open();
        RecyclerView items = wishlist.findViewById(R.id.rvWishlist);
        BackendRule.waitUntil(() -> Screens.shows(wishlist, "Cafetera Andina"));
        Rows.row(items, "Cafetera Andina").findViewById(R.id.ivFavorite).performClick();
        // Going offline after the tap, and before the long idle, makes the removal request that
        // follows fail. The failure shows a dialog and puts the row back.
        Rows.offline();
        Rows.idleFor(4000);
        BackendRule.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && Screens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "No pudimos quitar el producto"));
        assertNotNull(Rows.row(items, "Cafetera Andina"));
    }

    @Test
    public void anAlertWithNoWishedProductShowsTheErrorView() {
        SignedIn.asSeededUser();
        // CEL-1001 is not among the wished products here, so the alert has nothing to list and
        // shows its error.
        DiscountAlertActivity alert = Robolectric.buildActivity(DiscountAlertActivity.class,
                Rows.route(Uri.parse("app://store.example/discount_alert/CEL-1001"))).setup().visible().get();
        BackendRule.waitUntil(() -> Screens.shows(alert, "No pudimos cargar los productos"));
    }
}
