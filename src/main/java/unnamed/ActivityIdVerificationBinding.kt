/*
 * Inflates the ID verification layout and resolves its views as the object is built, with the
 * toolbar wrapped by EkycToolbarBinding. Fields are initialised in declaration order, so the
 * toolbar is built first, and each !! aborts construction with a NullPointerException when an id
 * is missing. getRoot serves BindingContract and the companion inflate is static for Java.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import my.yes.myyes4g.R

/** View binding for the activity_id_verification layout (IdVerificationActivity): the ID picture's instructions and its result. */
class ActivityIdVerificationBinding(@JvmField val root: View) : BindingContract {
    /**
     * An alias of root under another name; both refer to one view.
     */
    @JvmField val mainLayout: View = root
    @JvmField val toolbar = EkycToolbarBinding(root.findViewById<View>(R.id.idVerificationToolbar)!!)
    @JvmField val captureLayout: View = root.findViewById<View>(R.id.captureLayout)!!
    @JvmField val ivHeaderImage: ImageView = root.findViewById<ImageView>(R.id.ivHeaderImage)!!
    @JvmField val tvInstructionTitle: TextView = root.findViewById<TextView>(R.id.tvInstructionTitle)!!
    @JvmField val ivIdSample: ImageView = root.findViewById<ImageView>(R.id.ivIdSample)!!
    @JvmField val instructionsContainer: LinearLayout = root.findViewById<LinearLayout>(R.id.instructionsContainer)!!
    @JvmField val changeIdTypeView: View = root.findViewById<View>(R.id.changeIdTypeView)!!
    @JvmField val changeCountryView: View = root.findViewById<View>(R.id.changeCountryView)!!
    @JvmField val storeLocatorView: View = root.findViewById<View>(R.id.storeLocatorView)!!
    @JvmField val resultLayout: View = root.findViewById<View>(R.id.resultLayout)!!
    @JvmField val ivResultIcon: ImageView = root.findViewById<ImageView>(R.id.ivResultIcon)!!
    @JvmField val tvResultMessage: TextView = root.findViewById<TextView>(R.id.tvResultMessage)!!
    @JvmField val backButton: View = root.findViewById<View>(R.id.backButton)!!

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityIdVerificationBinding(inflater.inflate(R.layout.activity_id_verification, null, false))
    }
}
