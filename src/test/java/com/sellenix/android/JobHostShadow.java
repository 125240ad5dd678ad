package com.sellenix.android;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Host stand-in for the system's job scheduler (robolectric.properties registers it). Robolectric
 * records enqueued jobs but never runs them; a device runs each JobIntentService's work. This
 * creates the service on the main looper and runs onHandleWork on a background thread, one work
 * item after another, as the system would.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class JobHostShadow extends ShadowJobScheduler.ShadowJobSchedulerImpl {

    /**
     * One thread for every service, so work items run one at a time in enqueue order, as the
     * system runs them.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem work) {
        // The service is created later on the main looper, so enqueue returns before the work
        // starts and always reports RESULT_SUCCESS.
        String service = job.getService().getClassName();
        Intent intent = work.getIntent();
        new Handler(Looper.getMainLooper()).post(() -> run(service, intent));
        return JobScheduler.RESULT_SUCCESS;
    }

    @SuppressWarnings("unchecked")
    private static void run(String service, Intent intent) {
        try {
            Service s = Robolectric.buildService((Class<? extends Service>) Class.forName(service))
                    .create().get();
            // getDeclaredMethod finds onHandleWork only where the concrete class itself declares
            // it; an inherited one throws here and that job is only printed.
            Method own = s.getClass().getDeclaredMethod("onHandleWork", Intent.class);
            own.setAccessible(true);
            WORKER.execute(() -> {
                try {
                    // A failing work item is printed and the worker goes on to the next one.
                    own.invoke(s, intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
