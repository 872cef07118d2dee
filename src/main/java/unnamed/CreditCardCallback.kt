/*
 * Routes one result into the credit-card screen, and the constructor's mode picks how the argument
 * is cast and handled: loading flags, the country list, card details, update and payment outcomes,
 * errors and failures. Every branch except mode 5 ignores a null argument; mode 5 casts to Unit,
 * so null fails there. An argument of a type other than the one its mode expects fails the cast.
 * The return value is always Unit.
 */
package unnamed

import android.view.View
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.payment.CreditCardActivity
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.CountryCodeList
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCountry
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseUpdateCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails

class CreditCardCallback(private val activity: CreditCardActivity, private val mode: Int) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        // Modes 0 through 8 each pick a branch, and every other value, negative ones included,
        // treats the argument as ErrorInfo.
        when (mode) {
            0 -> {
                // Any non-null value, true or false, triggers the same call; only null is ignored.
                val hasErrorResponse: Boolean? = p1 as Boolean?
                if (hasErrorResponse != null) {
                    activity.onLoadingStateChanged()
                }
            }
            1 -> {
                val itResult = p1 as ResponseGetCountry?
                itResult?.let {
                    // A placeholder entry with its first two fields empty and a label from
                    // resources is added before the response's countries, so it comes first among
                    // the entries added here. A null country list from the response adds nothing
                    // more.
                    val list: ArrayList<CountryCodeList> = AppConfig.countryList
                    list.add(CountryCodeList("", "", activity.getString(R.string.ei38)))
                    val countryCodeList = itResult.countryCodeList
                    if (countryCodeList != null) {
                        list.addAll(countryCodeList)
                    }
                    PrefUtils.saveObject(activity, "country_list", list)
                    val adapter = activity.countryAdapter
                    adapter?.notifyDataSetChanged()
                    activity.loadCreditCards()
                    activity.setupViewForFlow()
                }
            }
            2 -> {
                val itResult: ResponseGetCreditCard? = p1 as ResponseGetCreditCard?
                if (itResult != null) {
                    // The expired banner is set both ways, so a card that is no longer expired
                    // hides a banner shown earlier.
                    if (itResult.isCreditCardExpired) {
                        activity.binding.expiredCardView.visibility = View.VISIBLE
                    } else {
                        activity.binding.expiredCardView.visibility = View.GONE
                    }
                    activity.populateCardDetails(itResult)
                }
            }
            3 -> {
                val itResult = p1 as ResponseUpdateCreditCard?
                if (itResult != null) {
                    // A result whose update status is false is dropped without any dialog.
                    if (itResult.isUpdateStatus) {
                        val displayResponseMessage = itResult.displayResponseMessage
                        val isCardDeleted = itResult.isCardDeleted
                        val builder: AlertDialogBuilder = AlertDialogBuilder(activity)
                        builder.title=activity.getString(R.string.Alertst)
                        builder.message=displayResponseMessage
                        // A deleted card is tracked and clears the quick-access flag; the flag is
                        // left untouched when the card still exists.
                        if (isCardDeleted) {
                            activity.trackScreenWithUser(activity.getString(R.string.gcm_credit_card_delete), activity.selectedYesId)
                            PrefUtils.saveBoolean(activity, "is_quick_access_credit_card_added", false)
                        }
                        builder.cancelable=false
                        builder.positiveText=activity.getString(R.string.emptyText7)
                        builder.positiveListener = DialogActionTask(isCardDeleted, activity, 1)
                        builder.show()
                    }
                }
            }
            4 -> {
                val itResult = p1 as ResponsePaymentPendingTransactionDetails?
                if (itResult != null && itResult.paymentStatus != null) {
                    if (StringUtils.equalsIgnoreCase(itResult.paymentStatus, "APPROVED", true)) {
                        // Approval sets the quick-access flag to true and records a success event
                        // whose label depends on isCreditCardAddedFlow, then calls
                        // finishWithResult.
                        PrefUtils.saveBoolean(activity, "is_quick_access_credit_card_added", true)
                        if (activity.isCreditCardAddedFlow) activity.trackScreenWithUser(activity.getString(R.string.gcm_credit_card_success), activity.selectedYesId)
                        else activity.trackScreenWithUser(activity.getString(R.string.grcm_apple_pay), activity.selectedYesId)
                        activity.finishWithResult()
                    } else if (StringUtils.equalsIgnoreCase(itResult.paymentStatus, "DECLINED", true)) {
                        // Decline clears the flag and records the matching failure label, then
                        // shows a dialog instead of finishing; unlike the update dialog, this one
                        // leaves cancelable unset.
                        PrefUtils.saveBoolean(activity, "is_quick_access_credit_card_added", false)
                        if (activity.isCreditCardAddedFlow) activity.trackScreenWithUser(activity.getString(R.string.gcm_credit_card_fail), activity.selectedYesId)
                        else activity.trackScreenWithUser(activity.getString(R.string.gcm_credit_card_fail_apple_pay), activity.selectedYesId)
                        val builder: AlertDialogBuilder = AlertDialogBuilder(activity)
                        builder.title=activity.getString(R.string.Alertst)
                        builder.message=activity.getString(R.string.emptyText8)
                        builder.positiveText=activity.getString(R.string.emptyText7)
                        builder.positiveListener = DeclineDialogListener(activity, 0)
                        builder.show()
                    }
                }
            }
            5 -> {
                // The cast only checks the argument, and a null one throws here, before
                // finishWithResult.
                p1 as Unit
                activity.finishWithResult()
            }
            6 -> {
                val hasErrorResponse: Boolean? = p1 as Boolean?
                if (hasErrorResponse != null) {
                    // true shows the loading dialog and starts the session timer, and false
                    // reverses both, so the two stay paired.
                    if (hasErrorResponse) {
                        activity.showLoadingDialog()
                        activity.startSessionTimer()
                    }
                    else {
                        activity.dismissLoadingDialog()
                        activity.stopSessionTimer()
                    }
                }
            }
            7 -> {
                val itResult: ResponseErrorBody? = p1 as ResponseErrorBody?
                if (itResult != null) {
                    // The max-limit event is tracked only when isCardDeleted is set, but the error
                    // message is shown either way.
                    if (itResult.isCardDeleted)  activity.trackScreenWithUser(activity.getString(R.string.gcm_credit_card_max_limit), activity.selectedYesId)
                    activity.showInfoDialog(itResult.displayErrorMessage)
                }
            }
            8 -> {
                val itThowables: Throwable? = p1 as Throwable?
                itThowables?.let { activity.handleNetworkError(itThowables) }
            }
            else -> {
                (p1 as ErrorInfo?)?.let {
                    // Reported with the fixed name "CreditCardActivity" along with the error's
                    // exception and message.
                    activity.reportException(it.exception, "CreditCardActivity", it.message)
                }
            }
        }
        return Unit
    }
}
