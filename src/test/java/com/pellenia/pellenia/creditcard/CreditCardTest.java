/*
 * Exercises the credit card account screen and the screens its footer buttons open, under
 * Robolectric against the BackendRule backend. openAccount signs in the seeded user, reaches the
 * account through the home drawer, waits for the balance and lays out the list. open then taps a
 * footer button, checks which class the started intent targets, and builds that screen laid out.
 * Other tests build the account directly after changing the backend's sessions, giving one an
 * email that needs validation and clearing all sessions in another, and follow the intents it
 * starts. The final test checks that the debug login stays hidden and closed.
 */
package com.pellenia.pellenia.creditcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;

import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.SignedIn;
import com.pellenia.pellenia.activities.HomeActivity;
import com.pellenia.pellenia.creditcard.creditCardHelp.views.CreditCardHelpActivity;
import com.pellenia.pellenia.creditcard.views.CreditCardAccountActivity;
import com.pellenia.pellenia.creditcard.views.CreditCardCustomerSupportActivity;
import com.pellenia.pellenia.creditcard.views.CreditCardLimitsActivity;
import com.pellenia.pellenia.creditcard.views.CreditCardLoginActivity;
import com.pellenia.pellenia.creditcard.views.CreditCardPresentationActivity;
import com.pellenia.pellenia.creditcard.views.CreditCardPurchasesActivity;
import com.pellenia.pellenia.creditcard.views.CreditCardSummaryActivity;
import com.pellenia.pellenia.creditcard.views.PlacesOfPaymentActivity;
import com.pellenia.pellenia.identityValidation.IdentityValidationActivity;
import com.pellenia.pellenia.insurance.HomeTest;
import com.pellenia.pellenia.insurance.OffersTest;
import com.pellenia.pellenia.insurance.QuoteTest;
import com.pellenia.pellenia.offers.Lists;
import com.pellenia.pellenia.myaccount.views.SignInActivity;
import com.pellenia.pellenia.stores.views.StoresActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Pellenia credit card account of the signed-in user and the screens its footer opens. */
@RunWith(RobolectricTestRunner.class)
public class CreditCardTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    @Test
    public void drawerShowsTheBalanceTheLatestPurchasesAndTheLimits() {
        CreditCardAccountActivity account = openAccount();
        // The account lists only its latest purchases: one merchant row is present here, while the
        // other appears only in the full purchases screen opened in the next test.
        assertTrue(Screens.shows(account, "Pellenia Palermo"));
        assertFalse(Screens.shows(account, "Pellenia Belgrano"));

        // Limits is read right after open returns, with no wait, and includes the cash-advance
        // line and its amount.
        Activity limits = open(account, R.id.limitsContainer, CreditCardLimitsActivity.class);
        assertTrue(Screens.shows(limits, "Adelantos en efectivo"));
        assertTrue(Screens.shows(limits, "$ 353.459,80"));
    }

    @Test
    public void lastSummaryAndEveryPurchaseOfThePeriod() {
        CreditCardAccountActivity account = openAccount();
        Activity all = open(account, R.id.seeAllContainer, CreditCardPurchasesActivity.class);
        assertTrue(Screens.shows(all, "Pellenia Belgrano"));

        // Each open pops the next started intent. The purchases intent was already consumed above,
        // so the summary's intent is the next one.
        Activity summary = open(account, R.id.summaryContainer, CreditCardSummaryActivity.class);
        // The summary total arrives after setup. open laid the list out before any rows existed,
        // so it is laid out again before a later row is looked for.
        BackendRule.waitUntil(() -> Screens.shows(summary, "$ 8.120,00"));
        QuoteTest.layOut(summary.findViewById(R.id.childContentInnerLayout));
        assertTrue(Screens.shows(summary, "Gimnasio"));
    }

    @Test
    public void placesOfPaymentShowTheCardsPagoMisCuentasCodeAndTheStores() {
        CreditCardAccountActivity account = openAccount();
        Activity places = open(account, R.id.summaryPlacesOfPaymentContainer, PlacesOfPaymentActivity.class);
        // The payment code is checked in full, inside its sentence.
        assertTrue(Screens.shows(places, "Tu código de PagoMisCuentas es 5400123412340001"));
        // Only the target class of the stores button is checked, and no stores screen is built.
        places.findViewById(R.id.storesButton).performClick();
        assertEquals(StoresActivity.class.getName(), shadowOf(places).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void customerSupportListsThePhonesAndTheManagerAndDialsAPhone() {
        // The dialer must be installed before the phone row is tapped.
        OffersTest.installDialer();
        CreditCardAccountActivity account = openAccount();
        Activity support = open(account, R.id.customSupportContainer, CreditCardCustomerSupportActivity.class);
        assertTrue(Screens.shows(support, "Carla Gómez"));
        // rowShowing picks the row holding the number, and withText picks the view in it with that
        // same text. The tap must start a tel: URI with the number exactly as shown, dashes
        // included.
        Lists.withText(Lists.rowShowing(support.findViewById(R.id.childContentInnerLayout), "0800-555-6278"), "0800-555-6278").performClick();
        assertEquals("tel:0800-555-6278", shadowOf(support).getNextStartedActivity().getData().toString());
    }

    @Test
    public void aCardholderToValidateIsLedToTheIdentityValidation() {
        SignedIn.asSeededUser();
        // The email is the only change, and it sends the cardholder to the presentation screen
        // instead of the account.
        mBackend.backend().sessions().values().forEach(user -> user.addProperty("email", "validar@pellenia.example"));
        CreditCardAccountActivity account = Robolectric.buildActivity(CreditCardAccountActivity.class,
                CreditCardAccountActivity.newIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        BackendRule.waitUntil(() -> shadowOf(account).peekNextStartedActivity() != null);

        Intent next = shadowOf(account).getNextStartedActivity();
        // The account goes back (home) after starting the presentation.
        while (!CreditCardPresentationActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(account).getNextStartedActivity();
        }
        CreditCardPresentationActivity presentation = Robolectric.buildActivity(CreditCardPresentationActivity.class, next).setup().visible().get();
        // Continue starts identity validation for result, which is why the for-result queue is
        // read.
        presentation.findViewById(R.id.bContinue).performClick();
        assertEquals(IdentityValidationActivity.class.getName(),
                shadowOf(presentation).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aSessionThatEndedAsksToSignInAgain() {
        SignedIn.asSeededUser();
        // Clearing every session leaves the backend with no session for the signed-in user, and
        // the account must answer by starting SignInActivity.
        mBackend.backend().sessions().clear();
        CreditCardAccountActivity account = Robolectric.buildActivity(CreditCardAccountActivity.class,
                CreditCardAccountActivity.newIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        BackendRule.waitUntil(() -> shadowOf(account).peekNextStartedActivity() != null);
        assertEquals(SignInActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void helpShowsTheCardAndCallsItsLine() {
        OffersTest.installDialer();
        CreditCardHelpActivity help = Robolectric.buildActivity(CreditCardHelpActivity.class,
                CreditCardHelpActivity.newIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        // The card's name is waited for before the call button is tapped, and the started intent
        // is checked only by its DIAL action.
        BackendRule.waitUntil(() -> Screens.shows(help, "MasterCard"));
        help.findViewById(R.id.btnCall).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(help).getNextStartedActivity().getAction());
    }

    /** BuildTypeUtils.isRelease() is true: the debug login is neither offered nor opened. */
    @Test
    public void theDebugCardLoginStaysClosedInReleaseBuilds() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        NavigationView drawer = home.findViewById(R.id.navigation);
        // No session is seeded. The debug item is hidden in the drawer, and the login built
        // directly with only setup is already finishing afterwards.
        assertFalse(drawer.getMenu().findItem(R.id.menu_credit_card_debug).isVisible());
        CreditCardLoginActivity login = Robolectric.buildActivity(CreditCardLoginActivity.class,
                CreditCardLoginActivity.newIntent(home)).setup().get();
        assertTrue(login.isFinishing());
    }

    /**
     * The user is signed in before home is built so the drawer item leads to the account. The list
     * is laid out only after the balance has loaded, so rows built from the loaded data are
     * attached when callers look views up.
     */
    private static CreditCardAccountActivity openAccount() {
        SignedIn.asSeededUser();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        Intent next = HomeTest.tapDrawerItem(home, R.id.menu_credit_card);
        CreditCardAccountActivity account = Robolectric.buildActivity(CreditCardAccountActivity.class, next).setup().visible().get();
        BackendRule.waitUntil(() -> Screens.shows(account, "$ 96.540,20"));
        QuoteTest.layOut(account.findViewById(R.id.childContentInnerLayout));
        return account;
    }

    /** Taps a footer button of the account; returns the screen it opens, laid out. */
    private static <T extends Activity> T open(CreditCardAccountActivity account, int buttonId, Class<T> screen) {
        account.findViewById(buttonId).performClick();
        Intent next = shadowOf(account).getNextStartedActivity();
        // A button wired to the wrong screen fails here by class name, before anything is built
        // from its intent.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.childContentInnerLayout);
        // Screens without childContentInnerLayout return null from findViewById, and for them the
        // layout pass is skipped.
        if (list != null) {
            QuoteTest.layOut(list);
        }
        return activity;
    }
}
