/*
 * Drives the sign-in screens under Robolectric against the backend that BackendRule provides, and
 * checks both what the user sees and which sessions the backend holds afterwards. Screens are
 * started through Steps.start, so Steps.next and Steps.returnResult can pause, stop, resume and
 * destroy them in the order the system would. A screen reached from another must first be taken
 * with next, and only then can its result be handed back. Conditions that depend on background
 * calls or posted UI work are polled with waitFor, which also advances the main looper's clock,
 * before the plain assertions run.
 */
package com.pellenia.pellenia.myaccount;

import static com.pellenia.pellenia.myaccount.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.SignedIn;
import com.pellenia.pellenia.activities.HomeActivity;
import com.pellenia.pellenia.myaccount.views.SignInActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign in with e-mail and password, Facebook or Smart Lock; the drawer's user header; sign out. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * A new rule for each test instance; the tests read its backend's sessions map to tell whether
     * a sign-in reached the server, and an empty map means no session was opened.
     */
    @Rule
    public BackendRule mBackend = new BackendRule();

    /**
     * Starts the app's HomeActivity with an explicit intent and registers it with Steps, so later
     * next and returnResult calls can drive its lifecycle.
     */
    private static HomeActivity home() {
        return start(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    private static SignInActivity signIn() {
        return start(SignInActivity.class, new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class));
    }

    /**
     * Types the e-mail, then the password, and taps sign-in; it does not wait, so callers follow
     * it with waitFor before checking anything.
     */
    private static void signInWith(SignInActivity signIn, String email, String password) {
        type(signIn, R.id.etSignInEmail, email);
        type(signIn, R.id.etSignInPassword, password);
        tap(signIn, R.id.btSignIn);
    }

    @Test
    public void signInFromTheDrawerShowsTheUserInTheDrawerHeader() {
        HomeActivity home = home();
        // Going through the drawer means home starts the sign-in screen itself, so it can later
        // receive that screen's result.
        drawer(home, R.id.menu_section_sign_in);
        SignInActivity signIn = next(home, SignInActivity.class);

        signInWith(signIn, SignedIn.EMAIL, SignedIn.PASSWORD);
        // The screen finishing is the sign of a completed sign-in; polling gives the backend call
        // time to finish first.
        waitFor(signIn::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
        // Exactly one session shows the credentials reached the backend once.
        assertEquals(1, mBackend.backend().sessions().size());

        // Delivers the OK result to home and resumes it, then destroys the sign-in screen, as when
        // returning from a screen started for a result.
        returnResult(home, signIn);
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        NavigationView navigation = home.findViewById(R.id.navigation);
        // The user block is the navigation view's first header; its texts can arrive after the
        // drawer opens, so the name is polled and the e-mail and 1250 are then checked directly.
        View header = navigation.getHeaderView(0);
        waitFor(() -> Screens.shows(header, "Ana Pérez"));
        assertTrue(Screens.shows(header, SignedIn.EMAIL));
        assertTrue(Screens.shows(header, "1250"));
        // Once signed in, the profile item is visible and the sign-in item hidden; the sign-out
        // test checks the reverse.
        assertTrue(navigation.getMenu().findItem(R.id.menu_section_my_account_profile).isVisible());
        assertFalse(navigation.getMenu().findItem(R.id.menu_section_sign_in).isVisible());
    }

    @Test
    public void facebookSignInOpensASessionForTheFacebookUser() {
        SignInActivity signIn = signIn();
        tap(signIn, R.id.facebookSignInButton);

        waitFor(signIn::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
        // Takes the user of the first session; the map must hold at least one here, because on an
        // empty map next() throws NoSuchElementException.
        JsonObject user = mBackend.backend().sessions().values().iterator().next();
        // The user must carry a true boolean facebook field, the only check that the Facebook
        // button took that path.
        assertTrue(user.get("facebook").getAsBoolean());
    }

    @Test
    public void withNoSavedSmartLockCredentialThePlainFormShows() {
        SignInActivity signIn = signIn();

        // With no saved Smart Lock credential the screen must fall back to its form; the empty
        // password and the unfinished screen show nothing was filled in or sent.
        waitFor(() -> signIn.findViewById(R.id.signInForm).isShown());
        assertEquals("", ((EditText) signIn.findViewById(R.id.etSignInPassword)).getText().toString());
        assertFalse(signIn.isFinishing());
        assertTrue(mBackend.backend().sessions().isEmpty());
    }

    @Test
    public void signOutFromTheDrawerClosesTheSessionAndTheNextSignInSuggestsTheEmail() {
        // Starts with a user already signed in, so the drawer offers sign-out.
        SignedIn.asSeededUser();
        HomeActivity home = home();
        drawer(home, R.id.menu_section_sign_out);
        // Sign-out asks first; confirm taps the positive button of the latest alert.
        confirm();

        // The session is gone from the backend before the menu is checked; the menu change is
        // polled separately because it arrives on the UI afterwards.
        waitFor(() -> mBackend.backend().sessions().isEmpty());
        NavigationView navigation = home.findViewById(R.id.navigation);
        waitFor(() -> navigation.getMenu().findItem(R.id.menu_section_sign_in).isVisible());
        assertFalse(navigation.getMenu().findItem(R.id.menu_section_my_account_profile).isVisible());

        drawer(home, R.id.menu_section_sign_in);
        SignInActivity signIn = next(home, SignInActivity.class);
        // The next sign-in screen comes with the e-mail of the user who just signed out already
        // typed in.
        assertEquals(SignedIn.EMAIL, ((EditText) signIn.findViewById(R.id.etSignInEmail)).getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheReasonOfTheBackend() {
        SignInActivity signIn = signIn();
        // Right e-mail with a wrong password; the backend's message must reach the dialog
        // unchanged, under the app's own error title.
        signInWith(signIn, SignedIn.EMAIL, "Clave0000");

        waitFor(() -> dialogShows("El e-mail o la contraseña no son correctos."));
        assertTrue(dialogShows(signIn.getString(R.string.sign_in_dialog_error_title)));
        assertFalse(signIn.isFinishing());
        assertTrue(mBackend.backend().sessions().isEmpty());
    }

    @Test
    public void anInvalidEmailOrEmptyPasswordShowsTheErrorIconsAndSendsNothing() {
        SignInActivity signIn = signIn();
        // ana.perez@ has no domain and the password is empty, so both error icons must show.
        signInWith(signIn, "ana.perez@", "");
        // waitFor(() -> true) still idles the main looper for 100 ms at least once, which lets
        // posted validation work run before the icons are checked.
        waitFor(() -> true);

        assertEquals(View.VISIBLE, signIn.findViewById(R.id.ivErrorIcon).getVisibility());
        assertEquals(View.VISIBLE, signIn.findViewById(R.id.ivPasswordErrorIcon).getVisibility());
        assertFalse(signIn.isFinishing());

        // A valid e-mail clears only its own icon; the password icon stays, and neither attempt
        // opens a session.
        signInWith(signIn, SignedIn.EMAIL, "");
        waitFor(() -> true);
        assertEquals(View.GONE, signIn.findViewById(R.id.ivErrorIcon).getVisibility());
        assertEquals(View.VISIBLE, signIn.findViewById(R.id.ivPasswordErrorIcon).getVisibility());
        assertTrue(mBackend.backend().sessions().isEmpty());
    }

    @Test
    public void withoutNetworkTheNetworkErrorShows() {
        SignInActivity signIn = signIn();
        // Stopping the backend before the tap makes the request fail to connect, which must bring
        // up the network-error title rather than a backend reason.
        mBackend.backend().stop();
        signInWith(signIn, SignedIn.EMAIL, SignedIn.PASSWORD);

        waitFor(() -> dialogShows(signIn.getString(R.string.sign_in_dialog_error_network_title)));
        assertFalse(signIn.isFinishing());
    }

    @Test
    public void aSignInCancelledFromTheMyAccountShortcutLeavesMyAccount() {
        // This is the my-account HomeActivity from myaccount.views, not the app's home, opened
        // with the shortcut extra set to true; the fully qualified name keeps the two apart.
        Intent shortcut = new Intent(RuntimeEnvironment.getApplication(), com.pellenia.pellenia.myaccount.views.HomeActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.shortcut_extra_my_account), true);
        com.pellenia.pellenia.myaccount.views.HomeActivity account = start(com.pellenia.pellenia.myaccount.views.HomeActivity.class, shortcut);
        SignInActivity signIn = next(account, SignInActivity.class);
        // Finishing without setting a result leaves the default RESULT_CANCELED, as a user backing
        // out would.
        signIn.finish();
        returnResult(account, signIn);

        assertTrue(account.isFinishing());
        // Drains every started intent and fails on any for SignInActivity, so a cancelled sign-in
        // must close my account instead of asking again.
        for (Intent next; (next = shadowOf(account).getNextStartedActivity()) != null; ) {
            assertFalse(SignInActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }
}
