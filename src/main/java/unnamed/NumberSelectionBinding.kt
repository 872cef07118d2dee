package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.customview.CommonInputField

/**
 * View binding for the activity_number_selection layout (NumberSelectionActivity): the number
 * offered or verified, the port-in number form and the list of other numbers. rootLayout is the
 * root, passed twice; kind tells the merged binding's shapes apart (1 is this one).
 */
class NumberSelectionBinding(
    @JvmField val root: LinearLayout,
    @JvmField val verifiedNumberLayout: LinearLayout,
    @JvmField val checkNumberButton: AppCompatTextView,
    @JvmField val changeNumberLayout: LinearLayout,
    @JvmField val numberInputField: CommonInputField,
    @JvmField val composeView: ComposeView,
    @JvmField val disclaimerLayout: LinearLayout,
    @JvmField val eSimInfoText: AppCompatTextView,
    @JvmField val mnpLayout: LinearLayout,
    @JvmField val numberSelectionLayout: LinearLayout,
    @JvmField val selectedNumberLayout: RelativeLayout,
    @JvmField val suggestionLayout: LinearLayout,
    @JvmField val newNumberLayout: LinearLayout,
    @JvmField val rootLayout: LinearLayout,
    @JvmField val numberRecyclerView: RecyclerView,
    @JvmField val selectAnotherNumberText: AppCompatTextView,
    @JvmField val footerLayout: LinearLayout,
    @JvmField val toolbar: ToolbarBinding,
    @JvmField val selectedNumberText: AppCompatTextView,
    @JvmField val numberHintText: AppCompatTextView,
    @JvmField val selectedNumberSummaryText: AppCompatTextView,
    @JvmField val kind: Int,
) : BindingContract {
    override fun getRoot(): View = root
}

// The names NumberSelectionActivityObserver reads the same views under.
val NumberSelectionBinding.msisdnPanel get() = selectedNumberLayout
val NumberSelectionBinding.txtMsisdnPopup get() = selectedNumberText
val NumberSelectionBinding.txtSelectedMsisdn get() = selectedNumberSummaryText
val NumberSelectionBinding.btnMsisdnRandom get() = changeNumberLayout
val NumberSelectionBinding.layoutGuidePanel get() = disclaimerLayout
val NumberSelectionBinding.txtNumberMnpFrom get() = numberHintText
val NumberSelectionBinding.layoutNumberMnpPrompt get() = suggestionLayout
val NumberSelectionBinding.txtNumberInfo get() = eSimInfoText
val NumberSelectionBinding.layoutNumberInfo get() = newNumberLayout
