/*
 * Runnable that copies a new width and height into its target and calls onSizeChanged once, only
 * if at least one of them differed.
 */
package unnamed;

public final class SizeUpdateTask implements Runnable {
    public final ResizableTarget owner;
    public final int newWidth;
    public final int newHeight;

    public SizeUpdateTask(ResizableTarget owner, int newWidth, int newHeight) {
        this.owner = owner;
        this.newWidth = newWidth;
        this.newHeight = newHeight;
    }

    @Override
    public final void run() {
        boolean changed = false;

        ResizableTarget target = this.owner;
        if (target.width != newWidth) {
            target.width = newWidth;
            changed = true;
        }
        if (target.height != newHeight) {
            target.height = newHeight;
            changed = true;
        }
        // Both fields are set before the single callback, so a change of both sizes is reported
        // once, with the final values.
        if (changed) {
            target.onSizeChanged();
        }
    }
}
