/*
 * Handles clicks on an in-app media fragment's controls. Mode 0 toggles the fragment's handle view
 * in and out of a fullscreen dialog, and any other mode closes the fragment's activity. The
 * fragment's dialogShowing flag picks the direction. On entry the fragment's back-press callback
 * is enabled, the view is moved into a dialog container that is built only once, and the dialog is
 * shown. On exit restoreLayout is called and the callback is disabled.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout

class FullscreenClickListener(
    private val fragment: InAppMediaFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {

            /* ---------------- FULLSCREEN ---------------- */
            0 -> {
                val f = fragment
                val callback = f.backPressCallback

                if (!f.dialogShowing) {

                    callback.isEnabled = true

                    val view = f.handle.view
                    val imageIcon = f.closeImage
                    // Stores the close image's layout params on the fragment before the media
                    // container's views are removed.
                    f.mediaLayoutParams = imageIcon?.layoutParams

                    f.handle.isAttached = true
                    f.mediaContainer?.removeAllViews()

                    // The dialog and its container are built only on the first entry. Later
                    // entries reuse both, so the back callback is registered with the dispatcher
                    // only once.
                    if (f.dialog == null) {

                        f.dialog = FullscreenDialog(
                            f.requireContext(),
                            android.R.style.Theme_Black_NoTitleBar_Fullscreen
                        )

                        val params = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )

                        f.attachContainer = FrameLayout(f.requireContext())
                        f.dialog!!.addContentView(f.attachContainer!!, params)

                        // Back presses in the dialog go to the fragment's callback
                        f.activity?.let { activity ->
                            f.dialog!!.onBackPressedDispatcher.addCallback(
                                activity,
                                callback
                            )
                        }
                    }

                    // addView throws if the view still has a parent, and the removeAllViews call
                    // above detaches it only if the media container was that parent.
                    f.attachContainer?.addView(view)
                    f.dialogShowing = true
                    f.dialog?.show()

                } else {
                    // Leaving fullscreen disables the callback, so later back presses skip it.
                    f.restoreLayout()
                    callback.isEnabled = false
                }
            }

            /* ---------------- CLOSE ---------------- */
            else -> {
                // Closing ends the host activity as well as the fragment.
                fragment.notifyDismissed(null)
                fragment.gifImageView?.b()
                fragment.activity?.finish()
            }
        }
    }
}
