/*
 * Processes started work in the background. On API 26 and above it uses a JobEngine exposed
 * through onBind. Below that it queues each start intent and drains the queue with an AsyncTask.
 * On that older path the commands list is also the lock for commandTask and stopped. A
 * per-component WorkEnqueuer, cached in sWorkers, hears of each start and of processing starting
 * and finishing.
 */
package unnamed;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class CommandService extends Service {
   public static final Object sLock = new Object();
   /**
    * Holds one enqueuer per ComponentName, shared by every instance in the process.
    */
   public static final HashMap sWorkers = new HashMap();
   public JobEngine jobEngine;
   public WorkEnqueuer workEnqueuer;
   public CommandProcessor commandTask;
   /**
    * Null on API 26 and above; being non-null is what selects the queue-based path in the methods
    * below.
    */
   public final ArrayList commands;
   public boolean stopped = false;

   public CommandService() {
      if (Build.VERSION.SDK_INT >= 26) {
         this.commands = null;
      } else {
         this.commands = new ArrayList();
      }

   }

   /**
    * Returns the cached enqueuer for the name or creates one. On API 26 and above without a job id
    * it logs, returns null and caches nothing.
    */
   public static WorkEnqueuer getWorkEnqueuer(Context context, ComponentName name, boolean hasJobId, int jobId) {
      WorkEnqueuer existing = (WorkEnqueuer)sWorkers.get(name);
      WorkEnqueuer enqueuer = existing;
      if (existing == null) {
         if (Build.VERSION.SDK_INT >= 26) {
            if (!hasJobId) {
               Logger2.log("Can't be here without a job id");
               return null;
            }
            enqueuer = new JobWorkEnqueuer(context, name, jobId);
         } else {
            enqueuer = new CompatWorkEnqueuer(context, name);
         }

         sWorkers.put(name, enqueuer);
      }

      return enqueuer;
   }

   @Override
   public final IBinder onBind(Intent intent) {
      JobEngine engine = this.jobEngine;
      if (engine != null) {
         return BinderHelper.getBinder(engine);
      }

      return null;
   }

   @Override
   public final void onCreate() {
      super.onCreate();
      if (Build.VERSION.SDK_INT >= 26) {
         this.jobEngine = new JobEngine(this);
         this.workEnqueuer = null;
      } else {
         this.jobEngine = null;
         this.workEnqueuer = getWorkEnqueuer(this, new ComponentName(this, this.getClass()), false, 0);
      }

   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      ArrayList commands = this.commands;
      if (commands != null) {
         synchronized(commands) {
            // Set under the lock so dispatchNextCommand does not report processing finished again
            // after destruction.
            this.stopped = true;
            this.workEnqueuer.serviceProcessingFinished();
         }
      }

   }

   @Override
   public final int onStartCommand(Intent intent, int flags, int startId) {
      if (this.commands != null) {
         this.workEnqueuer.serviceStartReceived();
         synchronized(this.commands) {
            Intent work;
            if (intent != null) {
               work = intent;
            } else {
               // A null intent becomes an empty one, so each queued item carries an intent.
               work = new Intent();
            }

            this.commands.add(new CompatWorkItem(this, work, startId));
            this.ensureProcessorRunning(true);
            // 3 is START_REDELIVER_INTENT for queued work; 2 is START_NOT_STICKY on the job-based
            // path.
            return 3;
         }
      } else {
         return 2;
      }
   }

   public final void dispatchNextCommand() {
      ArrayList commands = this.commands;
      if (commands != null) {
         synchronized(commands) {
            this.commandTask = null;
            if (this.commands != null && this.commands.size() > 0) {
               // Passes false because the enqueuer was already told processing started, so only a
               // new task is launched.
               this.ensureProcessorRunning(false);
            } else if (!this.stopped) {
               this.workEnqueuer.serviceProcessingFinished();
            }
         }
      }

   }

   public final void ensureProcessorRunning(boolean reportStarted) {
      // At most one processor runs at a time; the shown callers hold the commands lock here.
      if (this.commandTask == null) {
         this.commandTask = new CommandProcessor(this);
         if (this.workEnqueuer != null && reportStarted) {
            this.workEnqueuer.serviceProcessingStarted();
         }

         this.commandTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
      }

   }
}
