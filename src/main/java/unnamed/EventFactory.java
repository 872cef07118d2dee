/*
 * Wraps a payload in a PrioritizedEvent at default or very-low transport priority, always passing
 * null as the third argument.
 */
package unnamed;

import com.google.android.datatransport.Priority;

public abstract class EventFactory {
   public static PrioritizedEvent createDefaultPriorityEvent(Object payload) {
      return new PrioritizedEvent(payload, Priority.DEFAULT, null);
   }

   public static PrioritizedEvent createVeryLowPriorityEvent(Object payload) {
      return new PrioritizedEvent(payload, Priority.VERY_LOW, null);
   }
}
