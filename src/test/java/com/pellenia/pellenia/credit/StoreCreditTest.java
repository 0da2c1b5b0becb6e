/*
 * Drives the store-credit screens under Robolectric against the backend held by the BackendRule
 * field, and checks what the user sees and where each path leads. Most tests first seed a
 * signed-in session, then may change that session's properties or stop the backend. They then
 * build PelleniaCreditActivity and follow the intent it starts by building the next activity from
 * that intent. Checks on content that fills in after setup wait through BackendRule.waitUntil, and
 * started intents are read from the activity's Robolectric shadow.
 */
package com.pellenia.pellenia.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.SignedIn;
import com.pellenia.pellenia.activities.HomeActivity;
import com.pellenia.pellenia.credit.creditHelp.views.PelleniaCreditHelpActivity;
import com.pellenia.pellenia.credit.views.PelleniaCreditActivity;
import com.pellenia.pellenia.credit.views.PelleniaCreditInstallmentsActivity;
import com.pellenia.pellenia.credit.views.PelleniaCreditPresentationActivity;
import com.pellenia.pellenia.identityValidation.BlockedIdentityValidationActivity;
import com.pellenia.pellenia.identityValidation.IdentityValidationActivity;
import com.pellenia.pellenia.insurance.HomeTest;
import com.pellenia.pellenia.insurance.OffersTest;
import com.pellenia.pellenia.insurance.QuoteTest;
import com.pellenia.pellenia.myaccount.views.SignInActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The store credit ("Crédito Pellenia") of the signed-in user, and its help screen. */
@RunWith(RobolectricTestRunner.class)
public class StoreCreditTest {

    /**
     * A new rule is made for each test. Tests that edit the backend reach its sessions through
     * mBackend.backend() after SignedIn.asSeededUser and before the credit screen is built, so the
     * screen loads the edited data.
     */
    @Rule
    public BackendRule mBackend = new BackendRule();

    @Test
    public void drawerShowsTheSignedInUsersBalanceAndEveryInstallment() {
        SignedIn.asSeededUser();
        PelleniaCreditActivity credit = openFromDrawer();
        // The balance is waited for rather than asserted at once, and the holder's name is then
        // checked directly on the same filled screen.
        BackendRule.waitUntil(() -> Screens.shows(credit, "185.400"));
        assertTrue(Screens.shows(credit, "Ana Pérez"));

        RecyclerView installments = credit.findViewById(R.id.creditInstallmentItems);
        // A RecyclerView that has not been measured has no child views, so getChildAt would return
        // null without this layout pass.
        QuoteTest.layOut(installments);
        // The first installment row opens a dialog instead of a screen, and idle lets the click's
        // posted work run before the latest dialog is read.
        installments.getChildAt(0).performClick();
        QuoteTest.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The last row opens the full installment list as an activity. Its intent is replayed into
        // PelleniaCreditInstallmentsActivity.
        installments.getChildAt(installments.getChildCount() - 1).performClick();
        Intent all = shadowOf(credit).getNextStartedActivity();
        PelleniaCreditInstallmentsActivity list = Robolectric.buildActivity(PelleniaCreditInstallmentsActivity.class, all).setup().visible().get();
        RecyclerView items = list.findViewById(R.id.items);
        QuoteTest.layOut(items);
        // Only laid-out children are counted, so seven depends on both the seeded installments and
        // the rows that fit on the test screen.
        assertEquals(7, items.getChildCount());
    }

    @Test
    public void signedOutTheDrawerAsksToSignInFirst() {
        // No session is seeded here, so the credit menu item routes to SignInActivity instead of
        // the credit screen.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        Intent next = HomeTest.tapDrawerItem(home, R.id.menu_section_credit);
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aBlockedIdentityLeadsToTheBlockedIdentityForm() {
        SignedIn.asSeededUser();
        // The property is set on every session, so whichever session the seeded user holds is
        // marked blocked.
        mBackend.backend().sessions().values().forEach(user -> user.addProperty("identity_status", "BLOCKED"));
        PelleniaCreditActivity credit = Robolectric.buildActivity(PelleniaCreditActivity.class,
                PelleniaCreditActivity.newIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        // With a blocked identity the credit screen starts the presentation screen instead of
        // showing a balance, so the test waits until that start is recorded.
        BackendRule.waitUntil(() -> shadowOf(credit).peekNextStartedActivity() != null);

        Intent next = shadowOf(credit).getNextStartedActivity();
        PelleniaCreditPresentationActivity presentation = Robolectric.buildActivity(PelleniaCreditPresentationActivity.class, next).setup().visible().get();
        // Continue starts its next screen for result, so the target is read with
        // getNextStartedActivityForResult and not getNextStartedActivity.
        presentation.findViewById(R.id.bContinue).performClick();
        assertEquals(BlockedIdentityValidationActivity.class.getName(),
                shadowOf(presentation).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aClientToValidateIsLedToTheIdentityValidation() {
        SignedIn.asSeededUser();
        // Changing only the email is what turns this case toward IdentityValidationActivity rather
        // than the blocked form.
        mBackend.backend().sessions().values().forEach(user -> user.addProperty("email", "validar@pellenia.example"));
        PelleniaCreditActivity credit = Robolectric.buildActivity(PelleniaCreditActivity.class,
                PelleniaCreditActivity.newIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        BackendRule.waitUntil(() -> shadowOf(credit).peekNextStartedActivity() != null);

        Intent next = shadowOf(credit).getNextStartedActivity();
        PelleniaCreditPresentationActivity presentation = Robolectric.buildActivity(PelleniaCreditPresentationActivity.class, next).setup().visible().get();
        presentation.findViewById(R.id.bContinue).performClick();
        assertEquals(IdentityValidationActivity.class.getName(),
                shadowOf(presentation).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** A lost connection is told as such, not as an unknown error. */
    @Test
    public void withoutConnectionTheNetworkErrorViewShows() {
        SignedIn.asSeededUser();
        // Stopping the backend makes the request fail at the connection itself, and that failure
        // must show the network error title rather than a generic error.
        mBackend.backend().stop();
        PelleniaCreditActivity credit = Robolectric.buildActivity(PelleniaCreditActivity.class,
                PelleniaCreditActivity.newIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        BackendRule.waitUntil(() -> Screens.shows(credit, credit.getString(R.string.network_error_view_title)));
    }

    @Test
    public void helpShowsTheBenefitsAndCallsTheCreditLine() {
        // The dialer is installed before the help screen is built. The call is then checked only
        // by its DIAL action after the benefits text has loaded.
        OffersTest.installDialer();
        PelleniaCreditHelpActivity help = Robolectric.buildActivity(PelleniaCreditHelpActivity.class,
                PelleniaCreditHelpActivity.newIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        BackendRule.waitUntil(() -> Screens.shows(help, "Hasta 24"));
        help.findViewById(R.id.btn_call).performClick();
        Intent dial = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
    }

    /**
     * The screen is reached through the home drawer, so the intent under test is the one the menu
     * item builds and not the one newIntent builds.
     */
    private static PelleniaCreditActivity openFromDrawer() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        Intent next = HomeTest.tapDrawerItem(home, R.id.menu_section_credit);
        return Robolectric.buildActivity(PelleniaCreditActivity.class, next).setup().visible().get();
    }
}
