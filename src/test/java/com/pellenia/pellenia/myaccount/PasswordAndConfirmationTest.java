/*
 * Robolectric tests of password recovery and account confirmation, from the request screens
 * through the links a mail would carry. Codes issued by the backend are read from MyAccountRoutes
 * maps of code to e-mail. Each link is opened through DeepLinkActivity, as the system would open
 * it, so the app's router picks the screen. The tests then check the dialog or error view on the
 * resulting screen and the backend's sessions and confirmations.
 */
package com.pellenia.pellenia.myaccount;

import static com.pellenia.pellenia.myaccount.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.pellenia.backend.parts.MyAccountRoutes;
import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.SignedIn;
import com.pellenia.pellenia.activities.DeepLinkActivity;
import com.pellenia.pellenia.myaccount.views.ConfirmAccountActivity;
import com.pellenia.pellenia.myaccount.views.PasswordSendActivity;
import com.pellenia.pellenia.myaccount.views.RecoverPasswordActivity;
import com.pellenia.pellenia.myaccount.views.SignInActivity;
import com.pellenia.pellenia.myaccount.views.SignInAssistantActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Forgotten password (mail, then the new one from the mail's link) and account confirmation from its link. */
@RunWith(RobolectricTestRunner.class)
public class PasswordAndConfirmationTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    private static SignInActivity signIn() {
        return start(SignInActivity.class, new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class));
    }

    /** Opens a link of the mail as the system does: through the app's deep-link router. */
    private static <T extends Activity> T openLink(String path, Class<T> screen) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("app://store.example/" + path));
        return next(start(DeepLinkActivity.class, view), screen);
    }

    private String mailedCode(java.util.Map<String, String> codes, String email) {
        // Finds the code mapped to this e-mail. If none was issued, get() throws
        // NoSuchElementException and the test fails. If several codes exist for the address, the
        // first one in the map's iteration order wins.
        return codes.entrySet().stream().filter(e -> e.getValue().equals(email)).findFirst().get().getKey();
    }

    @Test
    public void forgottenPasswordSendsTheMailAndItsLinkSetsTheNewPassword() {
        SignInActivity signIn = signIn();
        tap(signIn, R.id.tvSignInPasswordSend);
        PasswordSendActivity send = next(signIn, PasswordSendActivity.class);
        type(send, R.id.etEmailSend, SignedIn.EMAIL);
        tap(send, R.id.btPasswordSend);
        // The send screen must finish; its result is handed back to signIn, which shows the
        // "e-mail sent" dialog.
        waitFor(send::isFinishing);
        returnResult(signIn, send);
        waitFor(() -> dialogShows("Te enviamos un e-mail a " + SignedIn.EMAIL));

        // Reads the recovery code the backend recorded for the seeded e-mail, as if taken from the
        // mail.
        String code = mailedCode(MyAccountRoutes.recoveries(mBackend.backend()), SignedIn.EMAIL);
        RecoverPasswordActivity recover = openLink("users/recovery/" + code, RecoverPasswordActivity.class);
        type(recover, R.id.password, "Nueva1234");
        type(recover, R.id.confirmPassword, "Nueva1234");
        tap(recover, R.id.update);
        // After the update the recovery screen finishes and starts SignInActivity, which must show
        // the recovered message.
        waitFor(recover::isFinishing);
        SignInActivity again = next(recover, SignInActivity.class);
        waitFor(() -> dialogShows(again.getString(R.string.recover_password_recovered_message)));

        // Signing in with the new password must work, leaving exactly one session in the backend.
        SignedIn.as(SignedIn.EMAIL, "Nueva1234");
        assertEquals(1, mBackend.backend().sessions().size());
    }

    @Test
    public void anUnknownEmailShowsTheReasonOfTheBackend() {
        PasswordSendActivity send = start(PasswordSendActivity.class, new Intent(RuntimeEnvironment.getApplication(), PasswordSendActivity.class));
        type(send, R.id.etEmailSend, "nadie@example.com");
        tap(send, R.id.btPasswordSend);

        waitFor(() -> dialogShows("No encontramos una cuenta con ese e-mail."));
        assertFalse(send.isFinishing());
    }

    @Test
    public void aUsedRecoveryLinkShowsTheErrorAndClearsTheForm() {
        // No recovery was requested in this test, so this code is not among the backend's
        // recoveries and the update must fail.
        RecoverPasswordActivity recover = openLink("users/recovery/0123456789ab", RecoverPasswordActivity.class);
        type(recover, R.id.password, "Nueva1234");
        type(recover, R.id.confirmPassword, "Nueva1234");
        tap(recover, R.id.update);

        waitFor(() -> dialogShows(recover.getString(R.string.floating_error_message)));
        // The failed update must clear the password field and keep the screen open.
        assertEquals("", ((EditText) recover.findViewById(R.id.password)).getText().toString());
        assertFalse(recover.isFinishing());
    }

    @Test
    public void theConfirmationLinkConfirmsTheAccountAndOpensTheSignIn() {
        // Registers the address through the sign-up flow, which makes the backend record a
        // confirmation code for it.
        SignUpTest.signUp("nico@example.com");
        String code = mailedCode(MyAccountRoutes.confirmations(mBackend.backend()), "nico@example.com");
        ConfirmAccountActivity confirm = openLink("users/confirmation/" + code, ConfirmAccountActivity.class);

        waitFor(confirm::isFinishing);
        SignInActivity signIn = next(confirm, SignInActivity.class);
        waitFor(() -> dialogShows(signIn.getString(R.string.confirm_account_success_message)));
        // Confirming uses up the code: the backend's confirmations map must be empty afterwards.
        assertTrue(MyAccountRoutes.confirmations(mBackend.backend()).isEmpty());
    }

    @Test
    public void confirmingWhileSignedInTellsTheAccountWasConfirmedAndOffersAnotherAccount() {
        SignUpTest.signUp("nico@example.com");
        String code = mailedCode(MyAccountRoutes.confirmations(mBackend.backend()), "nico@example.com");
        // A different user is signed in before the link is opened, so confirmation leads to the
        // sign-in assistant instead of the sign-in screen.
        SignedIn.asSeededUser();
        ConfirmAccountActivity confirm = openLink("users/confirmation/" + code, ConfirmAccountActivity.class);

        waitFor(confirm::isFinishing);
        SignInAssistantActivity assistant = next(confirm, SignInAssistantActivity.class);
        assertTrue(Screens.shows(assistant, assistant.getString(R.string.confirm_account_success_message)));
        assertTrue(Screens.shows(assistant, SignedIn.EMAIL));

        // Another account: this session is closed and the sign-in opens.
        tap(assistant, R.id.otherAccountActionable);
        next(assistant, SignInActivity.class);
        assertTrue(mBackend.backend().sessions().isEmpty());
    }

    @Test
    public void aBadConfirmationLinkShowsTheErrorViewWithTheReason() {
        // A code the backend never issued must show the error view with the backend's reason and
        // the app's description, keep the screen open and start no other activity.
        ConfirmAccountActivity confirm = openLink("users/confirmation/0123456789ab", ConfirmAccountActivity.class);

        waitFor(() -> Screens.shows(confirm, "El enlace de confirmación no es válido o ya fue usado."));
        assertTrue(Screens.shows(confirm, confirm.getString(R.string.confirm_account_error_description)));
        assertFalse(confirm.isFinishing());
        assertTrue(shadowOf(confirm).peekNextStartedActivity() == null);
    }
}
