package unnamed;

import android.content.Context;

import com.quarono.lib.QuaroNo;

/**
 * Runs a context-only task on QuaroNo's pool. Kind 2, the one QuaroNo.init submits when a device
 * id is already stored, starts the SDK, which pings the link server for that device.
 */
public final class ContextRunnable implements Runnable {
    public final Context context;
    public final int kind;

    public ContextRunnable(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        QuaroNo.initializeSdk(this.context);
    }
}
