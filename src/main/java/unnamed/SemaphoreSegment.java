/*
 * Fixed-size segment of atomic slots in a segmented semaphore queue. Cancelling a slot overwrites
 * it with the shared CLOSED marker, then runs the base cleanUp.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.coroutines.CoroutineContext;

public final class SemaphoreSegment extends SegmentBase {
   public final AtomicReferenceArray slots = new AtomicReferenceArray<>(SemaphoreConstants.SEGMENT_SIZE);

   @Override
   public final int getSize() {
      // Matches the slots array length, since both come from SEGMENT_SIZE.
      return SemaphoreConstants.SEGMENT_SIZE;
   }

   @Override
   public final void markCancelled(int index, CoroutineContext context) {
      ClosedMarker marker = SemaphoreConstants.CLOSED;
      this.slots.set(index, marker);
      this.cleanUp();
   }

   @Override
   public final String toString() {
      return "SemaphoreSegment[id=" + this.id + ", hashCode=" + this.hashCode() + "]";
   }

   public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
      // The id, predecessor and pointer count go straight to the base.
      super(id, prev, pointers);
   }
}
