package my.yes.myyes4g.activity.profile

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import unnamed.RowViewBinding

// The toolbar row (RowViewBinding kind 7, toolbar_row) under the names the profile update screen gives its views.
val RowViewBinding.backButton get() = firstItem as LinearLayout
val RowViewBinding.backIcon get() = fifthView as AppCompatImageView
val RowViewBinding.titleText get() = tenthView as AppCompatTextView
val RowViewBinding.insetView: View get() = fourthView
