package unnamed;

/**
 * Contract for nested scroll dispatch, with a fling multiplier that defaults to zero.
 */
public interface ScrollDispatcher {
   default float getFlingMultiplier() {
      return 0.0F;
   }

   void onNestedScroll(int total, androidx.compose.ui.unit.Density scope, int[] sizes, int[] outPositions);
}
