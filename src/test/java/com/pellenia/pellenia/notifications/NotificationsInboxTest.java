/*
 * Drives the notification inbox and the home bell's unread badge with Robolectric against the
 * backend that BackendRule serves, with EnqueuedWork installed as a shadow. Every test but the
 * error one first registers the install through Registered.installation, so the backend holds an
 * inbox for that installation. Screens are reached as links are: openInbox and the bell both
 * produce a VIEW intent that Links.follow turns into the intent for the activity the manifest and
 * router pick. Rows are found by their text through row, which scrolls the list so that rows
 * outside the viewport get bound.
 */
package com.pellenia.pellenia.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.pellenia.backend.parts.NotificationsGeofencesRoutes;
import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.activities.HomeActivity;
import com.pellenia.pellenia.notifications.views.NotificationsActivity;
import com.pellenia.pellenia.offers.Links;
import com.pellenia.pellenia.offers.views.activities.OffersActivity;
import com.pellenia.pellenia.scratchcard.views.ScratchCardActivity;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingUrisUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** N5 inbox and N6 unread badge: the home bell, the list from the backend, opening a row. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EnqueuedWork.class)
public class NotificationsInboxTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own rule;
     * mBackend.backend() is the server whose per-installation state a test may edit before the
     * screen loads.
     */
    @Rule
    public BackendRule mBackend = new BackendRule();

    /**
     * Builds the notifications deep-link URI, follows it as Android would, and sets up and shows
     * NotificationsActivity with the resulting intent so that its list lays out.
     */
    private static NotificationsActivity openInbox() {
        Intent view = new Intent(Intent.ACTION_VIEW, DeepLinkingUrisUtils.getOpenNotificationslUri(RuntimeEnvironment.getApplication()));
        return Robolectric.buildActivity(NotificationsActivity.class, Links.follow(view)).setup().visible().get();
    }

    /** The row showing the title, scrolled to as a user would. */
    private static View row(NotificationsActivity inbox, String title) {
        RecyclerView list = inbox.findViewById(R.id.rvNotifications);
        // The inbox fills asynchronously; without this wait the loop below would see zero items
        // and go straight to the AssertionError.
        BackendRule.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            // RecyclerView binds only rows near the viewport, so each position is scrolled to and
            // the main looper is idled to run that layout before the children are read.
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            // Every bound child is checked, not just the one at the scrolled position, and the
            // first child that shows the title is returned.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (Screens.shows(list.getChildAt(i), title)) {
                    return list.getChildAt(i);
                }
            }
        }
        // Reached only after every adapter position has been scrolled to without any child showing
        // the title.
        throw new AssertionError("no row shows " + title);
    }

    @Test
    public void theBellShowsTheUnreadCountAndOpensTheInbox() throws Exception {
        // Registration has to come before home starts, so that the backend has the installation
        // whose unread count the badge reads.
        Registered.installation();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        // The badge may be absent or hidden until home's load finishes, so the wait requires both
        // that it exists and that it is visible.
        BackendRule.waitUntil(() -> home.findViewById(R.id.tvNotification) != null
                && home.findViewById(R.id.tvNotification).getVisibility() == View.VISIBLE);
        // Seed: three of the five notifications are unread.
        assertEquals("3", ((TextView) home.findViewById(R.id.tvNotification)).getText().toString());

        ((View) home.findViewById(R.id.tvNotification).getParent()).performClick();
        // The bell click's intent is taken from what home started; nextView skips any start that
        // is not a VIEW intent, and the inbox is then built from the followed link exactly as
        // openInbox does.
        Intent bell = Links.nextView(home);
        NotificationsActivity inbox = Robolectric.buildActivity(NotificationsActivity.class, Links.follow(bell)).setup().visible().get();

        View first = row(inbox, "Ofertas de la semana");
        assertTrue(Screens.shows(first, "Hasta 30% de descuento"));
        // A read row keeps its unread dot INVISIBLE rather than GONE, so that is the state these
        // assertions expect.
        assertEquals(View.VISIBLE, first.findViewById(R.id.vUnread).getVisibility());
        assertEquals(View.INVISIBLE, row(inbox, "Tu pedido está en camino").findViewById(R.id.vUnread).getVisibility());
        // Unread on the backend but expired: drawn as read.
        assertEquals(View.INVISIBLE, row(inbox, "Cyber Monday").findViewById(R.id.vUnread).getVisibility());
    }

    @Test
    public void openingARowFollowsItsLinkAndMarksEveryRowRead() throws Exception {
        Registered.installation();
        NotificationsActivity inbox = openInbox();

        // Clicking a row's container, not the row view itself, follows the notification's link;
        // routed through Links.follow, it must lead to ScratchCardActivity.
        row(inbox, "Raspá y ganá").findViewById(R.id.container).performClick();
        assertEquals(ScratchCardActivity.class.getName(), Links.follow(Links.nextView(inbox)).getComponent().getClassName());
        // Opening a single row clears the unread dot on a different row that was unread before,
        // which is what marking every row read means.
        assertEquals(View.INVISIBLE, row(inbox, "Ofertas de la semana").findViewById(R.id.vUnread).getVisibility());

        row(inbox, "Ofertas en tecnología").findViewById(R.id.container).performClick();
        Intent offers = Links.follow(Links.nextView(inbox));
        assertEquals(OffersActivity.class.getName(), offers.getComponent().getClassName());
        // The router carries the offers link's offer name to OffersActivity as the offer_name
        // extra.
        assertEquals("tecnologia", offers.getStringExtra("offer_name"));
    }

    @Test
    public void anExpiredRowOpensNothingAndSaysSo() throws Exception {
        Registered.installation();
        NotificationsActivity inbox = openInbox();

        // Cyber Monday is the seeded row that is unread on the backend but already expired.
        row(inbox, "Cyber Monday").findViewById(R.id.container).performClick();
        BackendRule.waitUntil(() -> Screens.shows(inbox, inbox.getString(R.string.notification_expired)));
        // getNextStartedActivity returns null because nothing was started: the expired row only
        // shows the message.
        assertEquals(null, shadowOf(inbox).getNextStartedActivity());
    }

    @Test
    public void anEmptyInboxSaysThereIsNothingYet() throws Exception {
        String installationId = Registered.installation();
        // Replaces this installation's inbox on the backend with an empty JSON array before the
        // inbox opens, so its first load returns no rows.
        NotificationsGeofencesRoutes.installation(mBackend.backend(), installationId).inbox = new JsonArray();
        NotificationsActivity inbox = openInbox();

        BackendRule.waitUntil(() -> Screens.shows(inbox, "Todavía no tenés notificaciones de"));
        // With no rows, the list view itself is GONE, not merely empty.
        assertEquals(View.GONE, inbox.findViewById(R.id.rvNotifications).getVisibility());
    }

    @Test
    public void anErrorAnswerShowsTheErrorView() throws Exception {
        // Not registered: the stand-in answers 404 for this installation.
        NotificationsActivity inbox = openInbox();

        // The error answer has to put both the error title and its message on screen.
        BackendRule.waitUntil(() -> Screens.shows(inbox, inbox.getString(R.string.service_error_notifications_title)));
        assertTrue(Screens.shows(inbox, inbox.getString(R.string.service_error_notifications_message)));
    }

    @Test
    public void noNetworkShowsTheNetworkErrorViewAndItsRetryLoads() throws Exception {
        Registered.installation();
        // Points the app's base URL preference at a local address that does not answer, so the
        // first load fails as a network error rather than as an error answer.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_key_mapi_base_url", "http://127.0.0.1:1/mapi/").commit();
        NotificationsActivity inbox = openInbox();
        BackendRule.waitUntil(() -> Screens.shows(inbox, inbox.getString(R.string.network_error_view_title)));

        // The app is pointed back at the backend before the retry, so the same inbox reloads
        // through the network error view's own button.
        BackendRule.pointAppAt(inbox, mBackend.backend());
        inbox.findViewById(R.id.childNetworkErrorContainer).findViewById(R.id.errorButton).performClick();
        // row throws if the seeded row never appears, so this call is the assertion that the retry
        // loaded the list.
        row(inbox, "Ofertas de la semana");
    }
}
