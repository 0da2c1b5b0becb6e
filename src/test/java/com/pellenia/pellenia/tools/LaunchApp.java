/*
 * Runs the app under Robolectric for a person to look at, rather than as a check. launch() starts
 * a local Backend, points the app at it through BackendRule.pointAppAt, builds a start intent from
 * system properties, and follows up to five activity starts. start() builds each activity and
 * pumps the main looper so its backend calls get answered. show() prints each open screen's
 * visible texts through the recursive printTexts and writes a PNG of it. Output goes to standard
 * out and to the launch.out directory.
 */
package com.pellenia.pellenia.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.backend.Backend;
import com.pellenia.pellenia.BackendRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app under Robolectric against the backend stand-in: points the base-URL settings at
 * the stand-in, launches the manifest's launcher activity, follows the activities each one starts,
 * and prints the visible texts of each screen that stays open and saves a PNG of it. Not part of the test run:
 *   mvn -B -q test -Plaunch [-Dlaunch.activity=com.pellenia.pellenia.cart.views.CartActivity]
 *                           [-Dlaunch.uri=app://store.example/...]  [-Dlaunch.out=target/launch]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Backend backend = Backend.start();
        Context context = RuntimeEnvironment.getApplication();
        // The app is pointed at the backend before the first activity is built, so that activity's
        // requests already go to this backend.
        BackendRule.pointAppAt(context, backend);

        String activityName = System.getProperty("launch.activity", "");
        String uri = System.getProperty("launch.uri", "");
        Intent intent;
        // launch.uri takes precedence over launch.activity, and with neither set the manifest's
        // launcher intent is used. A URI is resolved through the package manager and its handler's
        // class is set on the intent, because start() reads the class name from an explicit
        // component.
        if (!uri.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(context.getPackageName());
            android.content.pm.ActivityInfo router = context.getPackageManager().resolveActivity(intent, 0).activityInfo;
            intent.setClassName(router.packageName, router.name);
        } else if (activityName.isEmpty()) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        } else {
            intent = new Intent().setClassName(context, activityName);
        }

        Activity activity = start(intent);
        // At most five hops are followed, so a chain of activities that keep starting others still
        // ends. Whatever activity is reached last is shown after the loop.
        for (int hops = 0; hops < 5; hops++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            // An activity that has already finished itself after starting the next one gets no
            // screen dump; only screens that stay open are printed.
            if (!activity.isFinishing()) {
                show(activity);
            }
            System.out.println("=== " + activity.getClass().getSimpleName() + " started " + next.getComponent().getClassName());
            activity = start(next);
        }
        show(activity);
        backend.stop();
    }

    /** Prints the visible texts of the screen and saves a PNG of it. */
    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("=== screen " + activity.getClass().getName() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        printTexts(root, "");

        File outDir = new File(System.getProperty("launch.out", "target/launch"));
        outDir.mkdirs();
        // The file is named after the simple class name, so a second screen of the same class in
        // one run overwrites the earlier PNG.
        File png = new File(outDir, activity.getClass().getSimpleName() + ".png");
        // The bitmap takes the decor view's laid-out size, which the @Config qualifiers set to
        // 360x640 dp at xhdpi, that is 720x1280 px. A zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== screenshot " + png.getAbsolutePath());
    }

    /** Starts an activity and lets the calls it makes to the stand-in answer. */
    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        // The cast is unchecked: the class named by the intent's component is loaded by name, and
        // Class.forName throws if it cannot be found.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        // The looper is idled 100 times with a 20 ms sleep each time, about two seconds in all.
        // This gives work on other threads time to post back to the main looper before the screen
        // is read.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return activity;
    }

    private static void printTexts(View view, String indent) {
        // isShown() is false when the view or any ancestor is not visible, so returning here skips
        // whole hidden subtrees.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            CharSequence hint = textView.getHint();
            String id = view.getId() == View.NO_ID ? "" : " #" + safeName(view);
            // Text takes precedence over hint, and a TextView with neither prints nothing. Each
            // level of depth adds two spaces of indent.
            if (text != null && text.length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + id + ": " + text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + id + " (hint): " + hint);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * Returns the id's resource entry name, or the id in hex when getResourceEntryName throws. It
     * throws Resources.NotFoundException, a RuntimeException, for an id that is not a resource.
     */
    private static String safeName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(view.getId());
        }
    }
}
