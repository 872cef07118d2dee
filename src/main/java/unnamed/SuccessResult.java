/*
 * Success result whose output is always DataBundle.EMPTY; equality, hash and text form are all
 * derived from that output.
 */
package unnamed;

public final class SuccessResult extends ResultBase {
   public final DataBundle outputData;

   public SuccessResult() {
      super();
      this.outputData = DataBundle.EMPTY;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      }
      if(other != null) {
         java.lang.Class otherClass = other.getClass();
         // Requires exactly the same class, then compares the output data.
         if(SuccessResult.class == otherClass) {
            return this.outputData.equals(((SuccessResult)other).outputData);
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      // Computed as 31 times the hash of the class name, plus the output's hash.
      return SuccessResult.class.getName().hashCode() * 0x1F + this.outputData.hashCode();
   }

   @Override
   public final String toString() {
      return "Success {mOutputData=" + this.outputData + '}';
   }
}
