/*
 * Carries a down flag and the touch-slop waiting state for a drag-detection step; it adds no
 * behaviour.
 */
package unnamed;

import androidx.compose.foundation.gestures.DragDetectionState$AwaitDown$AwaitTouchSlop;

public final class TouchSlopContinuation extends AppUtils3 {
    public boolean isDown;
    public DragDetectionState$AwaitDown$AwaitTouchSlop awaitTouchSlop;
}
