/*
 * Finishes a SessionHolder load. A failure goes to the state's onLoadFailed. Readiness stores the
 * data and builds a SessionProcessor from the state's config and options plus device defaults,
 * then marks the state loaded and hands every pending callback to the main handler.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;

public final class SessionCallback extends LoadCallback {
    public final SessionHolder holder;

    public SessionCallback(SessionHolder sessionHolder) {
        this.holder = sessionHolder;
    }

    @Override
    public final void onError(Throwable throwable) {
        ((SessionState) this.holder.state).onLoadFailed(throwable);
    }

    @Override
    public final void onReady(MultiRoleHolder multiRoleHolder) {
        SessionHolder sessionHolder = this.holder;
        sessionHolder.loadedData = multiRoleHolder;
        SessionState ownerState = (SessionState) sessionHolder.state;
        // On API 34 and above the processor gets DeviceInfo.current, and otherwise CompatDefaults.
        sessionHolder.processor = new SessionProcessor((MultiRoleHolder) sessionHolder.loadedData, ownerState.processorConfig, ownerState.processorOptions, Build.VERSION.SDK_INT >= 34 ? DeviceInfo.current() : CompatDefaults.defaults());
        SessionState sessionState = (SessionState) sessionHolder.state;
        ArrayList callbacks = new ArrayList<>();
        ((ReadWriteLock) sessionState.lock).writeLock().lock();
        try {
            sessionState.loadState = 1;
            // Pending callbacks are copied and cleared under the write lock, then run on the main
            // thread after the lock is released.
            callbacks.addAll(sessionState.pendingCallbacks);
            sessionState.pendingCallbacks.clear();
        } finally {
            ((ReadWriteLock) sessionState.lock).writeLock().unlock();
        }
        sessionState.mainHandler.post(new CallbackRunner2(callbacks, sessionState.loadState, null));
    }
}
