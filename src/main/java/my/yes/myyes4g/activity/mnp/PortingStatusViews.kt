package my.yes.myyes4g.activity.mnp

import android.view.View
import unnamed.ItemViewBinding
import unnamed.RowViewBinding

// The porting status form (ItemViewBinding variant 0) under the names the porting screen gives its views.
val ItemViewBinding.coordinatorLayout get() = viewOne
val ItemViewBinding.portingNumberInput get() = viewTwo
val ItemViewBinding.securityIdInput get() = viewFour
val ItemViewBinding.row get() = viewFive
val ItemViewBinding.submitButton get() = viewThree

// The toolbar row's top view (RowViewBinding kind 7, toolbar_row), which takes the status bar inset.
val RowViewBinding.topInsetView: View get() = fourthView
