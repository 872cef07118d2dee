package my.yes.myyes4g.activity.rewards

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import unnamed.RowViewBinding

// The toolbar row (RowViewBinding kind 7, toolbar_row) under the names the merchant screens give its views.
val RowViewBinding.rowRoot get() = firstItem as LinearLayout
val RowViewBinding.backIcon get() = fifthView as AppCompatImageView
val RowViewBinding.titleText get() = tenthView as AppCompatTextView
val RowViewBinding.cardRoot: View get() = fourthView

// The same row under the names the redeemed voucher screen gives its views.
val RowViewBinding.backLayout get() = firstItem as LinearLayout
val RowViewBinding.headerIcon get() = eighthView as AppCompatImageView
val RowViewBinding.toolbarContainer get() = rootLayout
