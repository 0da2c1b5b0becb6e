/*
 * Checks the launcher path: building the splash starts the home screen and finishes the splash,
 * and a home built from that same intent then shows the backend's offers.
 */
package com.pellenia.pellenia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    @Test
    public void launcherOpensHomeWithTheOffersOfTheBackend() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Robolectric records the intent passed to startActivity but does not launch it, so the
        // home is built from it by hand below.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().visible().get();
        BackendRule.waitUntil(() -> Screens.shows(home, "Oferta del día"));
    }
}
