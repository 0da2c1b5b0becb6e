package com.pellenia.pellenia.utils;

import android.app.Application;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Process-wide singletons of the support libraries, which Robolectric keeps from test to test
 * (one process runs them all) while each test gets a new Application: started afresh here, as in
 * a new process.
 */
public final class FreshSingletons {

    private FreshSingletons() {
    }

    /** SnackbarManager: a snackbar of an earlier test's screen, never timed out, holds back the next. */
    public static void snackbars() {
        set("android.support.design.widget.SnackbarManager", "snackbarManager", null);
    }

    /** JobIntentService keeps, per service, an enqueuer bound to the first test's JobScheduler. */
    public static void jobIntentServices() {
        ((Map<?, ?>) get("android.support.v4.app.JobIntentService", "sClassWorkEnqueuer")).clear();
    }

    /**
     * LocalBroadcastManager stays bound to the first test's application, so its receivers get that
     * context: make it afresh and let the application register its receivers again.
     */
    public static void localBroadcasts(Application application) {
        set("androidx.localbroadcastmanager.content.LocalBroadcastManager", "mInstance", null);
        application.onCreate();
    }

    private static Field field(String className, String name) throws ReflectiveOperationException {
        Field field = Class.forName(className).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static Object get(String className, String name) {
        try {
            return field(className, name).get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void set(String className, String name, Object value) {
        try {
            field(className, name).set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
