/*
 * Base dispatcher that keeps a lazily created first-in, first-out queue of QueuedTask items and a
 * packed use counter. Subclasses supply shutdown, which decrementCount calls once the counter
 * drops to zero or below after incrementCount(false) has set closed.
 */
package unnamed;

import kotlin.collections.ArrayDeque;

public abstract class CountedTaskQueue extends CoroutineDispatcherBase {
    public long count;
    public boolean closed;
    public ArrayDeque queue;
    public static final int FLAGS;

    @Override
    public final CoroutineDispatcherBase limitParallelism(int parallelism) {
        FeatureFlags.checkParallelism(parallelism);
        return this;
    }

    public final void decrementCount(boolean strong) {
        // A strong count moves the upper 32 bits and a weak one the lower bits, so one strong and
        // two weak increments give 0x1_0000_0002.
        long decrement = strong ? 0x1_0000_0000L : 1L;
        count -= decrement;
        if (count <= 0 && closed) {
            shutdown();
        }
    }

    public final void enqueue(QueuedTask task) {
        ArrayDeque deque = queue;
        if (deque == null) {
            deque = new ArrayDeque();
            queue = deque;
        }
        queue.addLast(task);
    }

    public final void incrementCount(boolean strong) {
        long increment = strong ? 0x1_0000_0000L : 1L;
        count += increment;
        if (!strong) {
            closed = true;
        }
    }

    /**
     * Runs at most one task, taken from the head, and returns whether it ran one; a null or empty
     * queue gives false.
     */
    public final boolean runNextTask() {
        boolean result = false;
        ArrayDeque deque = queue;
        if (deque != null) {
            QueuedTask task = null;
            if (!deque.isEmpty()) {
                task = (QueuedTask) deque.removeFirst();
            }
            if (task != null) {
                task.run();
                result = true;
            }
        }
        return result;
    }

    public abstract long getTaskCount();

    public abstract void shutdown();

    static {
        FLAGS = 0;
    }
}
