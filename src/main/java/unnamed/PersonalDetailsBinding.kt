/*
 * Looks up every view of the personal details layout once, at construction, and holds them in
 * public fields for the activity to read and set. The constructor takes an already inflated root,
 * from inflate or from a caller. Each lookup ends in !!, so a layout lacking any of these ids
 * throws a NullPointerException before the binding exists. The identity section gets its own
 * Identity binding, built from the layoutIdentity view, so its fields are searched only under that
 * view.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import my.yes.myyes4g.R

/** View binding for the activity_personal_details layout (PersonalDetailsActivity): the ID's name and number, contact and billing address. */
class PersonalDetailsBinding(@JvmField val root: View) : BindingContract {
    /**
     * Not a separate view: the root itself under a second name, so code that reaches for the
     * coordinator gets the same object as getRoot.
     */
    @JvmField val coordinatorLayout: View = root
    /**
     * EkycToolbarBinding is built from the personalDetailsToolbar view, and the !! makes a missing
     * toolbar fail here rather than inside that binding.
     */
    @JvmField val toolbar = EkycToolbarBinding(root.findViewById<View>(R.id.personalDetailsToolbar)!!)
    @JvmField val ivIdCard: ImageView = root.findViewById<ImageView>(R.id.ivIdCard)!!
    /**
     * Built from the found view, so the Identity fields below are looked up only inside
     * layoutIdentity.
     */
    @JvmField val layoutIdentity = Identity(root.findViewById<View>(R.id.layoutIdentity)!!)
    @JvmField val layoutPersonalDetails: View = root.findViewById<View>(R.id.layoutPersonalDetails)!!
    @JvmField val layoutSalutation: View = root.findViewById<View>(R.id.layoutSalutation)!!
    @JvmField val spinnerSalutation: Spinner = root.findViewById<Spinner>(R.id.spinnerSalutation)!!
    @JvmField val layoutGender: View = root.findViewById<View>(R.id.layoutGender)!!
    @JvmField val spinnerGender: Spinner = root.findViewById<Spinner>(R.id.spinnerGender)!!
    @JvmField val layoutDob: View = root.findViewById<View>(R.id.layoutDob)!!
    @JvmField val tvDob: TextView = root.findViewById<TextView>(R.id.tvDob)!!
    @JvmField val etPhoneNumber: EditText = root.findViewById<EditText>(R.id.etPhoneNumber)!!
    @JvmField val etEmail: EditText = root.findViewById<EditText>(R.id.etEmail)!!
    @JvmField val layoutState: View = root.findViewById<View>(R.id.layoutState)!!
    @JvmField val spinnerState: Spinner = root.findViewById<Spinner>(R.id.spinnerState)!!
    @JvmField val layoutCity: View = root.findViewById<View>(R.id.layoutCity)!!
    @JvmField val spinnerCity: Spinner = root.findViewById<Spinner>(R.id.spinnerCity)!!
    @JvmField val etPostcode: EditText = root.findViewById<EditText>(R.id.etPostcode)!!
    @JvmField val etAddress: EditText = root.findViewById<EditText>(R.id.etAddress)!!
    @JvmField val hintView: View = root.findViewById<View>(R.id.hintView)!!
    @JvmField val cbDeclaration: CheckBox = root.findViewById<CheckBox>(R.id.cbDeclaration)!!
    @JvmField val btnSubmit: View = root.findViewById<View>(R.id.btnSubmit)!!
    @JvmField val btnRetakePhoto: View = root.findViewById<View>(R.id.btnRetakePhoto)!!

    /**
     * Satisfies BindingContract with the same view the root field holds.
     */
    override fun getRoot(): View = root

    /** The layout_ekyc_identity part: the name and ID number as read from the ID, or fields to type them in with their confirmations. */
    class Identity(@JvmField val root: View) {
        /**
         * Each lookup here runs under the identity view passed in, not under the whole activity
         * layout, and a missing id throws as in the outer class.
         */
        @JvmField val layoutNameAndId: View = root.findViewById<View>(R.id.layoutNameAndId)!!
        @JvmField val tvNameAndIdAlert: TextView = root.findViewById<TextView>(R.id.tvNameAndIdAlert)!!
        @JvmField val layoutName: View = root.findViewById<View>(R.id.layoutName)!!
        @JvmField val tvName: TextView = root.findViewById<TextView>(R.id.tvName)!!
        @JvmField val layoutEditName: View = root.findViewById<View>(R.id.layoutEditName)!!
        @JvmField val tvNameAlert: TextView = root.findViewById<TextView>(R.id.tvNameAlert)!!
        @JvmField val etName: EditText = root.findViewById<EditText>(R.id.etName)!!
        @JvmField val layoutConfirmName: View = root.findViewById<View>(R.id.layoutConfirmName)!!
        @JvmField val cbConfirmName: CheckBox = root.findViewById<CheckBox>(R.id.cbConfirmName)!!
        @JvmField val layoutIdNumber: View = root.findViewById<View>(R.id.layoutIdNumber)!!
        @JvmField val tvIdNumber: TextView = root.findViewById<TextView>(R.id.tvIdNumber)!!
        @JvmField val layoutEditIdNumber: View = root.findViewById<View>(R.id.layoutEditIdNumber)!!
        @JvmField val tvIdNumberAlert: TextView = root.findViewById<TextView>(R.id.tvIdNumberAlert)!!
        @JvmField val etIdNumber: EditText = root.findViewById<EditText>(R.id.etIdNumber)!!
        @JvmField val layoutConfirmIdNumber: View = root.findViewById<View>(R.id.layoutConfirmIdNumber)!!
        @JvmField val cbConfirmIdNumber: CheckBox = root.findViewById<CheckBox>(R.id.cbConfirmIdNumber)!!
    }

    /**
     * Inflates with no parent and attachToRoot false, so the returned root is detached and its own
     * layout_ attributes are not applied; the caller must attach it, for example by setting it as
     * the content view.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = PersonalDetailsBinding(inflater.inflate(R.layout.activity_personal_details, null, false))
    }
}
