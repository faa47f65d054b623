/*
 * Schedules a one-off JobScheduler job that, when run, performs the same sync as
 * SyncService.syncAll.
 */
package com.rallano.strategy.rising.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

public class SyncServiceJbS extends JobService {

    public static void schedule(Context context) {
        ComponentName serviceComponent = new ComponentName(context, SyncServiceJbS.class);
        // The job id is fixed, so scheduling again replaces any pending job with this id instead
        // of adding another.
        JobInfo.Builder builder = new JobInfo.Builder(8888, serviceComponent);
        // The job runs no sooner than one second and no later than 60 seconds after scheduling.
        builder.setMinimumLatency(1*1000);
        builder.setOverrideDeadline(60 * 1000);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(builder.build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        SyncService.syncAll(this);
        // false tells the system the work finished within this call.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // false asks the system not to reschedule a job stopped early.
        return false;
    }
}
