/*
 * Runs one of four dashboard jobs when posted, chosen by type. 2 replays the content animation, 1
 * starts an endless slide of the animated view, 0 measures how far the bottom panel may be
 * dragged, and any other value loads the bot web view. The slide animator is kept in the view's
 * tag so the next post can cancel it.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.View
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.fragment.dashboard.DashboardFragment

class DashboardViewRunnable(private val fragment: DashboardFragment, private val type: Int) : Runnable {

    override fun run() {
        when (type) {
            2 -> fragment.showContentWithAnimation()
            1 -> {
                try {
                    // Each post makes a new runnable, so the running animator is kept on the view.
                    (fragment.binding?.animatedView?.tag as? ValueAnimator)?.cancel()
                    // Get view dimensions
                    val width = fragment.binding?.animatedView?.width!!.toFloat()
                    val height = fragment.binding?.animatedView?.height!!.toFloat()

                    // Create and configure animator
                    val animator =
                        ValueAnimator.ofFloat(0f, 1f).apply {
                            duration = 2000 // 2 seconds per animation cycle
                            // REVERSE alternates 0 to 1 and 1 to 0, so one round trip takes 4
                            // seconds.
                            repeatCount = ValueAnimator.INFINITE
                            repeatMode = ValueAnimator.REVERSE
                            addUpdateListener(AnimatorUpdateHandler(width,height,fragment))
                            // Start animation
                            start()
                        }
                    fragment.binding?.animatedView?.tag = animator
                    // Each run adds a listener. An older one whose animator is no longer the tag
                    // removes itself at the next attach. Detaching cancels, so a reattach restarts
                    // only the current animator.
                    fragment.binding?.animatedView?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {
                            if (v.tag === animator) animator.start()
                            else v.removeOnAttachStateChangeListener(this)
                        }

                        override fun onViewDetachedFromWindow(v: View) {
                            animator.cancel()
                        }
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            0 -> {
                try {
                    // Calculate max scroll offset based on content height
                    val bottomPanelHeight =
                        (fragment.binding?.bottomPanelLayout?.parent as View).height
                    // The offset is a sum of three heights: bottom panel parent 600, root layout
                    // 1200 and action view 100 give maxScrollOffset 1900. A host that is not a
                    // DashboardActivity throws ClassCastException, caught below, which leaves the
                    // offset unchanged.
                    val contentHeight =
                        bottomPanelHeight + (fragment.hostActivity as DashboardActivity).binding.rootLayout.height
                    fragment.maxScrollOffset =
                        (contentHeight + ((fragment.hostActivity as DashboardActivity).binding.actionView as View).height).toFloat()
                } catch (x: Exception) {
                    x.printStackTrace()
                }
            }

            else -> fragment.loadAiBotWebView()
        }
    }
}

/**
 * Update listener of the card's animation: as the value runs 0 to 1 and back, the animated view
 * slides across the card by its own width and height.
 */
class AnimatorUpdateHandler(private val width: Float, private val height: Float, private val fragment: DashboardFragment) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        fragment.binding?.animatedView?.translationX = value * width
        fragment.binding?.animatedView?.translationY = value * height
    }
}
