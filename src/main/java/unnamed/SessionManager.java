package unnamed;

import android.content.Context;

/**
 * QuaroNo's device session start (kind 26): looks up the install reference and hands it to the
 * listener. This build has no install-referrer service, so the lookup ends at once with no
 * reference and the listener goes on without one.
 */
public class SessionManager {
    public final int kind;

    public SessionManager(int kind, byte unused) {
        this.kind = kind;
    }

    public final void start(Context context, SimManager listener) {
        listener.onReference(null);
    }
}
