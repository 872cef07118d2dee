/*
 * Builds the order summary for a roaming pass and sends the matching booking request when the user
 * confirms. setUp fills the activity's snapshotItems from the intent's pass and subscribes to the
 * ResultViewModel held in composeHost; the composable then lists those rows. confirm() picks one
 * of three repository calls, each answered through a PreBookRoamingCallback on that same
 * composeHost. Whichever success stream fires passes its order id to openSuccess, which opens the
 * success screen.
 */
package unnamed

import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.yesroam.RoamingOrderConfirmationActivity
import my.yes.myyes4g.activity.yesroam.RoamingPurchaseSuccessActivity
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.changeprebookedroamingpass.ResponseChangePreBookedRoamingPassDate
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.PreBookRoamingPassDetails
import my.yes.myyes4g.webservices.response.ytlservice.saveprebookroamingpass.ResponseSavePreBookRoamingPassDetails

/**
 * The roaming pass order confirmation: the pass, its validity, data, countries and period, and the amount; confirming
 * books it (savePreBookRoamingPassDetails; a pass to activate now is bought at once, buyRoamingPass), or in the edit flow moves the upcoming pass to the new period
 * (changePreBookedRoamingPassDate). Either success opens the purchase success screen under the activity's request code.
 */
@Composable
fun RoamingOrderConfirmationScreen(activity: RoamingOrderConfirmationActivity) {
    // remember keeps the result across recompositions, so setUp, with its row building and
    // observer registration, runs on the first composition rather than on every redraw.
    remember { setUp(activity) }
    val details = activity.preBookDetails
    Column(modifier = Modifier.padding(16.dp).verticalScroll(rememberScrollState())) {
        Text(stringResource(R.string.roam_order_confirmation_title), fontSize = 20.sp, color = Color.Black)
        Spacer(Modifier.height(16.dp))
        activity.snapshotItems.forEach { row ->
            val item = row as PaymentDetails
            Row(modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
                Text(item.paymentTitle, modifier = Modifier.weight(1f), color = Color.Gray)
                Text(item.paymentValue, modifier = Modifier.weight(1f), color = Color.Black)
            }
        }
        Spacer(Modifier.height(24.dp))
        // With no pass the button does nothing, and isClickAllowed must also return true before
        // confirm runs.
        Button(onClick = { if (activity.isClickAllowed() && details != null) confirm(activity, details) },
            modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.roam_order_confirm))
        }
    }
}

/** Reads the pass from the intent into the summary rows and observes the booking's answers. */
private fun setUp(activity: RoamingOrderConfirmationActivity) {
    activity.passDetailsIntent = activity.intent
    val details = activity.intent.getParcelableExtra<PreBookRoamingPassDetails>("roaming_pass_details")
    activity.preBookDetails = details
    // Scoped to the activity through ViewModelProvider, so the same ResultViewModel is returned
    // while the activity lives, including across recreation.
    activity.composeHost = ViewModelProvider(activity)[ResultViewModel::class.java]
    activity.trackScreenWithUser(activity.getString(R.string.scn_yesroam_order_confirmation), activity.userSession.selectedAccount.msisdn)
    if (details != null) {
        // Only exactly 1 takes roam_day_unit; 0, 2 or 30 all take roam_days_unit, so a 7-day pass
        // shows 7 followed by the plural unit.
        val days = activity.getString(if (details.validityDays == 1) R.string.roam_day_unit else R.string.roam_days_unit)
        // Cleared first so that a second run of setUp does not duplicate the rows.
        activity.snapshotItems.clear()
        activity.snapshotItems.add(PaymentDetails(activity.getString(R.string.roam_row_pass), details.roamingPass))
        activity.snapshotItems.add(PaymentDetails(activity.getString(R.string.roam_row_validity), "${details.validityDays} $days"))
        activity.snapshotItems.add(PaymentDetails(activity.getString(R.string.roam_row_data), "${details.tonnageDetail} ${details.tonnageDetailType}"))
        activity.snapshotItems.add(PaymentDetails(activity.getString(R.string.roam_row_countries), details.displayCountries))
        // A pass activated now has no chosen period: a note says it starts once bought.
        if (details.isPassActivateNowFlow) activity.snapshotItems.add(PaymentDetails("", activity.getString(R.string.roam_activate_now_note)))
        else activity.snapshotItems.add(PaymentDetails(activity.getString(R.string.roam_row_period),
            String.format(activity.getString(R.string.roam_period_format), details.displayServiceStartDate, details.displayServiceEndDate)))
        // Locale.ENGLISH with %.2f keeps a dot and two decimals on any device locale; if
        // parseAmount returns 30.5, the row reads RM 30.50.
        activity.snapshotItems.add(PaymentDetails(activity.getString(R.string.pay_total),
            "RM " + String.format(java.util.Locale.ENGLISH, "%.2f", RoamingOrderConfirmationActivity.parseAmount(details.totalAmount))))
    }
    val host = activity.composeHost
    // Only true shows the dialog; false or null dismisses it.
    host.loading.observe(activity, Observer { if (it == true) activity.showLoadingDialog() else activity.dismissLoadingDialog() })
    host.errorBody.observe(activity, Observer { activity.showErrorDialog((it as ResponseErrorBody?)?.displayErrorMessage) })
    host.exception.observe(activity, Observer { activity.handleNetworkError(it as Throwable?) })
    host.errorInfo.observe(activity, Observer { activity.showErrorDialog((it as ErrorInfo?)?.message) })
    // Each of the three success streams carries a different response type and order-id field; a
    // value of another type would throw ClassCastException at the cast.
    host.loadingState.observe(activity, Observer {
        openSuccess(activity, (it as ResponseSavePreBookRoamingPassDetails).preBookOrderId)
    })
    host.errorState.observe(activity, Observer {
        openSuccess(activity, (it as ResponseChangePreBookedRoamingPassDate).newPreBookOrderId)
    })
    host.dataState.observe(activity, Observer { openSuccess(activity, (it as ResponsePaymentSuccess).orderId) })
}

private fun confirm(activity: RoamingOrderConfirmationActivity, details: PreBookRoamingPassDetails) {
    // Checked before loading is set, so when offline no spinner appears and no request is sent.
    if (!EdgeToEdgeHelper.isNetworkAvailable(activity)) {
        activity.showNoInternetDialog()
        return
    }
    // The value is set synchronously, which LiveData allows only on the main thread where the
    // click runs, so the observer shows the loading dialog before the request goes out.
    activity.composeHost.loading.value = true
    val upcoming = activity.getUpcomingPassDetails()
    // The edit flow needs both the intent flag and an upcoming pass; with the flag but no upcoming
    // pass, the code falls through to the activate-now or save branch.
    if (activity.passDetailsIntent?.getBooleanExtra("is_roaming_pass_edit_flow", false) == true && upcoming != null) {
        MyYes4G.instance.mobileSelfCareRepository.changePreBookedRoamingPassDate(details.addonOfferCode.toString(), upcoming.custOrderNo.toString(),
            details.roamingPass.toString(), details.serviceStartDate.toString(), details.serviceEndDate.toString(),
            PreBookRoamingCallback(activity.composeHost, 0))
    } else if (details.isPassActivateNowFlow) {
        // The activate now or later screen's pass to start now: bought at once (buyRoamingPass).
        MyYes4G.instance.mobileSelfCareRepository.buyRoamingPass(details.roamingPass.toString(), details.addonOfferCode.toString(),
            PreBookRoamingCallback(activity.composeHost, 2))
    } else {
        // The kinds passed to PreBookRoamingCallback differ per branch: 0 for the date change, 2
        // for the purchase and 1 for this save.
        MyYes4G.instance.accountRepository.savePreBookRoamingPassDetails(details, "true", PreBookRoamingCallback(activity.composeHost, 1))
    }
}

private fun openSuccess(activity: RoamingOrderConfirmationActivity, orderId: String?) {
    // Without a pass nothing opens; otherwise the order id, null included, is written into the
    // same object that is then put into the intent.
    val details = activity.preBookDetails ?: return
    details.preBookedID = orderId
    // Started for a result with the activity's requestCode, so the success screen's result comes
    // back to this activity.
    activity.startActivityForResult(Intent(activity, RoamingPurchaseSuccessActivity::class.java)
        .putExtra("roaming_pass_details", details), activity.requestCode)
}
