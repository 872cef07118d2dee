package my.yes.myyes4g.activity.addon

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import unnamed.RowViewBinding

// The toolbar row (RowViewBinding kind 7, toolbar_row) under the names the add-on screens give its views.
val RowViewBinding.layoutBack get() = firstItem as LinearLayout
val RowViewBinding.textTitle get() = tenthView as AppCompatTextView
val RowViewBinding.imageLogo get() = eighthView as AppCompatImageView
val RowViewBinding.layoutToolbar: View get() = fourthView
