package unnamed;

import android.content.Context;

import com.quarono.lib.QuaroNo;

/**
 * Listener of QuaroNo's session start (kind 0): once the install reference is known, device-id
 * retrieval starts with it.
 */
public final class SimManager {
    public final Context context;
    public final short kind;

    public SimManager(Context context, short kind) {
        this.context = context;
        this.kind = kind;
    }

    public final void onReference(String referenceId) {
        QuaroNo.submitDeviceIdRetrieval(this.context, referenceId);
    }
}
