/*
 * Robolectric test of the insurance landing as the store's drawer opens it, plus two public
 * helpers for tapping drawer items and collecting the screen they start. The drawer and the
 * landing start their screens after a delay, so afterDrawerDelay moves the main looper's clock
 * forward before reading the next started activity. The test builds each activity by hand from the
 * intent it collects.
 */
package com.pellenia.pellenia.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;

import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.insurance.home.views.HomeActivity;
import com.pellenia.pellenia.insurance.request.views.RequestActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The insurance section as the store's drawer opens it: a landing with the quote and the FAQ. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    @Test
    public void drawerItemOpensTheLandingThatLeadsToTheQuoteFormAndTheFaq() {
        com.pellenia.pellenia.activities.HomeActivity store =
                Robolectric.buildActivity(com.pellenia.pellenia.activities.HomeActivity.class).setup().visible().get();
        // Returns the intent for the insurance HomeActivity, which is then built from it.
        Intent next = tapDrawerItem(store, R.id.menu_section_insurance);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().visible().get();
        assertTrue(Screens.shows(home, home.getString(R.string.insurance_home_title)));

        home.findViewById(R.id.request).performClick();
        // The quote button starts RequestActivity, also after the delay.
        assertEquals(RequestActivity.class.getName(), afterDrawerDelay(home).getComponent().getClassName());

        home.findViewById(R.id.faqActionable).performClick();
        // The FAQ opens as a deep link to the app's web view, with the page address carried in the
        // "url" query parameter.
        Uri faq = afterDrawerDelay(home).getData();
        assertEquals("webview", faq.getLastPathSegment());
        assertTrue(faq.getQueryParameter("url").endsWith("mobile/insurance/FAQ.html"));
    }

    /** Taps an item of the drawer menu; returns the screen it starts. */
    public static Intent tapDrawerItem(com.pellenia.pellenia.activities.AbstractHomeActivity activity, int itemId) {
        NavigationView drawer = activity.findViewById(R.id.navigation);
        // A hidden item fails here instead of quietly doing nothing.
        assertTrue(drawer.getMenu().findItem(itemId).isVisible());
        // performIdentifierAction runs the item's listener as a tap would.
        drawer.getMenu().performIdentifierAction(itemId, 0);
        return afterDrawerDelay(activity);
    }

    /** The drawer's screens open 200 ms after the tap. */
    public static Intent afterDrawerDelay(android.app.Activity activity) {
        // 250 ms covers the 200 ms delay with a margin; idleFor runs every task that falls due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        return shadowOf(activity).getNextStartedActivity();
    }
}
