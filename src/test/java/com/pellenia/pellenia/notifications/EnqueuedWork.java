package com.pellenia.pellenia.notifications;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Robolectric's JobScheduler keeps a job but drops the work a JobIntentService enqueues with it
 * (the intent). This shadow keeps the work too, and {@link #run} hands it to the service the way
 * the system would: the service is created and given each intent enqueued for it, in order.
 * Use with {@code @Config(shadows = EnqueuedWork.class)}.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class EnqueuedWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {

    private final List<JobInfo> mJobs = new ArrayList<>();
    private final List<Intent> mWork = new ArrayList<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem work) {
        mJobs.add(job);
        mWork.add(work.getIntent());
        return super.enqueue(job, work);
    }

    private static EnqueuedWork get() {
        Context context = RuntimeEnvironment.getApplication();
        return Shadow.extract(context.getSystemService(JobScheduler.class));
    }

    /** The intents enqueued for the service and not run yet. */
    public static List<Intent> pending(Class<? extends JobIntentService> service) {
        List<Intent> intents = new ArrayList<>();
        EnqueuedWork scheduler = get();
        for (int i = 0; i < scheduler.mJobs.size(); i++) {
            if (scheduler.mJobs.get(i).getService().getClassName().equals(service.getName())) {
                intents.add(scheduler.mWork.get(i));
            }
        }
        return intents;
    }

    /** Runs the work enqueued for the service (on this thread) and returns how many intents it took. */
    public static int run(Class<? extends JobIntentService> service) throws Exception {
        EnqueuedWork scheduler = get();
        List<Intent> work = new ArrayList<>();
        Iterator<JobInfo> jobs = scheduler.mJobs.iterator();
        Iterator<Intent> intents = scheduler.mWork.iterator();
        while (jobs.hasNext()) {
            JobInfo job = jobs.next();
            Intent intent = intents.next();
            if (job.getService().getClassName().equals(service.getName())) {
                work.add(intent);
                jobs.remove();
                intents.remove();
            }
        }
        if (!work.isEmpty()) {
            ServiceController<? extends JobIntentService> controller = Robolectric.buildService(service).create();
            Method onHandleWork = service.getDeclaredMethod("onHandleWork", Intent.class);
            onHandleWork.setAccessible(true);
            for (Intent intent : work) {
                onHandleWork.invoke(controller.get(), intent);
            }
            controller.destroy();
        }
        return work.size();
    }
}
