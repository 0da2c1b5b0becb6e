/*
 * Robolectric tests for what the quote results lead to besides buying: one coverage's detail with
 * its call button, and the insurer contact form. Both start from QuoteTest.requestQuote.
 * Activities are built by hand from the intents the results start, and the contact form's result
 * is handed back with receiveResult so that the results show their thanks. installDialer registers
 * an activity for dial intents so the call button has a target. Sent forms are checked in the
 * backend's "insurance.subscriptions" state.
 */
package com.pellenia.pellenia.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.insurance.common.network.models.ContactCenter;
import com.pellenia.pellenia.insurance.contact.views.ContactUsActivity;
import com.pellenia.pellenia.insurance.detail.views.DetailActivity;
import com.pellenia.pellenia.insurance.results.views.ResultsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** From the offers: one coverage in detail (and a call to the insurer), and the contact form. */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    @Test
    public void aCoverageRowOpensItsDetailWhoseButtonDialsTheContactCenter() {
        // Registered before the detail opens, so the call button finds a dialer to start.
        installDialer();
        ResultsActivity results = QuoteTest.requestQuote(3);
        RecyclerView list = results.findViewById(R.id.results);
        // The first row's actionable area opens the detail of that coverage.
        list.getChildAt(0).findViewById(R.id.actionable).performClick();

        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, shadowOf(results).getNextStartedActivity()).setup().visible().get();
        assertTrue(Screens.shows(detail, "Responsabilidad civil"));
        assertTrue(Screens.shows(detail, "por mes"));
        assertTrue(Screens.shows(detail, "Hasta 50 km"));
        detail.findViewById(R.id.bContinue).performClick();
        // The dial intent carries the contact center's number as a tel URI.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0800-555-7346", dial.getData().toString());
    }

    @Test
    public void theFooterContactFormReachesTheInsurerAndTheOffersSayThanks() {
        ResultsActivity results = QuoteTest.requestQuote(3);
        RecyclerView list = results.findViewById(R.id.results);
        // The contact link is in the last item of the results list, after the coverage cards.
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.quoteContact).performClick();
        // The form is started for a result, so the request is kept in order to answer it later.
        ShadowActivity.IntentForResult forResult = shadowOf(results).getNextStartedActivityForResult();

        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, forResult.intent).setup().visible().get();
        // The form shows the contact center's email it was given.
        assertTrue(Screens.shows(contact, "seguros@pellenia.example"));
        fillContact(contact);
        contact.findViewById(R.id.sendButton).performClick();
        // The form finishes after a successful send. A single subscription holding the typed
        // message is then stored.
        BackendRule.waitUntil(contact::isFinishing);
        assertEquals(1, subscriptions().size());
        assertEquals("Quiero saber más del todo riesgo", subscriptions().get(0).get("message").getAsString());

        // Handing back the form's result intent makes the results thank the sender by the name
        // that was typed.
        shadowOf(results).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(contact).getResultIntent());
        QuoteTest.idle();
        assertTrue(Screens.shows(results, "¡Gracias, Ana!"));
    }

    @Test
    public void anEmptyContactFormIsNotSent() {
        ContactUsActivity contact = openContact();
        // With no field filled the send is refused: the button stays on screen and nothing is
        // stored.
        contact.findViewById(R.id.sendButton).performClick();
        QuoteTest.idle();
        assertTrue(contact.findViewById(R.id.sendButton).isShown());
        assertTrue(subscriptions().isEmpty());
    }

    /** A lost connection is told as such, not as an unknown error. */
    @Test
    public void aContactFormSentWithoutConnectionShowsTheNetworkErrorView() {
        ContactUsActivity contact = openContact();
        fillContact(contact);
        // The backend is stopped after the form is filled, so only the send meets the lost
        // connection.
        mBackend.backend().stop();
        contact.findViewById(R.id.sendButton).performClick();
        BackendRule.waitUntil(() -> Screens.shows(contact, contact.getString(R.string.network_error_view_title)));
    }

    private ContactUsActivity openContact() {
        // The contact center is built with Gson from a JSON literal that carries a phone and an
        // email.
        ContactCenter center = new Gson().fromJson(
                "{\"phone\": \"0800-555-7346\", \"email\": \"seguros@pellenia.example\"}", ContactCenter.class);
        // newIntent is reached through the class's Companion object.
        Intent intent = ContactUsActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), center);
        return Robolectric.buildActivity(ContactUsActivity.class, intent).setup().visible().get();
    }

    private static void fillContact(Activity contact) {
        ((EditText) contact.findViewById(R.id.nameEditText)).setText("Ana");
        ((EditText) contact.findViewById(R.id.phoneAreaEditText)).setText("11");
        ((EditText) contact.findViewById(R.id.phoneNumbeEditText)).setText("44445555");
        ((EditText) contact.findViewById(R.id.emailEditText)).setText("ana@example.com");
        ((EditText) contact.findViewById(R.id.messageEditText)).setText("Quiero saber más del todo riesgo");
    }

    private List<JsonObject> subscriptions() {
        return mBackend.backend().state("insurance.subscriptions", ArrayList::new);
    }

    /** A dialer app, so that the call buttons have something to open. */
    public static void installDialer() {
        // The component name is arbitrary; what matters is the filter added to it below.
        ComponentName dialer = new ComponentName("com.example.dialer", "com.example.dialer.DialActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(dialer);
        // The filter matches ACTION_DIAL with the default category and the tel scheme. The default
        // category is needed for an implicit activity start to resolve to it.
        IntentFilter filter = new IntentFilter(Intent.ACTION_DIAL);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("tel");
        try {
            // addIntentFilterForActivity declares a checked exception, which is turned into a test
            // failure here.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(dialer, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
