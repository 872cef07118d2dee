package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Logger;
import com.google.common.util.concurrent.ListenableFuture;
import androidx.work.impl.Scheduler;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.OnConstraintsStateChangedListener;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.model.WorkSpec;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Job;

// R8-merged library internals (recyclerview's change animator, appcompat's overflow menu, AsyncListDiffer, WorkManager's
// delayed tracker and foreground dispatcher, CameraX's chained future, ML Kit's cleaner and resource counter, kotlinx's
// limited dispatcher worker and three unnamed holders): no file holds them and the served jars keep them private or package-private; only TaskRunnable3's
// cases 1, 2, 4, 5, 7, 8, 9, 12, 13, 16, 18 and its default reach them.

/** DefaultItemAnimator (case 1): its batches of pending changes. */
abstract class ChangeAnimator {
    final ArrayList<ArrayList<ChangeInfo>> mChangesList = new ArrayList<>();
    abstract void animateChangeImpl(ChangeInfo changeInfo);
}

/** DefaultItemAnimator's change (case 1). */
class ChangeInfo {
}

/** ActionMenuPresenter (case 2): its menu, menu view, shown overflow popup and posted open runnable. */
class PopupHolder {
    MenuBuilder actionMode;
    Object anchorView;
    MenuPopupHelper currentPopup;
    Runnable pendingPopup;
}

/** AsyncListDiffer's finished diff (case 4): the differ, the generation it ran for, the new list and commit callback. */
class SnapshotHolder {
    Object holder;
    int version;
    List newChildren;
    Object onComplete;
}

/** AsyncListDiffer (case 4). */
abstract class ViewHolderGroup {
    int currentVersion;
    List children;
    List pending;
    ListUpdateCallback root;
    abstract void update(List previous, Runnable onComplete);
}

/** Case 5's owner, whose holder builds its events lazily. */
class ClientOwner {
    final Holder holder = new Holder();

    static final class Holder {
        ClientBuilder builder;
    }
}

/** Case 5's builder: the events added to it. */
class ClientBuilder {
    final List<ClientEvent> events = new ArrayList<>();

    void addEvent(ClientEvent event) {
        events.add(event);
    }
}

/** Case 5's event. */
class ClientEvent {
}

/** Case 7's dispatcher and its queue. */
class Dispatcher {
    BlockingQueue<QueuedEvent> queue;
}

/** Case 7's queued event. */
class QueuedEvent {
}

/** CameraX's ChainingListenableFuture (case 8): its completer and the mapped future it waits on. */
abstract class CompleterFuture {
    CallbackToFutureAdapter.Completer<Object> completer;
    volatile ListenableFuture<?> resultFuture;

    abstract boolean cancel(boolean interruptIfRunning);
}

/** WorkManager's DelayedWorkTracker (case 9): its immediate scheduler. */
class WorkScheduler {
    static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");
    Scheduler processor;
}

/** kotlinx's LimitedDispatcher (case 12): its queue, the dispatcher it runs on and its running workers' count. */
abstract class TaskExecutor extends CoroutineDispatcher {
    static final AtomicIntegerFieldUpdater<TaskExecutor> updater = AtomicIntegerFieldUpdater.newUpdater(TaskExecutor.class, "runningWorkers");
    volatile int runningWorkers;
    final Object lock = new Object();
    CoroutineDispatcher runner;

    abstract Runnable poll();
}

/** Case 13's record of the thread that runs its task. */
class ThreadTracker {
    long threadId;
}

/** WorkManager's SystemForegroundDispatcher (case 16): its tracked work and their constraint listeners. */
abstract class ForegroundWorkTracker implements OnConstraintsStateChangedListener {
    WorkManagerImpl workManager;
    WorkConstraintsTracker context;
    androidx.work.impl.utils.taskexecutor.TaskExecutor taskExecutor;
    final Object trackerLock = new Object();
    Map<WorkGenerationalId, WorkSpec> workSpecs;
    Map<WorkGenerationalId, Job> trackers;
}

/** ML Kit's closeable target and cleanup action (case 18's CleanupReference holds them). */
class ResourceCleaner {
}

class CleanerCallback {
}

/** ML Kit's model resource (the default case): its users' count and loaded flag. */
abstract class CounterHolder {
    final AtomicInteger counter = new AtomicInteger();
    final AtomicBoolean active = new AtomicBoolean();

    abstract void onZero();
}
