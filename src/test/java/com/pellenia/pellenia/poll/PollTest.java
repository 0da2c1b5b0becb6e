/*
 * Drives the post-purchase survey screen, built from a fixed list of two questions, through three
 * outcomes: answering and sending while signed in, sending with the rating left empty, and closing
 * it. openPoll parses the questions JSON with Gson, starts PollActivity from its own intent
 * factory and drops what it recorded as started. The list and send helpers find the survey's rows
 * by scrolling its RecyclerView. A successful send must start HomeActivity with a Meta extra,
 * whose title the home then shows in a dialog, and the points screen must reflect the earned
 * points.
 */
package com.pellenia.pellenia.poll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.SignedIn;
import com.pellenia.pellenia.activities.HomeActivity;
import com.pellenia.pellenia.gamification.PointsHomeTest;
import com.pellenia.pellenia.models.Meta;
import com.pellenia.pellenia.offers.Links;
import com.pellenia.pellenia.offers.Lists;
import com.pellenia.pellenia.poll.network.models.PollQuestion;
import com.pellenia.pellenia.poll.views.PollActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The post-purchase survey (job L7): answer it, earn its points, see them. */
@RunWith(RobolectricTestRunner.class)
public class PollTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    /** The questions as the purchase's thanks answer carries them ("poll_questions"). */
    private static final String QUESTIONS = "[{\"id\": \"NPS_RECOMMEND\", \"type\": \"POINTS\", \"question\": \"¿Nos <b>recomendarías</b>?\"},"
            + "{\"id\": \"NPS_OPINION\", \"type\": \"OPINION\", \"question\": \"¿Algo que quieras contarnos?\"}]";

    private static PollActivity openPoll() {
        // The anonymous TypeToken subclass keeps the generic type List<PollQuestion>, which Gson
        // needs in order to build PollQuestion objects rather than untyped maps.
        List<PollQuestion> questions = new Gson().fromJson(QUESTIONS, new TypeToken<List<PollQuestion>>() { }.getType());
        PollActivity poll = Robolectric.buildActivity(PollActivity.class,
                PollActivity.newIntent(RuntimeEnvironment.getApplication(), questions)).setup().visible().get();
        Links.forgetStarted(poll);
        return poll;
    }

    private static RecyclerView list(PollActivity poll) {
        return poll.findViewById(R.id.childContentInnerLayout);
    }

    private static void send(PollActivity poll) {
        Lists.rowWith(list(poll), R.id.btPollSend).findViewById(R.id.btPollSend).performClick();
    }

    @Test
    public void answeringTheSurveyEarnsItsPointsAndTakesThemHome() {
        SignedIn.asSeededUser();
        PollActivity poll = openPoll();
        // The question holds bold markup, yet the check reads it without tags, so the screen must
        // render the markup rather than print it.
        assertTrue(Screens.shows(poll, "¿Nos recomendarías?"));
        ((ViewGroup) Lists.rowWith(list(poll), R.id.rating).findViewById(R.id.rating)).getChildAt(4).performClick();
        ((EditText) Lists.rowWith(list(poll), R.id.etOpinion).findViewById(R.id.etOpinion)).setText("Todo muy bien");
        send(poll);

        // A one-element array holds the result because the lambda cannot assign a local.
        // getNextStartedActivity also removes the intent it returns, so the intent must be kept
        // from the very poll that found it.
        Intent[] home = new Intent[1];
        BackendRule.waitUntil(() -> (home[0] = shadowOf(poll).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), home[0].getComponent().getClassName());
        Meta meta = home[0].getParcelableExtra("EXTRA_META");
        assertEquals("¡Sumaste 50 puntos!", meta.getTitle());
        // Home shows them on arrival.
        RuntimeEnvironment.getApplication().getSharedPreferences("INSTALLATION_INFO", 0).edit()
                .putBoolean("SHOW_WHATSNEW", false).commit();
        // The home is built from the same intent the poll started, after the what's-new flag is
        // stored off, and its latest dialog must show the earned-points title.
        Robolectric.buildActivity(HomeActivity.class, home[0]).setup().visible();
        assertTrue(Screens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "¡Sumaste 50 puntos!"));

        com.pellenia.pellenia.gamification.views.HomeActivity points = PointsHomeTest.openPoints(
                com.pellenia.pellenia.gamification.views.HomeActivity.newIntent(poll), "puntos disponibles");
        assertEquals("1300", ((TextView) points.findViewById(R.id.tvScore)).getText().toString());
        TextView surveyPoints = Lists.rowShowing(PointsHomeTest.list(points), "Respondé la encuesta").findViewById(R.id.tvScore);
        // The survey row's points must be drawn struck through; the flag is tested as one bit of
        // the paint flags, because other bits may be set.
        assertTrue((surveyPoints.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
    }

    @Test
    public void sendingWithAnUnratedQuestionMarksItAndSendsNothing() {
        PollActivity poll = openPoll();
        send(poll);

        ViewGroup rating = (ViewGroup) Lists.rowWith(list(poll), R.id.rating).findViewById(R.id.rating);
        // With no rating chosen, the text of the first rating option must take the colour built
        // from these three components.
        assertEquals(Color.rgb(0xE5, 0x39, 0x35), ((TextView) rating.getChildAt(0)).getCurrentTextColor());
        assertNull(shadowOf(poll).getNextStartedActivity());
        // Nothing is started and the screen stays open, so the send is refused on the screen
        // itself.
        assertFalse(poll.isFinishing());
    }

    @Test
    public void closingTheSurveyGoesHomeWithNoPoints() {
        PollActivity poll = openPoll();
        Lists.rowWith(list(poll), R.id.close).findViewById(R.id.close).performClick();

        Intent home = shadowOf(poll).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Closing still goes home, but without the EXTRA_META extra that carried the points title
        // in the answered case.
        assertFalse(home.hasExtra("EXTRA_META"));
    }
}
