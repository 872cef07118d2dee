/*
 * Holds the delivery address form's views as fields set once at construction, so screen code
 * reaches each input, spinner, checkbox and text view directly. getRoot hands the outer
 * LinearLayout to code that works through BindingContract. The getters at the end add no views:
 * each returns one of the constructor's fields under a second name.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.widget.NestedScrollView
import my.yes.myyes4g.customview.CommonInputField
import my.yes.myyes4g.customview.CommonSpinnerView

/**
 * View binding of the delivery address form (activity_delivery_address). The screen's helpers
 * name some views differently; those names stand at the end.
 */
class DeliveryAddressBinding(
    @JvmField val root: LinearLayout,
    @JvmField val addressInput: AppCompatAutoCompleteTextView,
    @JvmField val schoolAutoComplete: AppCompatAutoCompleteTextView,
    @JvmField val progressLayout: LinearLayout,
    @JvmField val declarationCheckBox: AppCompatCheckBox,
    @JvmField val privacyCheckBox: AppCompatCheckBox,
    @JvmField val orderTypeInput: CommonInputField,
    @JvmField val dateOfBirthInput: CommonInputField,
    @JvmField val emailInput: CommonInputField,
    @JvmField val idNumberInput: CommonInputField,
    @JvmField val alternatePhoneInput: CommonInputField,
    @JvmField val fullNameInput: CommonInputField,
    @JvmField val postcodeInput: CommonInputField,
    @JvmField val proceedComposeView: ComposeView,
    @JvmField val dateOfBirthPicker: RelativeLayout,
    @JvmField val clearAddressButton: AppCompatImageView,
    @JvmField val spacerView: View,
    @JvmField val contentLayout: LinearLayout,
    @JvmField val nutpLayout: LinearLayout,
    @JvmField val scrollView: NestedScrollView,
    @JvmField val citySpinner: CommonSpinnerView,
    @JvmField val genderSpinner: CommonSpinnerView,
    @JvmField val idTypeSpinner: CommonSpinnerView,
    @JvmField val stateSpinner: CommonSpinnerView,
    @JvmField val toolbar: ToolbarBinding,
    @JvmField val addressErrorText: AppCompatTextView,
    @JvmField val addressNoteText: AppCompatTextView,
    @JvmField val submitNoteText: AppCompatTextView,
    @JvmField val policyDeclarationText: AppCompatTextView,
    @JvmField val privacyPolicyText: AppCompatTextView,
) : BindingContract {
    // Callers that hold only a BindingContract reach the form through this outer LinearLayout.
    override fun getRoot(): View = root

    // addressAutoComplete and searchInput both return addressInput, so an adapter, listener or
    // text set through one name shows on the other.
    val addressAutoComplete get() = addressInput
    val searchInput get() = addressInput
    // The delivery observer writes the postcode from the picked place's details through this name.
    val pinCodeField get() = postcodeInput
    val dobInput get() = dateOfBirthInput
    val idNumberField get() = idNumberInput
    // Returns the gender spinner, not idTypeSpinner, so anything set through this name changes the
    // gender choice.
    val idOptionSpinner get() = genderSpinner
    // Same view as dobInput: both return dateOfBirthInput, so text written through either replaces
    // the other's.
    val idDetailField get() = dateOfBirthInput
}
