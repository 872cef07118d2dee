/*
 * Holds one final Android Handler reference, set once at construction.
 */
package unnamed;

import android.os.Handler;

public final class HandlerHolder {

    public final Handler handler;

    public HandlerHolder(Handler handler) {
        this.handler = handler;
    }
}
