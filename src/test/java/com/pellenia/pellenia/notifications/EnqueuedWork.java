package com.pellenia.pellenia.notifications;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Robolectric's JobScheduler keeps a job but drops the work a JobIntentService enqueues with it
 * (the intent). This shadow keeps the work too, and {@link #run} hands it to the service the way
 * the system would: the service is created and given each intent enqueued for it, in order.
 * The work is kept per test application: JobIntentService caches its enqueuer (and with it the
 * first test's JobScheduler) in a static map, so every test's work arrives at the same shadow.
 * Use with {@code @Config(shadows = EnqueuedWork.class)}.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class EnqueuedWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {

    private static final class Work {
        final Context app;
        final JobInfo job;
        final Intent intent;

        Work(Context app, JobInfo job, Intent intent) {
            this.app = app;
            this.job = job;
            this.intent = intent;
        }

        boolean isFor(Class<?> service) {
            return app == RuntimeEnvironment.getApplication() && job.getService().getClassName().equals(service.getName());
        }
    }

    private static final List<Work> WORK = new ArrayList<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem work) {
        synchronized (WORK) {
            WORK.add(new Work(RuntimeEnvironment.getApplication(), job, work.getIntent()));
        }
        return super.enqueue(job, work);
    }

    /** The intents enqueued for the service and not run yet. */
    public static List<Intent> pending(Class<? extends JobIntentService> service) {
        List<Intent> intents = new ArrayList<>();
        synchronized (WORK) {
            for (Work work : WORK) {
                if (work.isFor(service)) {
                    intents.add(work.intent);
                }
            }
        }
        return intents;
    }

    /** Runs the work enqueued for the service (on this thread) and returns how many intents it took. */
    public static int run(Class<? extends JobIntentService> service) throws Exception {
        List<Intent> intents = new ArrayList<>();
        synchronized (WORK) {
            for (Iterator<Work> it = WORK.iterator(); it.hasNext(); ) {
                Work work = it.next();
                if (work.app != RuntimeEnvironment.getApplication()) {
                    it.remove();
                } else if (work.isFor(service)) {
                    intents.add(work.intent);
                    it.remove();
                }
            }
        }
        if (!intents.isEmpty()) {
            ServiceController<? extends JobIntentService> controller = Robolectric.buildService(service).create();
            Method onHandleWork = service.getDeclaredMethod("onHandleWork", Intent.class);
            onHandleWork.setAccessible(true);
            for (Intent intent : intents) {
                onHandleWork.invoke(controller.get(), intent);
            }
            controller.destroy();
        }
        return intents.size();
    }
}
