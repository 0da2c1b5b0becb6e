/*
 * Exercises sign-up started from the sign-in screen, both the full form and the fast form filled
 * from stored checkout data, against BackendRule's backend. Private helpers fill the form the same
 * way every time, including picking the document type from a list dialog. The public static signUp
 * creates an account waiting for confirmation in one call, so other tests can reuse it. Outcomes
 * are read from the e-mails in MyAccountRoutes.confirmations and from the sessions map, which
 * stays empty after a successful sign-up.
 */
package com.pellenia.pellenia.myaccount;

import static com.pellenia.pellenia.myaccount.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.pellenia.backend.parts.MyAccountRoutes;
import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.myaccount.views.SignInActivity;
import com.pellenia.pellenia.myaccount.views.SignUpActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Sign up from the sign-in screen: the full form (with the e-mail suggestion) and the fast form. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * A new rule for each test instance; its backend is where the confirmations and sessions
     * checked below are read.
     */
    @Rule
    public BackendRule mBackend = new BackendRule();

    private static SignInActivity signIn() {
        return start(SignInActivity.class, new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class));
    }

    /**
     * Sends a down and up touch to the document-type field, which opens a dialog with a list, then
     * clicks every item equal to the type. If nothing matches, no item is clicked and the field
     * stays empty; if the dialog holds no ListView, findList returns null and getCount throws.
     */
    private static void pickDocumentType(Activity signUp, String type) {
        touch(signUp.findViewById(R.id.etSignUpDocumentType));
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < list.getCount(); i++) {
            if (type.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
            }
        }
    }

    /**
     * Depth-first search that checks the view itself before its children in order and returns the
     * first ListView; a view that is not a group ends the loop at once, and null means none was
     * found.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /**
     * Only the e-mail and the two passwords vary; the names, DNI and number are fixed, so each
     * test controls which check passes or fails.
     */
    private static void fillForm(Activity signUp, String email, String password, String confirmation) {
        type(signUp, R.id.etSignUpEmail, email);
        type(signUp, R.id.etSignUpFirstName, "Nicolás");
        type(signUp, R.id.etSignUpLastName, "Gómez");
        type(signUp, R.id.etSignUpPassword, password);
        type(signUp, R.id.etSignUpPasswordConfirm, confirmation);
        pickDocumentType(signUp, "DNI");
        type(signUp, R.id.etSignUpDocumentNumber, "33444555");
    }

    /** Signs a new user up through the full form (the account then waits for its confirmation). */
    public static void signUp(String email) {
        // Starts sign-up by itself with a null second argument to newIntent, without the sign-in
        // screen below it.
        SignUpActivity signUp = start(SignUpActivity.class, SignUpActivity.newIntent(RuntimeEnvironment.getApplication(), null));
        fillForm(signUp, email, "Clave9876", "Clave9876");
        tap(signUp, R.id.btSignUp);
        // Returns once the screen finishes, which here means the backend accepted the sign-up.
        waitFor(signUp::isFinishing);
    }

    @Test
    public void theFullFormCorrectsTheEmailAndAsksToConfirmTheAccountByMail() {
        SignInActivity signIn = signIn();
        tap(signIn, R.id.btSignUp);
        SignUpActivity signUp = next(signIn, SignUpActivity.class);

        // gmial.com is a misspelled domain; the form must offer the corrected address, and tapping
        // the suggestion must replace the field's text.
        fillForm(signUp, "nico@gmial.com", "Clave9876", "Clave9876");
        waitFor(() -> Screens.shows(signUp, "¿Quisiste decir nico@gmail.com?"));
        tap(signUp, R.id.actionableEmailSuggestion);
        assertEquals("nico@gmail.com", ((EditText) signUp.findViewById(R.id.etSignUpEmail)).getText().toString());
        // The type picked in the dialog is written back into its field.
        assertEquals("DNI", ((EditText) signUp.findViewById(R.id.etSignUpDocumentType)).getText().toString());

        tap(signUp, R.id.btSignUp);
        waitFor(signUp::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        // Hands the OK result to the sign-in screen, which must then tell the user to confirm the
        // account by mail at the corrected address.
        returnResult(signIn, signUp);
        waitFor(() -> dialogShows("Te enviamos un e-mail a nico@gmail.com para que confirmes tu cuenta."));
        // A confirmation exists for the corrected address but no session does, so signing up does
        // not sign the user in.
        assertTrue(MyAccountRoutes.confirmations(mBackend.backend()).containsValue("nico@gmail.com"));
        assertTrue(mBackend.backend().sessions().isEmpty());
    }

    @Test
    public void theFastFormOffersTheDataOfTheLastCheckout() {
        // Writes a last-checkout owner as JSON to the preferences file and key the fast form is
        // expected to show; mode 0 is MODE_PRIVATE, and commit writes synchronously, so the data
        // is there before the screen starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("SP_FAST_CHECKOUT", 0).edit().putString("SP_KEY_FAST_CHECKOUT",
                "{\"fastOwnerInformation\":{\"ownerFirstName\":\"Lucía\",\"ownerLastName\":\"Sosa\",\"ownerEmail\":\"lucia@example.com\","
                        + "\"ownerDocumentType\":\"DNI\",\"ownerDocumentNumber\":\"35111222\",\"ownerFemale\":true}}").commit();
        SignInActivity signIn = signIn();
        tap(signIn, R.id.btSignUp);
        SignUpActivity signUp = next(signIn, SignUpActivity.class);

        waitFor(() -> Screens.shows(signUp, "lucia@example.com"));
        // The name line joins first and last name with the female label, taken from ownerFemale
        // being true.
        assertTrue(Screens.shows(signUp, "Lucía Sosa, " + signUp.getString(R.string.my_account_female)));
        tap(signUp, R.id.rlFastSignUpForm);
        // Tapping the fast form opens the full form; the password field exists only after that, so
        // it is polled, and the document number arrives already filled from the stored data.
        waitFor(() -> signUp.findViewById(R.id.etSignUpPassword) != null);
        assertEquals("35111222", ((EditText) signUp.findViewById(R.id.etSignUpDocumentNumber)).getText().toString());
        // Only the passwords are typed; everything else comes from the stored checkout.
        type(signUp, R.id.etSignUpPassword, "Clave9876");
        type(signUp, R.id.etSignUpPasswordConfirm, "Clave9876");
        tap(signUp, R.id.btSignUp);

        waitFor(signUp::isFinishing);
        assertTrue(MyAccountRoutes.confirmations(mBackend.backend()).containsValue("lucia@example.com"));
    }

    @Test
    public void anEmailWithAnAccountShowsTheReasonOfTheBackend() {
        SignUpActivity signUp = start(SignUpActivity.class, SignUpActivity.newIntent(RuntimeEnvironment.getApplication(), null));
        // This e-mail already has an account on the backend, so the dialog must show the backend's
        // reason under the app's error title, and the screen stays open.
        fillForm(signUp, "ana.perez@example.com", "Clave9876", "Clave9876");
        tap(signUp, R.id.btSignUp);

        waitFor(() -> dialogShows("Ya existe una cuenta con el e-mail ana.perez@example.com."));
        assertTrue(dialogShows(signUp.getString(R.string.sign_up_dialog_error_title)));
        assertFalse(signUp.isFinishing());
    }

    @Test
    public void passwordsThatDoNotMatchSendNothing() {
        SignUpActivity signUp = start(SignUpActivity.class, SignUpActivity.newIntent(RuntimeEnvironment.getApplication(), null));
        // The confirmation differs from the password by its last digit, so the form must refuse
        // before sending anything.
        fillForm(signUp, "nico@example.com", "Clave9876", "Clave9875");
        tap(signUp, R.id.btSignUp);
        // One idle of the main looper so any posted work has run before checking that the screen
        // is open and that no confirmation was sent.
        waitFor(() -> true);

        assertFalse(signUp.isFinishing());
        assertTrue(MyAccountRoutes.confirmations(mBackend.backend()).isEmpty());
    }
}
