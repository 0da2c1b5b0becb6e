/*
 * Robolectric tests for identity validation by questions, reached from the account screen of the
 * seeded signed-in user. myAccount signs in and opens the account, and questions walks from the
 * validation entry through the prefilled form to the first question. Each test then answers by
 * tapping option texts. It checks the activity result handed back to the account and what the
 * backend stored, in its sessions and in the "checkout-identities" state read through
 * identities(). Two wrong rounds lead to the blocked screen, whose contact form is sent.
 */
package com.pellenia.pellenia.identityValidation;

import static com.pellenia.pellenia.checkout.CheckoutSteps.back;
import static com.pellenia.pellenia.checkout.CheckoutSteps.next;
import static com.pellenia.pellenia.checkout.CheckoutSteps.overlay;
import static com.pellenia.pellenia.checkout.CheckoutSteps.shows;
import static com.pellenia.pellenia.checkout.CheckoutSteps.start;
import static com.pellenia.pellenia.checkout.CheckoutSteps.tap;
import static com.pellenia.pellenia.checkout.CheckoutSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.SignedIn;
import com.pellenia.pellenia.myaccount.views.MyAccountActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

/** Identity validation with questions, from "Mis datos", and the contact form of a blocked user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class IdentityValidationTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    @Test
    public void rightAnswersValidateTheIdentity() {
        MyAccountActivity account = myAccount();
        IdentityValidationActivity identity = questions(account);

        // These two answers are the right ones for the seeded user. tap finds each option by its
        // text.
        tap(identity, "1990");
        tap(identity, "Capital Federal");
        identity.findViewById(R.id.answerQuestionsAction).performClick();
        // back delivers the identity screen's result to the account, which then shows the success
        // view and hides the validation entry.
        back(account, identity);

        assertTrue(shadowOf(identity).getResultIntent().getBooleanExtra(IdentityValidationActivity.EXTRA_IDENTITY_IS_VALID, false));
        assertTrue(account.findViewById(R.id.documentValidationSuccess).isShown());
        assertFalse(account.findViewById(R.id.documentValidationContainer).isShown());
        // The backend's session record is updated as well as the screen.
        assertEquals("VALID", mBackend.backend().sessions().values().iterator().next().get("identity_status").getAsString());
    }

    @Test
    public void unansweredQuestionsAreNotSent() {
        IdentityValidationActivity identity = questions(myAccount());
        // Only one of the two questions is answered. The screen shows an overlay message and sends
        // nothing, so the stored identity gets no status.
        tap(identity, "1990");

        identity.findViewById(R.id.answerQuestionsAction).performClick();
        BackendRule.waitUntil(() -> overlay() != null);

        assertEquals("Respondé todas las preguntas", overlay());
        assertFalse(identity.isFinishing());
        assertFalse(identities().get(SignedIn.EMAIL).has("status"));
    }

    @Test
    public void wrongAnswersTwiceBlockAndTheContactFormIsSent() {
        MyAccountActivity account = myAccount();
        IdentityValidationActivity identity = questions(account);
        // A wrong first round does not block. It leads to a second round with a new question,
        // which is waited for below.
        tap(identity, "1980");
        tap(identity, "Córdoba");
        identity.findViewById(R.id.answerQuestionsAction).performClick();
        BackendRule.waitUntil(() -> shows(identity, "¿Cuál es tu banco?"));

        // A wrong second round blocks the identity and opens BlockedIdentityValidationActivity.
        tap(identity, "Banco Galicia");
        identity.findViewById(R.id.answerQuestionsAction).performClick();
        BlockedIdentityValidationActivity blocked = next(identity, BlockedIdentityValidationActivity.class);
        type(blocked, R.id.formEmail, SignedIn.EMAIL);
        type(blocked, R.id.formPhoneArea, "11");
        type(blocked, R.id.formPhoneNumber, "45556677");
        blocked.findViewById(R.id.postFormAction).performClick();
        // Results pass back one level at a time: from the blocked form to the questions, then from
        // the questions to the account.
        back(identity, blocked);
        back(account, identity);

        Intent result = shadowOf(identity).getResultIntent();
        assertTrue(result.getBooleanExtra(IdentityValidationActivity.EXTRA_IDENTITY_IS_BLOCKED, false));
        JsonObject saved = identities().get(SignedIn.EMAIL);
        assertEquals("BLOCKED", saved.get("status").getAsString());
        // The phone number from the blocked form is stored as the first contact of the blocked
        // identity.
        assertEquals("45556677", saved.getAsJsonArray("contacts").get(0).getAsJsonObject().get("phone_number").getAsString());
    }

    private MyAccountActivity myAccount() {
        // The seeded user is signed in before the activity starts, so the account loads that
        // user's data. The method returns once the validation entry shows.
        SignedIn.asSeededUser();
        MyAccountActivity account = start(MyAccountActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyAccountActivity.class));
        BackendRule.waitUntil(() -> account.findViewById(R.id.documentValidationContainer).isShown());
        return account;
    }

    /** "Validar identidad" -> "Comenzar" -> the form filled from the account -> the questions. */
    private static IdentityValidationActivity questions(MyAccountActivity account) {
        account.findViewById(R.id.actionableDocumentValidation).performClick();
        IdentityValidationActivity identity = next(account, IdentityValidationActivity.class);
        identity.findViewById(R.id.startDescriptionAction).performClick();
        // The form appears only after it loads, so the click waits for its send button to show.
        BackendRule.waitUntil(() -> identity.findViewById(R.id.postFormAction).isShown());
        identity.findViewById(R.id.postFormAction).performClick();
        // Returns with the locality question on screen, which is the point where every test starts
        // answering.
        BackendRule.waitUntil(() -> shows(identity, "¿Cuál es tu localidad?"));
        return identity;
    }

    private Map<String, JsonObject> identities() {
        // Identities are keyed by email, as the tests read them with SignedIn.EMAIL.
        return mBackend.backend().state("checkout-identities", LinkedHashMap::new);
    }
}
