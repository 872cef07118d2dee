/*
 * Routes results from the rewards cash-out screen to that activity, picking the handler by the
 * type fixed at construction. Type 0 closes the activity. Every other type casts the argument to
 * the type it expects and ignores null. The handlers cover loading state, server and network
 * errors, exception reports, filling the bank list, and opening the TAC verification screen with
 * the entered payment and bank details. An argument of the wrong class makes the cast throw
 * ClassCastException.
 */
package unnamed

import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatEditText
import java.util.Locale
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.referralsandrewards.CashOutTACVerifyActivity
import my.yes.myyes4g.activity.referralsandrewards.RewardsCashOutActivity
import my.yes.myyes4g.webservices.request.ytlservice.savecashout.BankDetailInfo
import my.yes.myyes4g.webservices.request.ytlservice.savecashout.CashOutPaymentInfo
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.generateotp.ResponseDoGenerateOtp
import my.yes.myyes4g.webservices.response.ytlservice.getcashoutbanks.ResponseCashOutBankList

internal class RewardsCashOutCallback(
    private val activity: RewardsCashOutActivity,
    private val type: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val response = value as OnBackPressedCallback
                activity.finish()
            }
            1 -> {
                // A value of true shows the loading dialog and starts the session timer, and false
                // reverses both, so each start of a fetch should be paired with its end.
                val isFetching = value as Boolean?
                isFetching?.let { fetching ->
                    if (fetching) {
                        activity.showLoadingDialog()
                        activity.startSessionTimer()
                    } else {
                        activity.dismissLoadingDialog()
                        activity.stopSessionTimer()
                    }
                }
            }
            2 -> {
                val error = value as ResponseErrorBody?
                error?.let {
                    // Error code MSCARE107, compared ignoring case, gets a notice that cannot be
                    // dismissed by cancelling or touching outside, and its positive button calls
                    // ScreenCallback with type 5. Every other error shows its message in a
                    // snackbar.
                    if (it.errorCode.equals("MSCARE107", true)) {
                        val builder = AlertDialogBuilder(activity)
                        builder.title = activity.getString(R.string.notice)
                        builder.message = it.displayErrorMessage
                        builder.cancelable = false
                        builder.cancelOnTouchOutside = false
                        builder.positiveText = activity.getString(R.string.login_verb)
                        builder.positiveListener = ScreenCallback(activity, 5)
                        builder.show()
                    } else {
                        UiUtils.showSnackbar(
                            activity.binding.container as LinearLayout,
                            it.displayErrorMessage
                        )
                    }
                }
            }
            3 -> {
                val error = value as Throwable?
                error?.let { activity.handleNetworkError(it) }
            }
            4 -> {
                // Forwards the wrapped exception along with a fixed screen name and the message
                // converted to text.
                val errorInfo = value as ErrorInfo?
                errorInfo?.let {
                    activity.reportException(
                        it.exception,
                        "RewardsCashOutActivity",
                        it.message.toString()
                    )
                }
            }
            5 -> {
                val response = value as ResponseCashOutBankList?
                response?.let {
                    val banks = activity.banks
                    val bankList = response.cashOutBankList
                    // A null or empty list hides the scroll view and leaves the previous banks
                    // untouched.
                    if (bankList == null || bankList.isEmpty()) {
                        (activity.binding.scrollView as ScrollView).visibility = View.GONE
                    } else {
                        (activity.binding.scrollView as ScrollView).visibility = View.VISIBLE
                        // Replaces the contents of the existing banks list instead of assigning a
                        // new list, then tells the spinner adapter, if there is one, to redraw.
                        banks.clear()
                        banks.addAll(bankList)
                        activity.bankSpinnerAdapter?.notifyDataSetChanged()
                    }
                }
            }
            6 -> {
                val otpData = value as ResponseDoGenerateOtp?
                otpData?.let {
                    val intent = Intent(activity, CashOutTACVerifyActivity::class.java)
                    intent.putExtra("generated_otp_data", otpData)
                    intent.putExtra(
                        "cashout_total_payment",
                        String.format(
                            Locale.US,
                            "RM %.2f",
                            ((activity.binding.content as SectionBinding).amountInput as AppCompatEditText).text.toString().trim().toDouble()
                        )
                    )
                    val bankDetails = BankDetailInfo()
                    bankDetails.bankName = activity.cashOutBankList?.bankName
                    bankDetails.accountName = (activity.binding.holderNameInput as AppCompatEditText).text.toString().trim()
                    bankDetails.accountNo = (activity.binding.accountNumberInput as AppCompatEditText).text.toString().trim()
                    bankDetails.accountNric = (activity.binding.detailView as AppCompatEditText).text.toString().trim()
                    // The spinner label is matched, ignoring case, against the NRIC and passport
                    // strings. If neither matches, accountSecurityType is left unset.
                    if ((activity.binding.typeSpinner as Spinner).selectedItem.toString().equals(
                            activity.getString(R.string.nric),
                            true
                        )
                    ) {
                        bankDetails.accountSecurityType = "NRIC"
                    } else if ((activity.binding.typeSpinner as Spinner).selectedItem.toString().equals(
                            activity.getString(R.string.passport_number),
                            true
                        )
                    ) {
                        bankDetails.accountSecurityType = "PASSPORT"
                    }
                    intent.putExtra("cashout_bank_details", bankDetails as Parcelable)
                    val paymentInfo = CashOutPaymentInfo()
                    // Parses the same amount field again, so the formatted total and this amount
                    // come from identical text.
                    paymentInfo.withdrawalAmount =
                        ((activity.binding.content as SectionBinding).amountInput as AppCompatEditText).text.toString().trim().toDouble()
                    intent.putExtra("cashout_payment_details", paymentInfo as Parcelable)
                    // The verification screen's result returns to the activity under its
                    // requestCode.
                    activity.startActivityForResult(intent, activity.requestCode)
                }
            }
            7 -> {
                // Any non-null flag, even false, shows the logout dialog, and the same holds for
                // the no-internet dialog below.
                val flag = value as Boolean?
                flag?.let { activity.showSessionLogoutDialog() }
            }
            else -> {
                val flag = value as Boolean?
                flag?.let { activity.showNoInternetDialog() }
            }
        }
    }
}
