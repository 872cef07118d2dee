/*
 * Forwards scroll-limit and scroll-progress events from a NestedScrollView to a platform
 * ScrollFeedbackProvider, with every argument unchanged.
 */
package unnamed;

import android.view.ScrollFeedbackProvider;

import androidx.core.widget.NestedScrollView;

public final class NestedScrollFeedback implements ScrollFeedbackListener {
   public final ScrollFeedbackProvider feedbackProvider;

   public NestedScrollFeedback(NestedScrollView view) {
      super();
      // One provider is created per view and reused for all later events.
      ScrollFeedbackProvider provider = ScrollFeedbackProvider.createProvider(view);
      this.feedbackProvider = provider;
   }

   @Override
   public final void onScrollLimit(int deltaX, int deltaY, int totalDeltaX, boolean isAtEdge) {
      this.feedbackProvider.onScrollLimit(deltaX, deltaY, totalDeltaX, isAtEdge);
   }

   @Override
   public final void onScrollProgress(int deltaX, int deltaY, int totalDeltaX, int totalDeltaY) {
      this.feedbackProvider.onScrollProgress(deltaX, deltaY, totalDeltaX, totalDeltaY);
   }
}
