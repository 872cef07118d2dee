/*
 * Pointer-event node contract in which detaching and removal both call release, reset does
 * nothing, isConsumed defaults to false and the unspecified size is SharedUtils.unsetTimestamp.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerEventPass;

public interface PointerHandler extends DelegateNode {
    void processPointerEvent(ContextValue event, PointerEventPass pass, long size);

    @Override
    default void onDetach() {
        this.release();
    }

    default void onRemoved() {
        this.release();
    }

    default void onReset() {
    }

    void release();

    default boolean isConsumed() {
        return false;
    }

    default long getUnspecifiedSize() {
        int defaultFlags = SharedUtils.defaultFlags;
        return SharedUtils.unsetTimestamp;
    }
}
