/*
 * Wraps one long as an immutable value whose equality, hash and text depend only on that long.
 */
package unnamed;

public final class IndirectPointerEventData {
    public final long packedValue;

   public IndirectPointerEventData(long packedValue) {
      this.packedValue = packedValue;
   }

   @Override
   public final boolean equals(Object other) {
      // Any other type, and null, compares unequal, because instanceof is false for null.
      if (other instanceof IndirectPointerEventData) {
         long otherValue = ((IndirectPointerEventData) other).packedValue;
         return this.packedValue == otherValue;
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Long.hashCode folds the high and low 32 bits together with XOR, so equal values always
      // hash alike.
      return Long.hashCode(this.packedValue);
   }

   @Override
   public final String toString() {
      long value = this.packedValue;
      return "IndirectPointerEventData(packedValue=" + value + ")";
   }
}
