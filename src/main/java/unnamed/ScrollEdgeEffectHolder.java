/*
 * Picks a scroll effect once, at construction: nested scroll feedback on API 35 and above,
 * otherwise a legacy effect built with 1.
 */
package unnamed;

import android.os.Build;

import androidx.core.widget.NestedScrollView;

public final class ScrollEdgeEffectHolder {
   public final ScrollEffect effect;

   public ScrollEdgeEffectHolder(NestedScrollView view) {
      if (Build.VERSION.SDK_INT >= 35) {
         this.effect = new NestedScrollFeedback(view);
      } else {
         this.effect = new LegacyScrollEffect(1);
      }
   }
}
