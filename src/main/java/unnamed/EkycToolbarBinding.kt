package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import my.yes.myyes4g.R

/**
 * View binding for the ekyc_toolbar layout, the toolbar of the eKYC screens (ID picture, personal
 * details, face): back, title, header actions. FaceRecognitionActivity reads the same views under
 * its own names.
 */
class EkycToolbarBinding(@JvmField val root: View) {
    @JvmField val layoutBack: View = root.findViewById<View>(R.id.layoutBack)!!
    @JvmField val ivBack: ImageView = root.findViewById<ImageView>(R.id.ivBack)!!
    @JvmField val tvTitle: TextView = root.findViewById<TextView>(R.id.tvTitle)!!
    @JvmField val layoutHeaderAction: View = root.findViewById<View>(R.id.layoutHeaderAction)!!
    @JvmField val layoutEndIcon: View = root.findViewById<View>(R.id.layoutEndIcon)!!
    @JvmField val layoutRightIcon: View = root.findViewById<View>(R.id.layoutRightIcon)!!
    @JvmField val ivRightIcon: ImageView = root.findViewById<ImageView>(R.id.ivRightIcon)!!
    @JvmField val viewBadge: View = root.findViewById<View>(R.id.viewBadge)!!
    val titleText get() = tvTitle
    val backButton get() = layoutBack
    val iconContainer get() = layoutRightIcon
    val icon get() = ivRightIcon
    val container get() = root
    // the ID camera's names: its flash toggle is the right icon
    val flashButton get() = layoutRightIcon
    val flashIcon get() = ivRightIcon
    val backIcon get() = ivBack
    val toolbarContainer get() = root
}
