/*
 * Holds the roaming pass purchase screen's views as plain constructor properties. Callers set
 * text, listeners and errors on them directly. The toolbar row comes as its own nested binding,
 * header. The start date and start time each come as a pair: the TextInputEditText that holds the
 * text and the TextInputLayout around it, which shows the hint and any error. helpButton and
 * countryField are typed only as View, so only View members can be used on them without a cast.
 * The summary views show the chosen pass's country, dates and amount.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import my.yes.myyes4g.utils.CustomRelativeLayout

/** View binding of string_pair_item_binding.xml, the roaming pass purchase screen (PurchaseYesRoamActivity). */
class ActivityYesRoamBinding(
    val root: LinearLayout,
    val confirmButton: MaterialButton,
    val confirmButton2: MaterialButton,
    val ratesButton: MaterialButton,
    val countryLayout: ConstraintLayout,
    val helpButton: View,
    val startDateInput: TextInputEditText,
    val startTimeInput: TextInputEditText,
    val dateButton: AppCompatImageView,
    val timeButton: AppCompatImageView,
    val relativeLayout: CustomRelativeLayout,
    val countrySpinner: Spinner,
    val startDateInputLayout: TextInputLayout,
    val startTimeInputLayout: TextInputLayout,
    val countryField: View,
    val helpPanel: ConstraintLayout,
    val header: RowViewBinding,
    val amountView: AppCompatTextView,
    val countriesCountView: AppCompatTextView,
    val countryNameView: AppCompatTextView,
    val summaryEndDateView: AppCompatTextView,
    val summaryStartDateView: AppCompatTextView,
    val footerNote: AppCompatTextView,
    val notesView: AppCompatTextView,
    val prebookDaysView: AppCompatTextView,
    val roamingPassView: AppCompatTextView,
    val tonnageView: AppCompatTextView,
    val summaryLayout: ConstraintLayout,
) {
    /** The start time's field and its layout under the names TimeSetListener gives them. */
    val timeInput get() = startTimeInput
    val timeLayout get() = startTimeInputLayout
}
