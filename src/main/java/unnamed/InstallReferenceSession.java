package unnamed;

import android.content.Context;

/**
 * QuaroNo's device session start (kind 26): looks up the install reference and hands it to the
 * listener. This build has no install-referrer service, so the lookup ends at once with no
 * reference and the listener goes on without one. (The decompiled code calls it SessionManager,
 * a name it shares with the user session class.)
 */
public class InstallReferenceSession {
    public final int kind;

    public InstallReferenceSession(int kind, byte unused) {
        this.kind = kind;
    }

    public final void start(Context context, SimManager listener) {
        listener.onReference(null);
    }
}
