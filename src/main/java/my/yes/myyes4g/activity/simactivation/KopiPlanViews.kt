package my.yes.myyes4g.activity.simactivation

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import unnamed.RowViewBinding

/** The Kopi plan screen's toolbar views under its names: the status bar's inset view, the back button and the title. */
val RowViewBinding.textB: View get() = fourthView
val RowViewBinding.textC get() = firstItem as LinearLayout
val RowViewBinding.textE get() = tenthView as AppCompatTextView

