package my.yes.myyes4g.activity.reload

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import unnamed.RowViewBinding

// The toolbar row (RowViewBinding kind 7, toolbar_row) under the names the reload card scan gives its views:
// the back button, its icon, the torch button and its icon, the title and the status bar's inset view.
val RowViewBinding.rowRoot get() = firstItem as LinearLayout
val RowViewBinding.backIcon get() = fifthView as AppCompatImageView
val RowViewBinding.actionButton get() = seventhView as LinearLayout
val RowViewBinding.actionIcon get() = eighthView as AppCompatImageView
val RowViewBinding.titleText get() = tenthView as AppCompatTextView
val RowViewBinding.cardRoot: View get() = fourthView
