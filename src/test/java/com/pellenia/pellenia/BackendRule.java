package com.pellenia.pellenia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.pellenia.backend.Backend;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts a fresh backend stand-in on a free loopback port for each test and points the app's
 * base-URL settings (the preferences AppPreferences reads) at it.
 */
public class BackendRule extends ExternalResource {

    private Backend mBackend;

    @Override
    protected void before() throws Throwable {
        mBackend = Backend.start();
        pointAppAt(RuntimeEnvironment.getApplication(), mBackend);
    }

    @Override
    protected void after() {
        Backend.paymentsApproved = false;
        mBackend.stop();
        freshSingletons();
    }

    /**
     * The support libraries' process-wide singletons outlive a test (one process runs them all)
     * while each test gets a new Application: drop them, as a new process would.
     */
    private static void freshSingletons() {
        try {
            set("android.support.design.widget.SnackbarManager", "snackbarManager");
            set("android.support.v4.content.LocalBroadcastManager", "mInstance");
            set("androidx.localbroadcastmanager.content.LocalBroadcastManager", "mInstance");
            Field enqueuers = Class.forName("android.support.v4.app.JobIntentService").getDeclaredField("sClassWorkEnqueuer");
            enqueuers.setAccessible(true);
            ((Map<?, ?>) enqueuers.get(null)).clear();
            Field fileRoots = Class.forName("android.support.v4.content.FileProvider").getDeclaredField("sCache");
            fileRoots.setAccessible(true);
            ((Map<?, ?>) fileRoots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void set(String className, String fieldName) throws ReflectiveOperationException {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(null, null);
    }

    public Backend backend() {
        return mBackend;
    }

    /** Writes the settings that AppPreferences reads for the three base URLs. */
    public static void pointAppAt(Context context, Backend backend) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_key_mapi_base_url", backend.mapiUrl())
                .putString("pref_key_gift_list_base_url", backend.giftListUrl())
                .putString("pref_key_decidir_base_url", backend.decidirUrl())
                .commit();
    }

    /** Runs the main looper until the condition holds (calls in flight answer on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
