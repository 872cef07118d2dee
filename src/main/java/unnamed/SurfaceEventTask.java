/*
 * Runnable that, when run, hands one SurfaceEvent carrying the stored surface to the stored
 * consumer, with the event's numeric code picked from mode.
 */
package unnamed;

import android.view.Surface;

public final class SurfaceEventTask implements Runnable {
    public final EventConsumer consumer;
    public final Surface surface;
    public final int mode;

    public SurfaceEventTask(EventConsumer callback, Surface surface, int type) {
        this.mode = type;
        this.consumer = callback;
        this.surface = surface;
    }

    @Override
    public final void run() {
        // Mode 0 sends code 2 and mode 1 sends code 3; any other mode, negative ones included,
        // sends code 4.
        switch (this.mode) {
            case 0:
                this.consumer.accept(new SurfaceEvent(2, this.surface));
                break;
            case 1:
                this.consumer.accept(new SurfaceEvent(3, this.surface));
                break;
            default:
                this.consumer.accept(new SurfaceEvent(4, this.surface));
                break;
        }
    }
}
