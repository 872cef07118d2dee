package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlinx.coroutines.internal.LockFreeTaskQueueCore;

/**
 * Lock-free queue built from a chain of nodes. When the current node cannot take or give tasks,
 * all threads help swing the reference to its successor.
 */
public class TaskQueue {
	
	private volatile Object _cur$volatile;
	public static final AtomicReferenceFieldUpdater stateUpdater;

	public TaskQueue() {
		this._cur$volatile = new LockFreeTaskQueueCore(8, false);
	}
	
	public final boolean addTask(Runnable runnable) {
		while (true) {
			AtomicReferenceFieldUpdater updater = stateUpdater;
			LockFreeTaskQueueCore  node = (LockFreeTaskQueueCore)updater.get(this);
			int  res = node.addLast(runnable);
			// A result of 1 means this node is done, so advance and retry. A result of 2 means the
			// queue is closed.
			if (res == 0)
				return true;
			if (res == 1) {
				LockFreeTaskQueueCore nextNode = node.next();
				// Stop retrying once another thread has moved the reference, because the outer
				// loop rereads it anyway.
				while (!updater.compareAndSet(this, node, nextNode)) {
					if (updater.get(this) != node)
						break;
				}
			} else if (res == 2)
				break;
		}
		return false;
	}
	
	public final void close() {
		while (true) {
			AtomicReferenceFieldUpdater updater = stateUpdater;
			LockFreeTaskQueueCore  node = (LockFreeTaskQueueCore)updater.get(this);
			// Advances through nodes until the current one accepts the close.
			if (node.close())
				return;
			LockFreeTaskQueueCore nextNode = node.next();
			while (!updater.compareAndSet(this, node, nextNode)) {
				if (updater.get(this) != node)
					break;
			}
		}
	}
	
	public final int size() {
		LockFreeTaskQueueCore node = (LockFreeTaskQueueCore) stateUpdater.get(this);
		node.getClass();
		// Upper field minus lower field, masked to 30 bits, so wrapped indices still work. Upper 1
		// and lower 0x3FFFFFFE gives 3.
		// Two 30-bit indices are packed into the state; their difference is the size
		return node.getSize();
	}
	
	public final Object removeFirst() {
		while (true) {
			AtomicReferenceFieldUpdater updater = stateUpdater;
			LockFreeTaskQueueCore  node = (LockFreeTaskQueueCore)updater.get(this);
			Object  res = node.removeFirstOrNull();
			// The sentinel means this node is exhausted. Any other value, including null, is
			// returned as is.
			if (res != LockFreeTaskQueueCore.REMOVE_FROZEN)
				return res;
			LockFreeTaskQueueCore nextNode = node.next();
			while (!updater.compareAndSet(this, node, nextNode)) {
				if (updater.get(this) != node)
					break;
			}
		}
	}
	static {
		stateUpdater = AtomicReferenceFieldUpdater.newUpdater(TaskQueue.class, Object.class, "_cur$volatile");
	}
}
