package unnamed

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import my.yes.myyes4g.customview.CommonInputField

/**
 * Binding of the SIM serial entry card (item_sim_card_manual_entry): the submit text, shown once
 * 19 digits are typed, and the serial number field.
 */
class ItemSimCardManualEntryBinding(
    private val rootView: ConstraintLayout,
    @JvmField val submitButton: AppCompatTextView,
    @JvmField val textInput: CommonInputField,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
