/*
 * Holds the manual SIM entry screen's views as constructor properties and gives three of them
 * second names through getters that return the stored view itself.
 */
package unnamed

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView

/** Binding of activity_kyn_sim_card_manual_entry; primaryText is the Next button's label. */
class ActivityScreenBinding(val root: LinearLayout, val nextButton: LinearLayout, val manualEntryInput: AppCompatEditText, val scrollView: NestedScrollView, val header: RowViewBinding, val primaryText: AppCompatTextView, val secondaryText: AppCompatTextView) {
    val nextButtonText get() = primaryText
    val editText get() = manualEntryInput
    val container get() = root
}
