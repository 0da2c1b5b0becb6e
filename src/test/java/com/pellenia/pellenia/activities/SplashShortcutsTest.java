/*
 * Reads the launcher's static shortcuts from the app's XML resource, starts the splash with each
 * shortcut's intent, and checks which screen the splash forwards to. shortcutIntents turns each
 * shortcut element into an intent keyed by its id, in document order. launch asserts that the
 * intent targets the splash, runs the splash and returns the forwarded intent. The account
 * shortcut is followed one step further, because a signed-out account screen starts sign-in.
 */
package com.pellenia.pellenia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.XmlResourceParser;

import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.cart.views.CartActivity;
import com.pellenia.pellenia.myaccount.views.SignInActivity;
import com.pellenia.pellenia.search.views.SearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.util.LinkedHashMap;
import java.util.Map;

/** F1: the launcher's static shortcuts (res/xml/shortcuts.xml) open their screen through the splash. */
@RunWith(RobolectricTestRunner.class)
public class SplashShortcutsTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    private final Application mApp = RuntimeEnvironment.getApplication();

    /** The launch intent of each static shortcut, by shortcut id, read from the shortcuts XML. */
    private Map<String, Intent> shortcutIntents() throws Exception {
        Map<String, Intent> intents = new LinkedHashMap<>();
        XmlResourceParser xml = mApp.getResources().getXml(R.xml.shortcuts);
        // id and intent persist across parser events: a shortcut tag sets the id, and the nested
        // intent and extra tags that follow use it.
        String id = null;
        Intent intent = null;
        for (int event = xml.next(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
            // Only start tags matter. End tags and text are skipped, so an id stays in force until
            // the next shortcut tag.
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            // Attributes are looked up in the Android namespace; looked up in any other namespace,
            // getAttributeValue finds nothing.
            String android = "http://schemas.android.com/apk/res/android";
            if ("shortcut".equals(xml.getName())) {
                id = xml.getAttributeValue(android, "shortcutId");
            } else if ("intent".equals(xml.getName())) {
                intent = new Intent(xml.getAttributeValue(android, "action")).setClassName(
                        xml.getAttributeValue(android, "targetPackage"), xml.getAttributeValue(android, "targetClass"));
                // The intent is stored when its tag opens, and later extra tags change this same
                // object in the map. A second intent tag under one id would replace the first.
                intents.put(id, intent);
            } else if ("extra".equals(xml.getName())) {
                // Each extra is attached to the most recent intent, so extras must follow their
                // intent tag in the XML.
                intent.putExtra(xml.getAttributeValue(android, "name"), xml.getAttributeValue(android, "value"));
            }
        }
        return intents;
    }

    private Intent launch(Intent intent) {
        // Every shortcut must enter through the splash, which finishes at once and hands on the
        // intent for the real screen.
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void eachShortcutOpensItsScreen() throws Exception {
        Map<String, Intent> shortcuts = shortcutIntents();
        // Checks the number of shortcuts defined in the XML. A new shortcut changes this count and
        // needs its own check below.
        assertEquals(3, shortcuts.size());

        assertEquals(CartActivity.class.getName(), launch(shortcuts.get("shortcut_cart")).getComponent().getClassName());
        assertEquals(SearchActivity.class.getName(), launch(shortcuts.get("shortcut_search")).getComponent().getClassName());

        // My account, signed out: the account screen asks to sign in first.
        Intent myAccount = launch(shortcuts.get("shortcut_my_account"));
        // The class name is fully qualified, because the account package has its own HomeActivity
        // next to the main one in this package.
        assertEquals(com.pellenia.pellenia.myaccount.views.HomeActivity.class.getName(), myAccount.getComponent().getClassName());
        com.pellenia.pellenia.myaccount.views.HomeActivity account =
                Robolectric.buildActivity(com.pellenia.pellenia.myaccount.views.HomeActivity.class, myAccount).setup().get();
        // The user is signed out, so the account screen's first started activity is sign-in.
        assertEquals(SignInActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }
}
