/*
 * Activity callbacks that, together with ProcessResumeStartCallbacks, track how many activities
 * are started and resumed in the shared ProcessLifecycleOwner and turn those counts into
 * process-wide lifecycle events. This class handles the decrements on pause and stop, and it hooks
 * up each new activity. Before API 29 that is done through the activity's report fragment; from
 * API 29 it registers a ProcessResumeStartCallbacks on the activity.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.lifecycle.Lifecycle;

public final class ProcessLifecycleCallbacks extends ActivityCallbacksAdapter
{
    final ProcessLifecycleOwner outer;

    public ProcessLifecycleCallbacks(ProcessLifecycleOwner outer)
    {
        this.outer = outer;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
        // The getClass() call only makes a null activity fail with a NullPointerException; the
        // same idiom appears in each callback.
        activity.getClass();
        // Below API 29 the report fragment is given the owner's listener. The fragment must
        // already be attached under this tag, and the cast requires it to be a ReportFragment.
        if (Build.VERSION.SDK_INT < 29) {
            Fragment fragment = activity.getFragmentManager()
                    .findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag");
            ((ReportFragment) fragment).processListener = outer.listener;
        }
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
        activity.getClass();
        final ProcessLifecycleOwner outer = this.outer;
        // When the last resumed activity pauses, the owner's stop runnable is posted with a 700 ms
        // delay instead of being run at once.
        final int i = outer.resumedCount - 1;
        outer.resumedCount = i;
        if (i == 0) {
            Handler handler = outer.handler;
            handler.getClass();
            handler.postDelayed(outer.stopRunnable, 700L);
        }
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState)
    {
        activity.getClass();
        ActivityApiHelper.registerLifecycleCallbacks(activity, new ProcessResumeStartCallbacks(outer));
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
        activity.getClass();
        final ProcessLifecycleOwner outer = this.outer;
        // ON_STOP is sent only when no activity is left started and pendingStop is set;
        // stopDispatched then lets the next first start send ON_START.
        final int i = outer.startedCount - 1;
        outer.startedCount = i;
        if (i == 0 && outer.pendingStop) {
            outer.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            outer.stopDispatched = true;
        }
    }
}
