package com.pellenia.pellenia.offers;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.pellenia.pellenia.activities.DeepLinkActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Follows an in-app link as Android does: the manifest picks the activity, the router (if it is that) starts the screen. */
public final class Links {

    private Links() {
    }

    /** The intent that starts the screen a VIEW intent leads to. */
    public static Intent follow(Intent view) {
        Context app = RuntimeEnvironment.getApplication();
        ResolveInfo info = app.getPackageManager().resolveActivity(view, 0);
        assertNotNull("no activity takes " + view.getData(), info);
        Intent routed = new Intent(view).setClassName(info.activityInfo.packageName, info.activityInfo.name);
        if (!DeepLinkActivity.class.getName().equals(info.activityInfo.name)) {
            return routed;
        }
        Activity router = Robolectric.buildActivity(DeepLinkActivity.class, routed).create().get();
        Intent next = shadowOf(router).getNextStartedActivity();
        assertNotNull("the router started nothing for " + view.getData(), next);
        return next;
    }

    /** Forgets the screens started so far, so that the next one read is the next one started. */
    public static void forgetStarted(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drained
        }
    }

    /** The next VIEW intent the activity started (skipping any other). */
    public static Intent nextView(Activity activity) {
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) {
                return next;
            }
        }
        throw new AssertionError(activity.getClass().getSimpleName() + " opened no link");
    }
}
