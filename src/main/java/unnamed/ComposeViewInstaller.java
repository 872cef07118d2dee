/*
 * Installs Compose content in a host's window. If a ComposeView already sits first under the
 * content frame, only its content is swapped. Otherwise a new ComposeView is built, the host is
 * tagged on the decor view for each owner lookup that finds nothing, and the view becomes the
 * content view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;

public abstract class ComposeViewInstaller {
   /**
    * -2 is WRAP_CONTENT, used here for both width and height.
    */
   public static final ViewGroup.LayoutParams WRAP_CONTENT_PARAMS = new ViewGroup.LayoutParams(-2, -2);

   public static void setComposeContent(MenuHost host, androidx.compose.runtime.internal.a content) {
      // Only the first child of the android.R.id.content frame is checked. A ComposeView nested
      // deeper is not found.
      View childAt = ((ViewGroup) host.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
      ComposeView existingComposeView = null;
      if (childAt instanceof ComposeView) {
         existingComposeView = (ComposeView)childAt;
      }

      // The reuse path touches no owner tags and does not call setContentView again.
      if (existingComposeView != null) {
         existingComposeView.setParentCompositionContext(null);
         existingComposeView.setContent(content);
      } else {
         ComposeView composeView = new ComposeView(host, null, 6);
         composeView.setParentCompositionContext(null);
         composeView.setContent(content);
         View decorView = host.getWindow().getDecorView();
         // Register the host as the view tree's owners where none is set yet
         if (SetsBase.findLifecycleOwner(decorView) == null) {
            // Each of the three tags is set independently, so an owner already present on the
            // decor view is left unchanged.
            decorView.setTag(2131364361, host);
         }

         if (StringResources.findViewModelStoreOwner(decorView) == null) {
            decorView.setTag(2131364365, host);
         }

         if (SavedStateOwners.findSavedStateOwner(decorView) == null) {
            decorView.setTag(2131364364, host);
         }

         // The tags are set before the view joins the window, so lookups from the new view can
         // find the host.
         host.setContentView(composeView, WRAP_CONTENT_PARAMS);
      }

   }
}
