package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import my.yes.myyes4g.R

/**
 * Pay for others' receiver screen (activity_quick_pay): the receiver type's drop-down, the number or
 * ID field, the SIM shortcuts (guests below Android 11), the verified receiver with its options.
 */
class QuickPayBinding private constructor(val root: LinearLayout) {
    val rootLayout: View = root
    val toolbar: ToolbarBinding = ToolbarBinding.bind(root.requireViewById(R.id.toolbar))
    val scrollView: NestedScrollView = root.requireViewById(R.id.scrollView)
    val layoutSimNumbers: LinearLayout = root.requireViewById(R.id.qpSimNumbers)
    val tvSimTitle: AppCompatTextView = root.requireViewById(R.id.qpSimTitle)
    val layoutSingleSim: LinearLayout = root.requireViewById(R.id.qpSingleSim)
    val tvSingleSimNumber: AppCompatTextView = root.requireViewById(R.id.qpSingleSimNumber)
    val layoutDualSim: LinearLayout = root.requireViewById(R.id.qpDualSim)
    val layoutSimOne: LinearLayout = root.requireViewById(R.id.qpSimOne)
    val tvSimOneNumber: AppCompatTextView = root.requireViewById(R.id.qpSimOneNumber)
    val layoutSimTwo: LinearLayout = root.requireViewById(R.id.qpSimTwo)
    val tvSimTwoNumber: AppCompatTextView = root.requireViewById(R.id.qpSimTwoNumber)
    val layoutSelectType: LinearLayout = root.requireViewById(R.id.qpSelectType)
    val layoutEnterDetails: LinearLayout = root.requireViewById(R.id.qpEnterDetails)
    val tvInputTitle: AppCompatTextView = root.requireViewById(R.id.qpInputTitle)
    val layoutInput: LinearLayout = root.requireViewById(R.id.qpInputLayout)
    val tvInputHint: AppCompatTextView = root.requireViewById(R.id.qpInputHint)
    val etInput: AppCompatEditText = root.requireViewById(R.id.qpInput)
    val ivContacts: AppCompatImageView = root.requireViewById(R.id.qpContacts)
    val layoutReceiverDetails: LinearLayout = root.requireViewById(R.id.qpReceiverDetails)
    val tvReceiverName: AppCompatTextView = root.requireViewById(R.id.qpReceiverName)
    val layoutReceiverNumber: LinearLayout = root.requireViewById(R.id.qpReceiverNumberLayout)
    val tvReceiverNumber: AppCompatTextView = root.requireViewById(R.id.qpReceiverNumber)
    val rvOptions: RecyclerView = root.requireViewById(R.id.qpOptions)
    val btnVerify: MaterialButton = root.requireViewById(R.id.qpVerify)
    val btnContinue: MaterialButton = root.requireViewById(R.id.qpContinue)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            QuickPayBinding(inflater.inflate(R.layout.activity_quick_pay, null, false) as LinearLayout)
    }
}

/** The receiver types' drop-down of the pay-for-others screen (popup_quick_pay_type). */
class PopupMenuBinding private constructor(val root: View) {
    val tvYesId: AppCompatTextView = root.requireViewById(R.id.qpTypeYesId)
    val tvMykad: AppCompatTextView = root.requireViewById(R.id.qpTypeMykad)
    val tvMypr: AppCompatTextView = root.requireViewById(R.id.qpTypeMypr)
    val tvMykas: AppCompatTextView = root.requireViewById(R.id.qpTypeMykas)
    val tvMytentera: AppCompatTextView = root.requireViewById(R.id.qpTypeMytentera)
    val tvPassport: AppCompatTextView = root.requireViewById(R.id.qpTypePassport)
    val tvContacts: AppCompatTextView = root.requireViewById(R.id.qpTypeContacts)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = PopupMenuBinding(inflater.inflate(R.layout.popup_quick_pay_type, null, false))
    }
}

/** The receivers found under an ID document (dialog_quick_pay_receivers). */
class DialogListBinding private constructor(val root: View) {
    val ivClose: AppCompatImageView = root.requireViewById(R.id.qpReceiversClose)
    val rvReceivers: RecyclerView = root.requireViewById(R.id.qpReceivers)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = DialogListBinding(inflater.inflate(R.layout.dialog_quick_pay_receivers, null, false))
    }
}
