package my.yes.myyes4g.activity.supplementaryline

import android.view.View
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.appcompat.widget.AppCompatTextView
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getsupplementaryplanlist.ResponseGetSupplementaryPlanList
import unnamed.BaseActivity
import unnamed.ErrorInfo
import unnamed.RowViewBinding
import unnamed.ScreenBinding
import unnamed.SessionManager

// The supplementary plan screen (ScreenBinding variant 4: activity_supplementary_line) under the names its screen
// gives the views that the binding holds under others: the toolbar, the heading, the hidden option row, the SST.
val ScreenBinding.composeView: Any get() = secondOptionView
val ScreenBinding.listView get() = (if (variant == 4) iconView1 else firstOptionView) as android.widget.TextView
val ScreenBinding.optionGroup get() = (if (variant == 4) iconView2 else iconView3) as View
val ScreenBinding.sstView get() = iconView3 as AppCompatTextView

// The supplementary line's delivery address (ScreenBinding's address variant) under the names its screen and its
// listeners give the views (listView the postcode, optionGroup the contact number, composeView the first checkbox).
val ScreenBinding.addressInput get() = iconView2 as AppCompatEditText
val ScreenBinding.coordinatorView get() = iconView1 as CoordinatorLayout
val ScreenBinding.citySpinner get() = scrollView as Spinner
val ScreenBinding.optionContainer get() = containerLayout as LinearLayout
val ScreenBinding.firstOptionCheckBox get() = secondOptionView as AppCompatCheckBox
val ScreenBinding.secondOptionCheckBox get() = iconView as AppCompatCheckBox
fun SupplementaryLineDeliveryAddressActivity.validateForming(showError: Boolean) = validateForm(showError)
val BaseActivity.sessionManager get() = userSession

// The toolbar's back control as these screens name it.
val RowViewBinding.closeLayout get() = firstItem as LinearLayout

/** The plans of the answer, the main plan (category M) among them. */
val ResponseGetSupplementaryPlanList.planList get() = supplementaryPlanDtlsList ?: emptyList()

val SessionManager.userProfile get() = selectedAccount
fun SessionManager.userProfile(): SessionManager.SelectedAccount = selectedAccount

// BaseActivity's dialogs under the names these screens use; an error is the server's message, a failed call or an
// unreadable answer.
fun BaseActivity.showProgress() = showLoadingDialog()
fun BaseActivity.dismissProgress() = dismissLoadingDialog()
fun BaseActivity.showError(error: Any?) {
    when (error) {
        is ResponseErrorBody -> showInfoDialog(error.displayErrorMessage)
        is Throwable -> handleNetworkError(error)
        is ErrorInfo -> reportException(error.exception, javaClass.simpleName, "" + error.message)
    }
}
