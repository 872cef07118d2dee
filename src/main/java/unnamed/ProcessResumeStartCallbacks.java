/*
 * Per-activity post-start and post-resume callbacks that raise the shared counts in
 * ProcessLifecycleOwner, matching the decrements made by ProcessLifecycleCallbacks.
 */
package unnamed;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

public final class ProcessResumeStartCallbacks extends ActivityCallbacksAdapter
{
    final ProcessLifecycleOwner outer;

    public ProcessResumeStartCallbacks(ProcessLifecycleOwner outer)
    {
        this.outer = outer;
    }

    @Override
    public void onActivityPostResumed(Activity activity)
    {
        activity.getClass();
        outer.dispatchResumed();
    }

    @Override
    public void onActivityPostStarted(Activity activity)
    {
        activity.getClass();
        final ProcessLifecycleOwner outer = this.outer;
        // Going from 0 to 1 started activity after an ON_STOP was dispatched sends ON_START and
        // clears stopDispatched, so later starts send nothing.
        int i = outer.startedCount + 1;
        outer.startedCount = i;
        if (i == 1 && outer.stopDispatched) {
            outer.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            outer.stopDispatched = false;
        }
    }
}
