/*
 * Tests the home screen's navigation drawer: which screen each item starts and which items stay
 * hidden when signed out. Items that need a session route through the sign-in screen and open only
 * after an OK result. Signing out ends the backend session, resets the header and menu, and swaps
 * the app's dynamic shortcut. The tap helper clears earlier started activities, triggers the item
 * and idles the main looper, so the delayed start happens before the intent is read.
 */
package com.pellenia.pellenia.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.Menu;

import com.pellenia.backend.Backend;
import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.SignedIn;
import com.pellenia.pellenia.activities.AboutActivity;
import com.pellenia.pellenia.activities.HomeActivity;
import com.pellenia.pellenia.categories.views.CategoriesActivity;
import com.pellenia.pellenia.credit.views.PelleniaCreditActivity;
import com.pellenia.pellenia.creditcard.views.CreditCardAccountActivity;
import com.pellenia.pellenia.gamification.views.MyCouponExchangesActivity;
import com.pellenia.pellenia.giftlist.views.GiftListValidateActivity;
import com.pellenia.pellenia.myaccount.views.PurchasesActivity;
import com.pellenia.pellenia.myaccount.views.SignInActivity;
import com.pellenia.pellenia.stores.views.StoresActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** F4, F5, F11: the home drawer's items, sign-in gating, sign out and the dynamic shortcut. */
@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    /**
     * Application used to reach the ShortcutManager.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    private static HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        // Waits until home shows its content before any item is tapped.
        BackendRule.waitUntil(() -> Screens.shows(home, "Oferta del día"));
        return home;
    }

    /** Taps the drawer item and returns the screen it starts (the drawer closes first, 200 ms). */
    private static Intent tap(HomeActivity home, int itemId) {
        // Cleared first, so the intent returned belongs to this tap, or is null if the tap starts
        // nothing.
        shadowOf(home).clearNextStartedActivities();
        Menu menu = ((NavigationView) home.findViewById(R.id.navigation)).getMenu();
        // Only visible items are tapped, so a test also fails if an item it relies on is hidden.
        assertTrue(menu.findItem(itemId).isVisible());
        menu.performIdentifierAction(itemId, 0);
        // 250 ms covers the 200 ms close delay with 50 ms to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Compares class names, because the intent holds its target as a ComponentName.
     */
    private static void assertOpens(Class<? extends Activity> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void eachItemOpensItsScreen() {
        HomeActivity home = startHome();
        assertOpens(StoresActivity.class, tap(home, R.id.menu_section_stores));
        assertOpens(CategoriesActivity.class, tap(home, R.id.menu_section_categories));
        assertOpens(com.pellenia.pellenia.help.views.HomeActivity.class, tap(home, R.id.menu_section_cac));
        assertOpens(AboutActivity.class, tap(home, R.id.menu_section_about));
        assertOpens(com.pellenia.pellenia.gamification.views.HomeActivity.class, tap(home, R.id.menu_section_gamification));
        assertOpens(com.pellenia.pellenia.insurance.home.views.HomeActivity.class, tap(home, R.id.menu_section_insurance));
        assertOpens(GiftListValidateActivity.class, tap(home, R.id.menu_section_gift_list));
        assertOpens(SignInActivity.class, tap(home, R.id.menu_section_sign_in));
        // Home is already on screen, so its item starts nothing.
        assertNull(tap(home, R.id.menu_section_home));

        // Signed out: no profile or sign-out item; the debug entries stay hidden in a release build.
        Menu menu = ((NavigationView) home.findViewById(R.id.navigation)).getMenu();
        assertFalse(menu.findItem(R.id.menu_section_my_account_profile).isVisible());
        assertFalse(menu.findItem(R.id.menu_section_sign_out).isVisible());
        assertFalse(menu.findItem(R.id.navigation_debug).isVisible());
    }

    @Test
    public void signedInItemsAskToSignInFirstThenOpen() {
        HomeActivity home = startHome();
        // Coupons, credit card and credit each need a session, so while signed out each opens
        // sign-in first.
        for (int item : new int[] {R.id.menu_section_coupons, R.id.menu_credit_card, R.id.menu_section_credit}) {
            Intent signIn = tap(home, item);
            assertOpens(SignInActivity.class, signIn);
            // Cancelled: nothing opens.
            shadowOf(home).receiveResult(signIn, Activity.RESULT_CANCELED, null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            assertNull(shadowOf(home).getNextStartedActivity());
        }

        Intent signIn = tap(home, R.id.menu_section_coupons);
        // The seeded user is signed in before the OK result is delivered, so the pending coupons
        // item opens.
        SignedIn.asSeededUser();
        shadowOf(home).receiveResult(signIn, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertOpens(MyCouponExchangesActivity.class, shadowOf(home).getNextStartedActivity());

        // Once signed in these items open directly, and the profile item is now visible.
        assertOpens(CreditCardAccountActivity.class, tap(home, R.id.menu_credit_card));
        assertOpens(PelleniaCreditActivity.class, tap(home, R.id.menu_section_credit));
        assertOpens(com.pellenia.pellenia.myaccount.views.HomeActivity.class, tap(home, R.id.menu_section_my_account_profile));
    }

    @Test
    public void signOutFromTheDrawer() {
        SignedIn.asSeededUser();
        ShortcutManager shortcuts = mApp.getSystemService(ShortcutManager.class);
        // While signed in, the single dynamic shortcut leads to purchases.
        assertShortcut(PurchasesActivity.class, shortcuts.getDynamicShortcuts());

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup().visible();
        HomeActivity home = controller.get();
        // The drawer header shows the signed-in user's name once it has loaded.
        BackendRule.waitUntil(() -> Screens.shows(home.findViewById(R.id.navigation), "Ana Pérez"));
        Backend backend = mBackend.backend();
        // One backend session before signing out, and none after confirming.
        assertEquals(1, backend.sessions().size());

        // Sign out starts no screen; it shows a confirm dialog instead.
        assertNull(tap(home, R.id.menu_section_sign_out));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // android.R.id.button1 is the dialog's positive button.
        confirm.findViewById(android.R.id.button1).performClick();
        BackendRule.waitUntil(() -> backend.sessions().isEmpty());
        BackendRule.waitUntil(() -> Screens.shows(home.findViewById(R.id.navigation),
                home.getString(R.string.drawer_header_title_no_sign_in)));

        Menu menu = ((NavigationView) home.findViewById(R.id.navigation)).getMenu();
        assertTrue(menu.findItem(R.id.menu_section_sign_in).isVisible());
        assertFalse(menu.findItem(R.id.menu_section_sign_out).isVisible());
        // Once signed out, the single shortcut switches to stores.
        assertShortcut(StoresActivity.class, shortcuts.getDynamicShortcuts());
    }

    /**
     * Checks that there is exactly one dynamic shortcut and that it starts the given screen.
     */
    private static void assertShortcut(Class<? extends Activity> screen, List<ShortcutInfo> dynamicShortcuts) {
        assertEquals(1, dynamicShortcuts.size());
        assertEquals(screen.getName(), dynamicShortcuts.get(0).getIntent().getComponent().getClassName());
    }
}
