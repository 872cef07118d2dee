package my.yes.myyes4g.activity.referralsandrewards

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import unnamed.RowViewBinding

// The toolbar row (RowViewBinding kind 7, toolbar_row) under the names the rewards history screen gives its views.
val RowViewBinding.layoutBack get() = firstItem as LinearLayout
val RowViewBinding.imageBack get() = fifthView as AppCompatImageView
val RowViewBinding.textTitle get() = tenthView as AppCompatTextView
val RowViewBinding.layoutToolbar get() = rootLayout
val RowViewBinding.statusBarView: View get() = fourthView

// The same row under the names the cash-out TAC and success screens give its views.
val RowViewBinding.btnClose get() = firstItem as LinearLayout
val RowViewBinding.icon get() = fifthView as AppCompatImageView
val RowViewBinding.tvTitle get() = tenthView as AppCompatTextView
val RowViewBinding.toolbar: View get() = fourthView
