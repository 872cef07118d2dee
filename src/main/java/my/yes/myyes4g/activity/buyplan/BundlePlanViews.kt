package my.yes.myyes4g.activity.buyplan

import android.view.View
import unnamed.RowViewBinding

// The bundle plan's activation success screen reads its toolbar (RowViewBinding's kind 7, layout toolbar_row) under these names.
val RowViewBinding.titleText get() = tenthView
val RowViewBinding.iconView: View get() = fifthView
val RowViewBinding.closeButton get() = firstItem
val RowViewBinding.closeIcon get() = fifthView
val RowViewBinding.toolbarContainer get() = fourthView

/** The number row's actions are tracked under their labels, as the screen's share button is. */
fun BundlePlanSimActivationSuccessActivity.showMessage(message: String) = trackScreenView(message)
