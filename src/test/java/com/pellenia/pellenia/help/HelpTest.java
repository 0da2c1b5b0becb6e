/*
 * Robolectric tests that walk the help center the way a user reaches it, from the store's drawer,
 * using the screen helpers imported from Steps and the backend held by BackendRule. Each test
 * opens its own help screen through helpFromTheDrawer, which waits for the FAQ categories to load,
 * and then follows one path: a category and one of its answers, the FAQ search, or the contact
 * form. The contact tests read the messages the backend received to check what was sent. Stopping
 * the backend before an action turns that action into the failure case.
 */
package com.pellenia.pellenia.help;

import static com.pellenia.pellenia.myaccount.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.SearchView;

import com.google.gson.JsonObject;
import com.pellenia.backend.parts.GiftListHelpStoresRoutes;
import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.activities.WebViewActivity;
import com.pellenia.pellenia.help.views.ContactFormActivity;
import com.pellenia.pellenia.help.views.FaqSearchActivity;
import com.pellenia.pellenia.help.views.HomeActivity;
import com.pellenia.pellenia.help.views.QuestionDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The help center from the drawer: FAQ categories, a question's answer, the FAQ search and a contact form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class HelpTest {

    /**
     * JUnit creates a new test instance, and so a new rule, for each test. The contact counts
     * below rely on each test seeing only its own sends.
     */
    @Rule
    public BackendRule mBackend = new BackendRule();

    /**
     * Starts the store's home, taps the help item in its drawer and returns the help screen only
     * once the "Envíos" category shows. Callers can then tap categories without waiting for the
     * load themselves. Two classes are named HomeActivity, so the store's one is written fully
     * qualified.
     */
    private static HomeActivity helpFromTheDrawer() {
        com.pellenia.pellenia.activities.HomeActivity home = start(com.pellenia.pellenia.activities.HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.pellenia.pellenia.activities.HomeActivity.class));
        drawer(home, R.id.menu_section_cac);
        HomeActivity help = next(home, HomeActivity.class);
        waitFor(() -> Screens.shows(help, "Envíos"));
        return help;
    }

    @Test
    public void aCategoryListsItsQuestionsAndAQuestionShowsItsAnswer() {
        HomeActivity help = helpFromTheDrawer();
        assertTrue(Screens.shows(help, "Pagos"));
        assertTrue(Screens.shows(help, "Mis compras"));

        // Tapping a category lists its questions on the same help screen, while a question's
        // answer opens as its own activity.
        tapText(help, "Envíos");
        waitFor(() -> Screens.shows(help, "¿Cuánto cuesta el envío?"));
        tapText(help, "¿Cuánto tarda en llegar mi compra?");
        QuestionDetailActivity question = next(help, QuestionDetailActivity.class);
        assertTrue(Screens.shows(question, "Los envíos llegan entre 2 y 5 días hábiles según tu localidad."));
        // The tracking link leaves the help screens for WebViewActivity.
        tapText(question, "Seguir mi envío");
        nextIntent(question, WebViewActivity.class);

        // Back goes from the question list to the categories instead of closing the help screen,
        // which is why "Pagos" shows again and the activity is not finishing.
        help.onBackPressed();
        waitFor(() -> Screens.shows(help, "Pagos"));
        assertFalse(help.isFinishing());
    }

    @Test
    public void theSearchFindsQuestionsAndTellsWhenThereAreNone() {
        HomeActivity help = helpFromTheDrawer();
        // Search is a toolbar menu item; clicking it through the shadow starts FaqSearchActivity.
        shadowOf(help).clickMenuItem(R.id.action_search);
        FaqSearchActivity search = next(help, FaqSearchActivity.class);
        SearchView searchView = search.findViewById(R.id.searchView);

        // With submit set to false the list filters on the typed text. "envio", without its
        // accent, still finds the shipping question and leaves the payment question out.
        searchView.setQuery("envio", false);
        waitFor(() -> Screens.shows(search, "¿Cuánto cuesta el envío?"));
        assertFalse(Screens.shows(search, "¿Qué medios de pago aceptan?"));
        tapText(search, "¿Cuánto cuesta el envío?");
        nextIntent(search, QuestionDetailActivity.class);

        // A query with no match shows a message that repeats the query.
        searchView.setQuery("zzz", false);
        waitFor(() -> Screens.shows(search, "No encontramos preguntas para zzz"));
    }

    /**
     * The general contact form is two taps deep, first the category and then its topic, and each
     * tap waits for the next label to show.
     */
    private static ContactFormActivity otherQuestionForm(HomeActivity help) {
        tapText(help, "Otras consultas");
        waitFor(() -> Screens.shows(help, "Otra consulta"));
        tapText(help, "Otra consulta");
        return next(help, ContactFormActivity.class);
    }

    @Test
    public void aContactFormIsSentAndTheHelpCenterConfirmsIt() {
        HomeActivity help = helpFromTheDrawer();
        ContactFormActivity form = otherQuestionForm(help);
        // This topic asks for no order number, so that field stays hidden.
        assertFalse(form.findViewById(R.id.nviNumberContainer).isShown());
        type(form, R.id.etFirstName, "Ana");
        type(form, R.id.etLastName, "Pérez");
        type(form, R.id.etEmail, "ana.perez@example.com");
        type(form, R.id.etMessage, "¿Abren los feriados?");
        tap(form, R.id.bSend);

        // The form finishes on a successful send. returnResult then hands its result to the help
        // screen, which shows the confirmation dialog.
        waitFor(form::isFinishing);
        returnResult(help, form);
        assertTrue(dialogShows(help.getString(R.string.help_contact_form_sent_message)));
        // Exactly one message reached the backend, and it carries the typed text.
        List<JsonObject> contacts = GiftListHelpStoresRoutes.contacts(mBackend.backend());
        assertEquals(1, contacts.size());
        assertEquals("¿Abren los feriados?", contacts.get(0).get("message").getAsString());
    }

    @Test
    public void anEmptyRequiredFieldSendsNothing() {
        ContactFormActivity form = otherQuestionForm(helpFromTheDrawer());
        // Only the first name is filled, so the send must be refused before any request goes out.
        type(form, R.id.etFirstName, "Ana");
        tap(form, R.id.bSend);
        waitFor(() -> true);

        assertFalse(form.isFinishing());
        assertTrue(GiftListHelpStoresRoutes.contacts(mBackend.backend()).isEmpty());
    }

    @Test
    public void aFailedSendShowsTheErrorAndKeepsTheForm() {
        ContactFormActivity form = otherQuestionForm(helpFromTheDrawer());
        type(form, R.id.etFirstName, "Ana");
        type(form, R.id.etLastName, "Pérez");
        type(form, R.id.etEmail, "ana.perez@example.com");
        type(form, R.id.etMessage, "Hola");
        // The backend is stopped only after the form is filled, so only the send fails. The typed
        // message must survive and the form must stay open.
        mBackend.backend().stop();
        tap(form, R.id.bSend);

        waitFor(() -> dialogShows(form.getString(R.string.help_contact_form_send_error)));
        assertTrue(Screens.shows(form, "Hola"));
        assertFalse(form.isFinishing());
    }

    @Test
    public void withoutNetworkTheHelpCenterShowsTheNetworkView() {
        // Started directly rather than from the drawer, with the backend already stopped before
        // the categories load.
        mBackend.backend().stop();
        HomeActivity help = start(HomeActivity.class, HomeActivity.newIntent(RuntimeEnvironment.getApplication()));

        waitFor(() -> help.findViewById(R.id.childNetworkErrorContainer).isShown());
    }
}
