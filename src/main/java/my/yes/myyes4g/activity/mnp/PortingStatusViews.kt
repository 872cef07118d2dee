package my.yes.myyes4g.activity.mnp

import android.view.View
import java.util.Locale
import unnamed.ActivityCrmBinding
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.LayoutBinding
import androidx.appcompat.widget.AppCompatTextView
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

// The porting history (ActivityCrmBinding kind 1: activity_check_porting_status_history) under the names its screen gives them.
val ActivityCrmBinding.recyclerView get() = prebookLayout
val ActivityCrmBinding.swipeRefresh get() = list
val ActivityCrmBinding.row get() = header

// The porting screens' toolbar top view (RowViewBinding kind 7), shown with the toolbar.
val RowViewBinding.imageA: View get() = fourthView

/** The porting screens' progress dialog. */
fun BaseActivity.setProgressIndicator(show: Boolean) {
    if (show) showLoadingDialog() else dismissLoadingDialog()
}

/** An operator's or status's name as the porting screens show it: "CELCOM " becomes "Celcom". */
fun EdgeToEdgeHelper.normalize(text: String?): String =
    text?.trim()?.lowercase()?.replaceFirstChar { it.titlecase(Locale.ROOT) } ?: ""

// The porting details (LayoutBinding variant 0: activity_check_porting_status_details) under the names its screen
// gives them; the binding's own names stand where the two meet (tertiaryText, labelView, bodyView).
val LayoutBinding.binding get() = includedContent
val LayoutBinding.primaryCard get() = mainView
val LayoutBinding.secondaryView get() = actionView
val LayoutBinding.thirdView get() = accentView
val LayoutBinding.panelView get() = sideView
val LayoutBinding.iconView get() = primaryText
val LayoutBinding.captionView get() = secondaryText
val LayoutBinding.subtitleView get() = detailView as AppCompatTextView
val LayoutBinding.titleView get() = infoView as AppCompatTextView
val LayoutBinding.extraView get() = extraContent
val LayoutBinding.badgeView get() = nestedContent
val LayoutBinding.bottomView: View get() = footerView
