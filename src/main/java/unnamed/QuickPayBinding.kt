/*
 * Gives typed access to the views of three pay-for-others layouts: the receiver screen, its
 * receiver type drop-down and the receivers dialog. Each class can only be made through its
 * companion's inflate, which inflates the layout without a parent and passes the root to the
 * private constructor. The constructor then looks up every view once with
 * ViewCompat.requireViewById, which throws when an id is absent. So a layout missing any listed id
 * fails at inflation rather than on first use.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import my.yes.myyes4g.R

/**
 * Pay for others' receiver screen (activity_quick_pay): the receiver type's drop-down, the number or
 * ID field, the SIM shortcuts (guests below Android 11), the verified receiver with its options.
 */
class QuickPayBinding private constructor(val root: LinearLayout) {
    /**
     * The same object as root, typed as a plain View.
     */
    val rootLayout: View = root
    /**
     * The toolbar include is found by id and wrapped by ToolbarBinding.bind; a missing id throws
     * before bind runs.
     */
    val toolbar: ToolbarBinding = ToolbarBinding.bind(ViewCompat.requireViewById(root, R.id.toolbar))
    val scrollView: NestedScrollView = ViewCompat.requireViewById(root, R.id.scrollView)
    /**
     * The single-SIM and dual-SIM containers and their number fields are all looked up
     * unconditionally, so the layout must carry every one of them; which one is shown is left to
     * the caller.
     */
    val layoutSimNumbers: LinearLayout = ViewCompat.requireViewById(root, R.id.qpSimNumbers)
    val tvSimTitle: AppCompatTextView = ViewCompat.requireViewById(root, R.id.qpSimTitle)
    val layoutSingleSim: LinearLayout = ViewCompat.requireViewById(root, R.id.qpSingleSim)
    val tvSingleSimNumber: AppCompatTextView = ViewCompat.requireViewById(root, R.id.qpSingleSimNumber)
    val layoutDualSim: LinearLayout = ViewCompat.requireViewById(root, R.id.qpDualSim)
    val layoutSimOne: LinearLayout = ViewCompat.requireViewById(root, R.id.qpSimOne)
    val tvSimOneNumber: AppCompatTextView = ViewCompat.requireViewById(root, R.id.qpSimOneNumber)
    val layoutSimTwo: LinearLayout = ViewCompat.requireViewById(root, R.id.qpSimTwo)
    val tvSimTwoNumber: AppCompatTextView = ViewCompat.requireViewById(root, R.id.qpSimTwoNumber)
    val layoutSelectType: LinearLayout = ViewCompat.requireViewById(root, R.id.qpSelectType)
    val layoutEnterDetails: LinearLayout = ViewCompat.requireViewById(root, R.id.qpEnterDetails)
    val tvInputTitle: AppCompatTextView = ViewCompat.requireViewById(root, R.id.qpInputTitle)
    val layoutInput: LinearLayout = ViewCompat.requireViewById(root, R.id.qpInputLayout)
    val tvInputHint: AppCompatTextView = ViewCompat.requireViewById(root, R.id.qpInputHint)
    val etInput: AppCompatEditText = ViewCompat.requireViewById(root, R.id.qpInput)
    val ivContacts: AppCompatImageView = ViewCompat.requireViewById(root, R.id.qpContacts)
    val layoutReceiverDetails: LinearLayout = ViewCompat.requireViewById(root, R.id.qpReceiverDetails)
    val tvReceiverName: AppCompatTextView = ViewCompat.requireViewById(root, R.id.qpReceiverName)
    val layoutReceiverNumber: LinearLayout = ViewCompat.requireViewById(root, R.id.qpReceiverNumberLayout)
    val tvReceiverNumber: AppCompatTextView = ViewCompat.requireViewById(root, R.id.qpReceiverNumber)
    val rvOptions: RecyclerView = ViewCompat.requireViewById(root, R.id.qpOptions)
    val btnVerify: MaterialButton = ViewCompat.requireViewById(root, R.id.qpVerify)
    val btnContinue: MaterialButton = ViewCompat.requireViewById(root, R.id.qpContinue)

    companion object {
        // @JvmStatic exposes inflate to Java callers directly. With a null parent, the root's
        // layout_ attributes are ignored until it is attached somewhere, and the cast throws
        // ClassCastException if the layout's root is not a LinearLayout.
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            QuickPayBinding(inflater.inflate(R.layout.activity_quick_pay, null, false) as LinearLayout)
    }
}

/** The receiver types' drop-down of the pay-for-others screen (popup_quick_pay_type). */
class PopupMenuBinding private constructor(val root: View) {
    /**
     * All seven entries are required; a layout missing any one of these ids throws at inflation.
     */
    val tvYesId: AppCompatTextView = ViewCompat.requireViewById(root, R.id.qpTypeYesId)
    val tvMykad: AppCompatTextView = ViewCompat.requireViewById(root, R.id.qpTypeMykad)
    val tvMypr: AppCompatTextView = ViewCompat.requireViewById(root, R.id.qpTypeMypr)
    val tvMykas: AppCompatTextView = ViewCompat.requireViewById(root, R.id.qpTypeMykas)
    val tvMytentera: AppCompatTextView = ViewCompat.requireViewById(root, R.id.qpTypeMytentera)
    val tvPassport: AppCompatTextView = ViewCompat.requireViewById(root, R.id.qpTypePassport)
    val tvContacts: AppCompatTextView = ViewCompat.requireViewById(root, R.id.qpTypeContacts)

    /**
     * Here the root stays a plain View, so the popup layout's top element may be of any type.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = PopupMenuBinding(inflater.inflate(R.layout.popup_quick_pay_type, null, false))
    }
}

/** The receivers found under an ID document (dialog_quick_pay_receivers). */
class DialogListBinding private constructor(val root: View) {
    val ivClose: AppCompatImageView = ViewCompat.requireViewById(root, R.id.qpReceiversClose)
    val rvReceivers: RecyclerView = ViewCompat.requireViewById(root, R.id.qpReceivers)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = DialogListBinding(inflater.inflate(R.layout.dialog_quick_pay_receivers, null, false))
    }
}
