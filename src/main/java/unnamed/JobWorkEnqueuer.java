/*
 * Enqueues intents as work items on the system JobScheduler under one fixed job id. The
 * constructor passes the id to ensureJobId, builds one JobInfo and looks up the scheduler service.
 * Each enqueueWork call then converts the intent to a JobWorkItem and enqueues it against that
 * shared JobInfo.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public final class JobWorkEnqueuer extends BaseWorkEnqueuer {
   public final JobInfo jobInfo;
   public final JobScheduler jobScheduler;

   public JobWorkEnqueuer(Context context, ComponentName cn, int jobId) {
      super(cn);
      this.ensureJobId(jobId);
      // A zero override deadline lets the job run right away, even if its other constraints are
      // not met.
      this.jobInfo = (new JobInfo.Builder(jobId, cn)).setOverrideDeadline(0L).build();
      // The service is fetched from the application context by its string name.
      this.jobScheduler = (JobScheduler)context.getApplicationContext().getSystemService("jobscheduler");
   }

   @Override
   public final void enqueueWork(Intent work) {
      JobInfo info = this.jobInfo;
      JobWorkItem item = JobCompat.toWorkItem(work);
      JobCompat.enqueue(this.jobScheduler, info, item);
   }
}
