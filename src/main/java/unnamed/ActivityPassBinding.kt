/*
 * Stores the roaming pass purchase screen's views as constructor values, so nothing is looked up
 * when the binding is built. Getters then return some of those same views under second names, and
 * each read hands back the constructor's view itself. The one exception is createPreBookCta, which
 * searches root by ID on every read; its !! throws NullPointerException if the layout has no
 * tvActivateNowNote.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import my.yes.myyes4g.R
import my.yes.myyes4g.utils.CustomRelativeLayout

/**
 * View binding of activity_purchase_yes_roam_pass.xml, the screen that buys a roaming pass to start now or at a
 * chosen date (PurchaseYesRoamPassAndActivateNowOrLaterActivity), with the names its listeners give some views.
 */
class ActivityPassBinding(
    val root: LinearLayout,
    val continueButton: MaterialButton,
    val endDateLayout: ConstraintLayout,
    val dateTimeGroup: Group,
    val startDateClickView: View,
    val startDateInput: TextInputEditText,
    val startTimeInput: TextInputEditText,
    val dropdownArrowImage: AppCompatImageView,
    val infoIcon: AppCompatImageView,
    val activateLaterRadio: RadioButton,
    val activateNowRadio: RadioButton,
    val contentLayout: CustomRelativeLayout,
    val passSpinner: Spinner,
    val startDateInputLayout: TextInputLayout,
    val startTimeInputLayout: TextInputLayout,
    val startTimeClickView: View,
    val passSelectorLayout: ConstraintLayout,
    val toolbar: RowViewBinding,
    val amountText: AppCompatTextView,
    val countryCountText: AppCompatTextView,
    val countryNamesText: AppCompatTextView,
    val endDateText: AppCompatTextView,
    val endTimeText: AppCompatTextView,
    val notesText: AppCompatTextView,
    val passNameText: AppCompatTextView,
    val tonnageText: AppCompatTextView,
    val validityText: AppCompatTextView,
    val infoTitleText: AppCompatTextView,
    val infoMessageText: AppCompatTextView,
    val infoTooltipLayout: ConstraintLayout,
) {
    /**
     * The same object as contentLayout, so changes made through either name appear in both.
     */
    val passContainer get() = contentLayout
    /** The option checked once the passes are in: activate now. */
    val passRadioButton get() = activateNowRadio
    /**
     * Returns passSpinner itself, so an adapter or listener set under either name is the same one.
     */
    val spinnerCountryRegion get() = passSpinner
    /**
     * Returns dateTimeGroup. A ConstraintLayout Group applies its visibility to every view it
     * references, so one change here shows or hides all of them together.
     */
    val rbGroup get() = dateTimeGroup
    /**
     * Returns endDateLayout, the end-date section.
     */
    val layoutDatePicker get() = endDateLayout
    /**
     * Returns startTimeInput, the field whose text is read.
     */
    val timeInput get() = startTimeInput
    /**
     * Returns startTimeInputLayout, the wrapper around startTimeInput where a TextInputLayout
     * shows its hint and error.
     */
    val timeLayout get() = startTimeInputLayout
    /** The note that shows while activate now is chosen. */
    val createPreBookCta: AppCompatTextView get() = root.findViewById<AppCompatTextView>(R.id.tvActivateNowNote)!!
}
