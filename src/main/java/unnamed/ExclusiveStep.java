/*
 * Operation step whose only effect is clearing the candidate ring buffer.
 */
package unnamed;

public final class ExclusiveStep extends BaseOperation {
   /**
    * Shared instance built with zero ints, zero objects and flags 3.
    */
   public static final ExclusiveStep DEFAULT = new ExclusiveStep(0, 0, 3);

   @Override
   public final void executeStep(ExecutionContext thisRef, Callback2 property, RingBuffer candidate, Sink2 candidateResult, Gate representative) {
      // Every other argument is ignored.
      candidate.clear();
   }

   public ExclusiveStep(int ints, int objects, int flags) {
      super(ints, objects, flags);
   }
}
