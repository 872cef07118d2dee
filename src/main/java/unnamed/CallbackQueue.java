/*
 * Holds one shared instance with a public depth counter and deque; no methods here touch either
 * field.
 */
package unnamed;

import kotlin.collections.ArrayDeque;

public final class CallbackQueue {
    public static final CallbackQueue shared = new CallbackQueue();
    public int depth;
    public final ArrayDeque queue;

    public CallbackQueue() {
        this.queue = new ArrayDeque();
    }
}
