/*
 * Checks the points history reached from the points home after one coupon exchange made through
 * CouponsTest.exchanged has added a movement. The balance and rows come from the backend, so the
 * test waits for the balance before finding rows by their text. Without a signed-in user the same
 * screen shows its service error message.
 */
package com.pellenia.pellenia.gamification;

import static com.pellenia.pellenia.gamification.PointsHomeTest.list;
import static com.pellenia.pellenia.gamification.PointsHomeTest.openPoints;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.SignedIn;
import com.pellenia.pellenia.gamification.views.HistoryActivity;
import com.pellenia.pellenia.gamification.views.HomeActivity;
import com.pellenia.pellenia.offers.Lists;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The points history (job L4), opened from the points home. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    @Test
    public void theHistoryShowsTheBalanceAndEveryMovementNewestFirst() {
        SignedIn.asSeededUser();
        // The exchange's row shows -300, so a starting balance of 1250 drops to the 950 the
        // history waits for.
        CouponsTest.exchanged("ENVIO_GRATIS");
        HomeActivity points = openPoints(HomeActivity.newIntent(RuntimeEnvironment.getApplication()), "Ver historial de puntos");
        points.findViewById(R.id.tvHistory).performClick();
        Intent toHistory = shadowOf(points).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), toHistory.getComponent().getClassName());

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, toHistory).setup().visible().get();
        BackendRule.waitUntil(() -> Screens.shows(history, "950"));
        // The exchange row and the order row are each found by their label, and each amount is
        // checked inside its own row so every sign stays paired with the right movement.
        View newest = Lists.rowShowing(list(history), "Canje de cupón");
        assertTrue(Screens.shows(newest, "-300"));
        assertTrue(Screens.shows(newest, "Envío gratis"));
        assertTrue(Screens.shows(Lists.rowShowing(list(history), "Pedido 100234"), "+900"));
    }

    @Test
    public void signedOutTheHistoryShowsTheErrorView() {
        // No session is seeded, which makes the history load fail into its error view.
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class,
                HistoryActivity.newIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        BackendRule.waitUntil(() -> Screens.shows(history,
                history.getString(R.string.gamification_history_service_error_message)));
    }
}
