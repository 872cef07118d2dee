/*
 * Runs one of several deferred actions, chosen by kind when the object is built: forwarding an int
 * to a delegate callback, notifying a list of TaskCallback objects, or smooth-scrolling a
 * RecyclerView to a position. The int value is the payload for each action, and target holds
 * whatever object that action casts and uses.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialCalendar;

import java.util.ArrayList;
import java.util.List;

public final class CallbackRunner2 implements Runnable {
    public final int kind;
    public final int value;
    public final Object target;

    public CallbackRunner2(List initCallbacks, final int newState, Throwable throwable) {
        ArgChecks.checkNotNull(initCallbacks, "initCallbacks cannot be null");
        // Copying into a new ArrayList keeps later changes to the caller's list from changing
        // which callbacks run.
        target = new ArrayList(initCallbacks);
        kind = 1;
        value = newState;
    }
    public CallbackRunner2(final int offset, PayloadSource payloadSource) {
        kind = 3;

        value = offset;
        target = payloadSource;
    }

    /**
     * Takes value first and kind second; kinds 0 and 2 can only be set through this constructor.
     */
    public CallbackRunner2(final int value, final int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {

        switch (kind) {
            case 0:
                FragmentResultBridge parent = (FragmentResultBridge) ((DelegatingCallback) target).delegate;
                if (parent != null) {
                    parent.onCallback(value);
                }
                break;
            case 1:
                List<TaskCallback> callbacks = (ArrayList) target;
                int callbackCount = callbacks.size();

                int i;

                // A value of 1 calls execute on each callback in list order; any other value calls
                // onFinished instead.
                if (value != 1) {
                    for (i = 0; i < callbackCount; ++i) {
                        callbacks.get(i).onFinished();
                    }
                } else {
                    for (i = 0; i < callbackCount; ++i) {
                        callbacks.get(i).execute();
                    }
                }
                break;
            case 2:
                MaterialCalendar<?> materialCalendar = ((MaterialCalendar<?>) target);
                materialCalendar.A.smoothScrollToPosition(value);
                break;
            default:
                RecyclerView recyclerView = ((RecyclerView) target);
                recyclerView.smoothScrollToPosition(value);
                break;
        }
    }
}
