/*
 * Checks the what's-new screen across two home launches. The first home must start
 * WhatsNewActivity. Closing that screen must store SHOW_WHATSNEW as false in the INSTALLATION_INFO
 * preferences, and a second home must then not start it. whatsNewStartedBy() drains every intent
 * the home has started on each poll, since other starts can come before the one it looks for.
 */
package com.pellenia.pellenia.whatsnew;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.activities.HomeActivity;
import com.pellenia.pellenia.whatsnew.view.WhatsNewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What's new after an update (job H10): shown once by the home, closed for good. */
@RunWith(RobolectricTestRunner.class)
public class WhatsNewTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    /** The WhatsNewActivity intent among those the home started, once they are all in (null if none). */
    private static Intent whatsNewStartedBy(HomeActivity home, boolean expected) {
        // A one-slot array lets the lambda keep a match between polls, because a captured local
        // variable must be effectively final.
        Intent[] found = new Intent[1];
        BackendRule.waitUntil(() -> {
            for (Intent next = shadowOf(home).getNextStartedActivity(); next != null; next = shadowOf(home).getNextStartedActivity()) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(WhatsNewActivity.class.getName())) {
                    found[0] = next;
                }
            }
            // When the screen is expected, only finding its intent ends the wait. When it is not,
            // the wait ends once the home shows its daily offer, taken as the sign that the home
            // has finished loading.
            return found[0] != null || (!expected && Screens.shows(home, "Oferta del día"));
        });
        return found[0];
    }

    @Test
    public void theFirstHomeShowsTheNewsAndClosingThemKeepsThemClosed() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        Intent news = whatsNewStartedBy(home, true);
        WhatsNewActivity screen = Robolectric.buildActivity(WhatsNewActivity.class, news).setup().visible().get();
        assertTrue(Screens.shows(screen, "Novedades de esta versión"));
        assertTrue(Screens.shows(screen, "Ahora podés raspar la raspadita diaria y ganar cupones."));
        // The version's number of items, 3, must appear among the screen's texts.
        assertTrue(Screens.shows(screen, "3"));

        screen.findViewById(R.id.btnClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        // Mode 0 is MODE_PRIVATE. The default of true makes the check fail if the key was never
        // written.
        SharedPreferences info = RuntimeEnvironment.getApplication().getSharedPreferences("INSTALLATION_INFO", 0);
        assertFalse(info.getBoolean("SHOW_WHATSNEW", true));
        // Closed: the next home does not even ask.
        assertNull(whatsNewStartedBy(Robolectric.buildActivity(HomeActivity.class).setup().visible().get(), false));
    }
}
