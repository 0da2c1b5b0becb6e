/*
 * Robolectric tests of the signed-in account screens, driven through the Steps helpers (start,
 * next, tap, type, waitFor, dialogShows) against BackendRule's local backend. Before each test the
 * seeded user is signed in and the main HomeActivity is started. The drawer's my-account entry
 * then opens the account HomeActivity, kept in mAccountHome, and each test continues from there.
 * Assertions check both what the screens show and the backend's state, chiefly its sessions map,
 * whose values hold the user's record. Some tests reach states the app alone cannot produce: they
 * post to the backend directly over HTTP or clear its sessions.
 */
package com.pellenia.pellenia.myaccount;

import static com.pellenia.pellenia.myaccount.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.SignedIn;
import com.pellenia.pellenia.myaccount.views.HomeActivity;
import com.pellenia.pellenia.myaccount.views.MyAccountActivity;
import com.pellenia.pellenia.myaccount.views.MySessionsActivity;
import com.pellenia.pellenia.myaccount.views.PasswordChangeActivity;
import com.pellenia.pellenia.myaccount.views.PreferencesActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** My account home (from the drawer), change password, my sessions and preferences of a signed-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class AccountTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    /**
     * The account HomeActivity opened in the setup below; its simple name clashes with
     * com.pellenia.pellenia.activities.HomeActivity, which is why that one is written fully
     * qualified.
     */
    private HomeActivity mAccountHome;

    @Before
    public void openMyAccountFromTheDrawer() {
        // Signs in before the home screen starts, so the home starts with a session in place.
        SignedIn.asSeededUser();
        com.pellenia.pellenia.activities.HomeActivity home = start(com.pellenia.pellenia.activities.HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.pellenia.pellenia.activities.HomeActivity.class));
        drawer(home, R.id.menu_section_my_account_profile);
        // Takes the account home that the drawer tap started; every test begins from it.
        mAccountHome = next(home, HomeActivity.class);
    }

    /**
     * Returns the user record stored with the first session; these tests only ever sign in the
     * seeded user, so the first session's value is that user.
     */
    private JsonObject user() {
        return mBackend.backend().sessions().values().iterator().next();
    }

    @Test
    public void myAccountHomeShowsTheUserAndItsSections() {
        assertTrue(Screens.shows(mAccountHome, "Ana Pérez"));
        assertTrue(Screens.shows(mAccountHome, SignedIn.EMAIL));
        for (int title : new int[]{R.string.my_account_home_purchases_title, R.string.my_account_home_wishlist_title,
                R.string.my_account_home_preferences_title, R.string.my_account_home_my_sessions_title}) {
            assertTrue(Screens.shows(mAccountHome, mAccountHome.getString(title)));
        }
        // The help button must lead to help's HomeActivity, a third class with that simple name.
        tap(mAccountHome, R.id.btnHelpCenter);
        nextIntent(mAccountHome, com.pellenia.pellenia.help.views.HomeActivity.class);
    }

    @Test
    public void changePasswordKeepsTheUserSignedInWithTheNewOne() {
        tap(mAccountHome, R.id.myAccount);
        MyAccountActivity myAccount = next(mAccountHome, MyAccountActivity.class);
        // Waits until the change-password row is shown before tapping it.
        waitFor(() -> myAccount.findViewById(R.id.changePasswordLayout).isShown());
        tap(myAccount, R.id.changePasswordLayout);
        PasswordChangeActivity change = next(myAccount, PasswordChangeActivity.class);
        type(change, R.id.etChangePasswordOld, SignedIn.PASSWORD);
        type(change, R.id.etChangePasswordNew, "Otra5678");
        type(change, R.id.etChangePasswordNewConfirm, "Otra5678");
        tap(change, R.id.btChangePassword);

        // The change screen must finish with RESULT_OK; returnResult then hands that result back
        // to myAccount, which shows the confirmation dialog.
        waitFor(change::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        returnResult(myAccount, change);
        waitFor(() -> dialogShows("Tu contraseña fue cambiada."));
        // The backend must now store the new password for the user.
        assertEquals("Otra5678", user().get("password").getAsString());
        assertEquals(2, mBackend.backend().sessions().size());
    }

    @Test
    public void myDataSavesTheEditedName() {
        tap(mAccountHome, R.id.myAccount);
        MyAccountActivity myAccount = next(mAccountHome, MyAccountActivity.class);
        // Waits until the form holds the loaded first name "Ana" before typing, so the typed name
        // is not replaced when the loaded data arrives.
        waitFor(() -> "Ana".equals(((android.widget.EditText) myAccount.findViewById(R.id.etMyAccountFirstName)).getText().toString()));
        type(myAccount, R.id.etMyAccountFirstName, "Anabel");
        tap(myAccount, R.id.btMyAccount);

        waitFor(() -> dialogShows("Tus datos se guardaron."));
        assertEquals("Anabel", user().get("first_name").getAsString());
    }

    @Test
    public void aWrongCurrentPasswordShowsTheReasonAndChangesNothing() {
        // Starts the change screen directly; "Clave0000" is not SignedIn.PASSWORD, so the backend
        // rejects the change.
        PasswordChangeActivity change = start(PasswordChangeActivity.class, new Intent(mAccountHome, PasswordChangeActivity.class));
        type(change, R.id.etChangePasswordOld, "Clave0000");
        type(change, R.id.etChangePasswordNew, "Otra5678");
        type(change, R.id.etChangePasswordNewConfirm, "Otra5678");
        tap(change, R.id.btChangePassword);

        waitFor(() -> dialogShows("La contraseña actual no es correcta."));
        // The screen must stay open, and the stored password must still be the original one.
        assertFalse(change.isFinishing());
        assertEquals(SignedIn.PASSWORD, user().get("password").getAsString());
    }

    /** Signs the seeded user in on another device, straight against the backend. */
    private void signInOnAnotherDevice() throws Exception {
        // Signs in over HTTP as a browser would, bypassing the app, so the backend holds a second
        // session for the same user; "Navegador web" is the device label the sessions screen later
        // shows.
        HttpURLConnection connection = (HttpURLConnection) new URL(mBackend.backend().mapiUrl() + "sessions").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"email\":\"" + SignedIn.EMAIL + "\",\"password\":\"" + SignedIn.PASSWORD
                    + "\",\"device\":{\"user_agent\":\"Firefox\",\"device_type\":\"Navegador web\"}}").getBytes(StandardCharsets.UTF_8));
        }
        // A 200 response confirms the extra session exists before the app opens its sessions
        // screen.
        assertEquals(200, connection.getResponseCode());
    }

    @Test
    public void mySessionsClosesAnotherDeviceAndThenThisOne() throws Exception {
        signInOnAnotherDevice();
        tapText(mAccountHome, mAccountHome.getString(R.string.my_account_home_my_sessions_title));
        MySessionsActivity sessions = next(mAccountHome, MySessionsActivity.class);
        // The browser session shows as "Navegador web" and this app's session as "App para
        // Android".
        waitFor(() -> Screens.shows(sessions, "Navegador web"));
        assertTrue(Screens.shows(sessions, "App para Android"));

        RecyclerView others = sessions.findViewById(R.id.otherDevicesSessions);
        // The first row of otherDevicesSessions is the browser's session, the only other one.
        others.getChildAt(0).findViewById(R.id.sessionItemCloseSession).performClick();
        confirm();
        // Closing it leaves only this app's session, taking the backend from 2 sessions to 1.
        waitFor(() -> mBackend.backend().sessions().size() == 1);
        waitFor(() -> !Screens.shows(sessions, "Navegador web"));

        // Closing the current session signs the app out: the signed-out dialog shows and the
        // backend keeps no sessions.
        sessions.findViewById(R.id.currentSession).findViewById(R.id.sessionItemCloseSession).performClick();
        confirm();
        waitFor(() -> dialogShows(sessions.getString(R.string.my_account_change_password_signed_out_message)));
        assertTrue(mBackend.backend().sessions().isEmpty());
    }

    @Test
    public void preferencesSaveTheTappedInterest() {
        tapText(mAccountHome, mAccountHome.getString(R.string.my_account_home_preferences_title));
        PreferencesActivity preferences = next(mAccountHome, PreferencesActivity.class);
        waitFor(() -> Screens.shows(preferences, "Gaming"));
        View save = preferences.findViewById(R.id.savePreferences);
        // Save stays disabled until a preference has been changed.
        assertFalse(save.isEnabled());

        RecyclerView grid = preferences.findViewById(R.id.preferencesGrid);
        // getChildCount covers only the rows RecyclerView has laid out, so the "Gaming" row must
        // be among them for the touch to happen.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (Screens.shows(grid.getChildAt(i), "Gaming")) {
                touch(grid.getChildAt(i).findViewById(R.id.actionable));
            }
        }
        assertTrue(save.isEnabled());
        save.performClick();

        waitFor(() -> dialogShows(preferences.getString(R.string.my_preferences_success_save_message)));
        // After the save the button is disabled again, and the stored preferences array must
        // contain "gaming".
        assertFalse(save.isEnabled());
        assertTrue(user().getAsJsonArray("preferences").toString().contains("gaming"));
    }

    @Test
    public void anExpiredSessionAsksToSignInAgain() {
        // Clearing the backend's sessions makes the app's session unknown to it, so the next
        // request fails as signed out.
        mBackend.backend().sessions().clear();
        tapText(mAccountHome, mAccountHome.getString(R.string.my_account_home_preferences_title));
        PreferencesActivity preferences = next(mAccountHome, PreferencesActivity.class);

        waitFor(() -> dialogShows(preferences.getString(R.string.my_account_change_password_signed_out_message)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.dismiss();
        // Dismissing the dialog must start the main HomeActivity with exactly NEW_TASK|CLEAR_TASK,
        // since getFlags is compared for equality.
        Intent home = nextIntent(preferences, com.pellenia.pellenia.activities.HomeActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }

    @Test
    public void sessionsThatFailToLoadShowTheErrorView() {
        // Same cleared sessions, but here the sessions screen must show its own service error
        // message instead.
        mBackend.backend().sessions().clear();
        tapText(mAccountHome, mAccountHome.getString(R.string.my_account_home_my_sessions_title));
        MySessionsActivity sessions = next(mAccountHome, MySessionsActivity.class);

        waitFor(() -> Screens.shows(sessions, sessions.getString(R.string.service_error_my_sessions_message)));
    }
}
