/*
 * Registers the app's one periodic background job with the system JobScheduler.
 */
package util;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import ir.rentazo.redka.model.mJobService;

public final class AppUtils {

    /**
     * Schedules mJobService as job 1, run every 15 minutes, the shortest period the scheduler
     * allows. Scheduling again replaces the pending job.
     */
    public static void schedule(Context context) {
        // Only the period is set, with no network or charging requirement. The fixed id 1 is also
        // what the tests read back with getPendingJob(1).
        JobInfo job = new JobInfo.Builder(1, new ComponentName(context, mJobService.class))
                .setPeriodic(15 * 60 * 1000L)
                .build();
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(job);
    }
}
