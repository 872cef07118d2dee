package my.yes.myyes4g.activity.supplementaryline

import android.content.Context
import android.content.Intent
import com.google.android.material.card.MaterialCardView
import unnamed.ActivityBinding4
import android.view.View
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.appcompat.widget.AppCompatTextView
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getsupplementaryplanlist.ResponseGetSupplementaryPlanList
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.model.SupplementaryPlanRegistrationDetails
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.ResultCallback
import unnamed.SelfCareRepository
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

// The order confirmation's toolbar title, and the line's account type as its screens name it.
val RowViewBinding.backView: View get() = tenthView
val BaseActivity.userType: String? get() = userSession.selectedAccount.accountType
val BaseActivity.accountType: String? get() = userSession.selectedAccount.accountType

/** The new line's order (submitSupplementaryPlanOrder), its result handed on whatever it is. */
fun SelfCareRepository.registerForSupplementaryPlan(details: SupplementaryPlanRegistrationDetails, onResult: (Any?) -> Unit) =
    submitSupplementaryPlanOrder(details, object : ResultCallback {
        override fun success(response: Any?) = onResult(response)
        override fun onError(errorBody: ResponseErrorBody?) = onResult(errorBody)
        override fun onFailure(th: Throwable?) = onResult(th)
        override fun onException(errorInfo: ErrorInfo?) = onResult(errorInfo)
    })

// The success screen's toolbar row, and its way home: the dashboard under it comes to the front.
val RowViewBinding.toolbarLayout: View get() = fourthView
fun BaseActivity.navigateToHome() {
    startActivity(Intent(this, DashboardActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
    finish()
}

/** A customer's name as the success screen shows it: each word capitalised ("NUR AISYAH" as "Nur Aisyah"). */
fun EdgeToEdgeHelper.formatName(name: String?): String? =
    name?.lowercase(java.util.Locale.ROOT)?.split(" ")?.joinToString(" ") { w -> w.replaceFirstChar { it.titlecase(java.util.Locale.ROOT) } }

// The SIM choice (ActivityBinding4's activity_supplementary_line_sim_selection) under its screen's names.
val ActivityBinding4.root get() = rootView
val ActivityBinding4.toolbar get() = first as RowViewBinding
val ActivityBinding4.esimCard get() = second as MaterialCardView
val ActivityBinding4.physicalSimCard get() = third as MaterialCardView
val ActivityBinding4.cvSimCard get() = physicalSimCard
val ActivityBinding4.esimLabel get() = fourth as AppCompatTextView
val ActivityBinding4.physicalSimLabel get() = fifth as AppCompatTextView
val ActivityBinding4.esimHintText get() = sixth as AppCompatTextView
val ActivityBinding4.confirmButton get() = seventh as AppCompatTextView
val ActivityBinding4.learnMoreText get() = eighth as AppCompatTextView

/** A tablet: a screen at least 600dp wide however it is held. */
fun EdgeToEdgeHelper.isTablet(context: Context) = context.resources.configuration.smallestScreenWidthDp >= 600

// The number list's toolbar row under its screen's name, and the signed-in line.
val unnamed.HeaderBinding.headerRoot: View get() = toolbarLayout
fun SessionManager.getCurrentUser(): SessionManager.SelectedAccount = selectedAccount
