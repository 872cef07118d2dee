/*
 * Sizes an in-app message's RelativeLayout by writing FrameLayout.LayoutParams derived from
 * measured dimensions. Each fit method derives one side from the other with a 1.78 or 1.3 factor.
 * Where a container is passed, it clamps that side against the container's measured size minus a
 * margin. It then sets margins or gravity where needed and assigns the params back. Every method
 * ends by calling postCloseButtonPosition. Because they read measuredWidth and measuredHeight, the
 * methods expect both views to be measured already.
 */
package unnamed

import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.clevertap.android.sdk.InAppNotificationActivity
import com.clevertap.android.sdk.R
import com.clevertap.android.sdk.customviews.CloseImageView
import java.lang.ref.WeakReference

abstract class InAppLayoutSizer : BaseFragment2() {

   /**
    * If the context is not the notification activity, callback is left as it was.
    */
   final override fun captureActivity() {
      val ctx = context
      if (ctx is InAppNotificationActivity) {
         callback = WeakReference(ctx)
      }
   }

   override fun onSetupComplete() {}

   /**
    * Gives false when there is no live activity or when reading the resource throws, so any
    * failure counts as a non-tablet.
    */
   val isTabletDevice: Boolean
      get() {
         val activity = activity
         if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            try {
               return getResources().getBoolean(R.bool.isTablet)
            } catch (e: Exception) {
               Logger.debug("Failed to decide whether device is a smart phone or tablet!")
               return false
            }
         }
         return false
      }

   fun sizeTabletLayout(layout: RelativeLayout, params: FrameLayout.LayoutParams, view: CloseImageView) {
      // Example: with a measured width of 1000 and dpToPx(210) of 210, the width is 790 and the
      // height is 1027 (790 × 1.3).
      params.setMargins(dpToPx(140), dpToPx(140), dpToPx(140), dpToPx(140))
      params.width = layout.measuredWidth - dpToPx(210)
      params.height = (params.width * 1.3f).toInt()
      layout.layoutParams = params
      postCloseButtonPosition(layout, view)
   }

   fun fitLandscapeWithMargins(layout: RelativeLayout, params: FrameLayout.LayoutParams, layout1: FrameLayout, view: CloseImageView) {
      // Example: with a measured width of 1000 and dpToPx(200) of 200, the target is 800 × 1.78 =
      // 1424. If the container leaves 900, the height is clamped to 900 and the width to 505.
      val targetWidth = (layout.measuredWidth - dpToPx(200)) * 1.78f // aspect ratio 16:9
      val maxContentHeight = layout1.measuredHeight - dpToPx(280)
      val targetHeight = targetWidth.toInt()

      if (targetHeight > maxContentHeight) {
         params.height = maxContentHeight
         params.width = (maxContentHeight / 1.78f).toInt()
      } else {
         params.height = targetHeight
         params.width = layout.measuredWidth - dpToPx(200)
      }

      params.setMargins(dpToPx(140), dpToPx(140), dpToPx(140), dpToPx(140))
      layout.layoutParams = params
      postCloseButtonPosition(layout, view)
   }

   fun fitLandscapeClamped(layout: RelativeLayout, params: FrameLayout.LayoutParams, layout1: FrameLayout, view: CloseImageView) {
      // The width changes only when the height is clamped; otherwise the width already in params
      // is kept. Example: width 600 gives 1068, and a maximum of 1000 yields a height of 1000 and
      // a width of 561.
      val targetHeight = (layout.measuredWidth * 1.78f).toInt()
      val maxHeight = layout1.measuredHeight - dpToPx(80)
      if (targetHeight > maxHeight) {
         params.height = maxHeight
         params.width = (maxHeight / 1.78f).toInt()
      } else {
         params.height = targetHeight
      }
      layout.layoutParams = params
      postCloseButtonPosition(layout, view)
   }

   fun fitCenteredHeightLayout(layout: RelativeLayout, params: FrameLayout.LayoutParams, layout1: FrameLayout, view: CloseImageView) {
      // Example: with a height of 620 and dpToPx(120) of 120, the target is 500 × 1.78 = 890 wide.
      // If the container allows 800, the result is 800 by 449; otherwise it is 890 by 500.
      val targetWidth = (layout.measuredHeight - dpToPx(120)) * 1.78f
      val maxWidth = layout1.measuredWidth - dpToPx(280)
      val targetTotalHeight = (targetWidth).toInt()

      if (targetTotalHeight > maxWidth) {
         params.width = maxWidth
         params.height = (maxWidth / 1.78f).toInt()
      } else {
         params.width = targetTotalHeight
         params.height = layout.measuredHeight - dpToPx(120)
      }

      params.setMargins(dpToPx(140), dpToPx(100), dpToPx(140), dpToPx(100))
      params.gravity = 17
      layout.layoutParams = params
      postCloseButtonPosition(layout, view)
   }

   fun fitWidthBasedLayout(layout: RelativeLayout, params: FrameLayout.LayoutParams, layout1: FrameLayout, view: CloseImageView) {
      // The height stays as passed unless the width is clamped, in which case the height becomes
      // the clamped width divided by 1.78.
      val targetWidth = (layout.measuredHeight * 1.78f).toInt()
      val maxWidth = layout1.measuredWidth - dpToPx(80)
      if (targetWidth > maxWidth) {
         params.width = maxWidth
         params.height = (maxWidth / 1.78f).toInt()
      } else {
         params.width = targetWidth
      }
      params.gravity = 17
      layout.layoutParams = params
      postCloseButtonPosition(layout, view)
   }

   companion object {

      @JvmStatic
      fun fitLandscapeLayout(layout: RelativeLayout, params: FrameLayout.LayoutParams, view: CloseImageView) {
         // There is no clamp here: the width is always the measured height × 1.78, whatever the
         // container size.
         val targetWidth = (layout.measuredHeight * 1.78f).toInt()
         params.width = targetWidth
         params.gravity = 1
         layout.layoutParams = params
         postCloseButtonPosition(layout, view)
      }

      @JvmStatic
      fun fitPortraitLayout(layout: RelativeLayout, params: FrameLayout.LayoutParams, view: CloseImageView) {
         val targetHeight = (layout.measuredWidth * 1.3f).toInt()
         params.height = targetHeight
         layout.layoutParams = params
         postCloseButtonPosition(layout, view)
      }

      @JvmStatic
      fun postCloseButtonPosition(layout: RelativeLayout, view: CloseImageView) {
         layout.post(TaskRunnable(6, view, layout))
      }
   }
}
