/*
 * Lazily builds one of two objects for a fullscreen dialog, chosen by kind. Kind 0 makes a back
 * callback, passes it into the activity's back-press dispatcher chain and returns it. Any other
 * kind wraps a delayed task runner in an activity delegate.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ActivityLazyFactory implements Function0 {
   public final int kind;
   public final FullscreenDialog activity;

   public ActivityLazyFactory(FullscreenDialog activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      FullscreenDialog activity = this.activity;
      switch (kind) {
         case 0:
            BackCallback delegate = new BackCallback();
            activity.getOnBackPressedDispatcher().b().c.b(delegate);
            return delegate;
         default:
            ActivityDelegate instance = new ActivityDelegate(new DelayedTaskRunner(activity, 23));
            return instance;
      }
   }
}
