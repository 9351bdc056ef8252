/*
 * Runs as a scheduled job that shows a started alert when the job begins and a stopped alert if
 * the system stops it early.
 */
package ir.rentazo.redka.model;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import app.util.AlertHelper;

public class mJobService extends JobService {

    @Override
    public final boolean onStartJob(JobParameters params) {
        Log.i("SyncService", "on start job: " + params.getJobId());
        String text = "سرویس راه اندازی شد";
        AlertHelper.show(getApplicationContext(), text);

        // The work is done here, so the job is finished on return.
        return false;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        Log.i("SyncService", "on stop job: " + params.getJobId());
        String text = "سرویس متوقف شد";
        AlertHelper.show(getApplicationContext(), text);
        // Returning true asks the scheduler to run the job again later, following its retry
        // policy.
        return true;
    }

}
