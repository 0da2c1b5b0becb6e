/*
 * Static helpers for checking whether activities or packages can be launched, and for starting an
 * activity with a shared-element scene transition. The class cannot be instantiated; the private
 * constructor throws even if it is reached through reflection.
 */
package com.pellenia.pellenia.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.View;

import com.pellenia.pellenia.activities.PelleniaActivity;

import java.util.List;

@SuppressWarnings("unused")
public class ActivityUtils {

    private ActivityUtils() {
        // Preventing class instantiation using reflection.
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    public static boolean isActivityAvailable(Context ctx, Intent intent) {
        // resolveActivity returns null when no installed activity can handle the intent, so false
        // means starting it would fail.
        return intent.resolveActivity(ctx.getPackageManager()) != null;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent packageIntent = packageManager.getLaunchIntentForPackage(packageName);
        // A package with no launcher entry returns a null intent and counts as not installed.
        // Otherwise at least one activity must match with the default category.
        return packageIntent != null && packageManager.queryIntentActivities(packageIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    public static void startAnimatedWithSharedElements(PelleniaActivity fromActivity, Uri uri, Bundle extras,
                                                       int flags, List<Pair<View,String>> transitionViews,
                                                       Class toActivity) {
        // Builds an explicit VIEW intent that targets toActivity and carries uri as its data.
        // setFlags replaces any flags instead of adding to them.
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri, fromActivity, toActivity).setFlags(flags);
        if (extras != null) {
            intent.putExtras(extras);
        }

        // The view/name pairs are copied into an array because makeSceneTransitionAnimation takes
        // varargs. transitionViews must not be null; an empty list yields an empty array.
        final Pair<View, String>[] pairs = new Pair[transitionViews.size()];
        transitionViews.toArray(pairs);

        final ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(fromActivity, pairs);
        ActivityCompat.startActivity(fromActivity, intent, activityOptions.toBundle());
    }
}
