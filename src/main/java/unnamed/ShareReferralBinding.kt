/*
 * Binds the share-referral popup: inflate builds the layout with no parent, looks up the close
 * control, the 4G and 5G share controls and their icons, and passes them to the constructor.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import my.yes.myyes4g.R

/** The share-referral popup (share_referral): close, the 4G and 5G referral shares and their icons. */
class ShareReferralBinding(
    private val rootView: View,
    val closeButton: View,
    val shareButton: View,
    val shareRr5gButton: View,
    val rr4gIcon: AppCompatImageView,
    val rr5gIcon: AppCompatImageView,
) : ViewBinding {
    /**
     * Returns the inflated layout's root.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ShareReferralBinding {
            val root = inflater.inflate(R.layout.share_referral, null, false)
            // Every lookup is forced non-null with !!, so a layout missing any of these ids throws
            // here, not on later use.
            return ShareReferralBinding(root, root.findViewById(R.id.shareReferralClose)!!, root.findViewById(R.id.shareReferral4g)!!,
                root.findViewById(R.id.shareReferral5g)!!, root.findViewById(R.id.shareReferral4gIcon)!!, root.findViewById(R.id.shareReferral5gIcon)!!)
        }
    }
}
