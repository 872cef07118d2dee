/*
 * Passes one kind of result to RedeemVoucherActivity, chosen by the type fixed at construction.
 * Type 0 toggles the loading dialog and user interaction, 1 tracks and shows server errors, 2 and
 * 3 pass on network failures and exceptions, 4 renders a VERIFY response or opens the success
 * screen for REDEEM, 5 shows the session logout dialog, and any other type rechecks the server
 * status. Each branch casts the argument to the type it expects and does nothing when the argument
 * is null.
 */
package unnamed

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.card.MaterialCardView
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.redeemvoucher.RedeemVoucherActivity
import my.yes.myyes4g.activity.redeemvoucher.RedeemVoucherSuccessActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.redeemvoucher.ResponseRedeemVoucher

class RedeemVoucherCallback(
    val activity: RedeemVoucherActivity,
    val type: Int
): (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when(type) {

            // The error codes APP104 and APP105 each pick a different screen name to track; any
            // other code skips tracking, but the dialog is still shown.
            1 -> {
                val session = activity.userSession
                val mError = p1 as ResponseErrorBody?
                if (mError != null) {
                    if (mError.errorCode.equals(
                            "APP104",
                            ignoreCase = true
                        )
                    ) activity.trackScreenWithUser(
                        activity.getString(R.string.RedeemVoucherEnterCode),
                        session.selectedAccount.msisdn
                    )
                    else if (mError.errorCode.equals(
                            "APP105",
                            ignoreCase = true
                        )
                    ) activity.trackScreenWithUser(
                        activity.getString(R.string.RedeemVoucherEnterCodeError),
                        session.selectedAccount.msisdn
                    )

                    // Shown for every non-null error, whatever its code.
                    activity.showInfoDialog(mError.displayErrorMessage)
                }
            }

            2 -> {
                val throwable = p1 as Throwable?
                if (throwable != null) {
                    activity.handleNetworkError(throwable)
                }
            }

            3 -> {
                val errorInfo = p1 as ErrorInfo?
                if (errorInfo != null) {
                    // The activity name is passed as the tag for the reported exception.
                    activity.reportException(errorInfo.exception, "RedeemVoucherActivity", errorInfo.message.toString())
                }
            }
            // A status other than VERIFY or REDEEM, in any case, does nothing.
            4 -> {
                val session = activity.userSession
                val response = p1 as ResponseRedeemVoucher?
                if (response != null) {

                    if (response.status.equals(
                            "VERIFY",
                            ignoreCase = true
                        )
                    ) {

                        activity.trackScreenWithUser(
                            activity.getString(R.string.RedeemVoucherEnterCodeVerify),
                            session.selectedAccount.msisdn
                        )

                        // VERIFY hides the badge and the primary card and shows the bottom view
                        // and the included layout, which hold the voucher details filled in below.
                        val binding = activity.binding

                        (binding.bottomView as LinearLayout).visibility =
                            View.VISIBLE
                        (binding.badgeView as LinearLayout).visibility =
                            View.GONE
                        (binding.primaryCard as MaterialCardView).visibility =
                            View.GONE

                        ((binding.includedLayout as IncludedLayoutBinding).rootContainer as LinearLayout).visibility =
                            View.VISIBLE

                        // TextUtils.isEmpty is true for both null and "", so a missing data size
                        // shows "-" and hides the subtitle.
                        if (!TextUtils.isEmpty(response.dataSize)) {

                            binding.titleView.text = response.dataSize
                            binding.subtitleView.visibility = View.VISIBLE
                        } else {
                            binding.titleView.text = "-"
                            binding.subtitleView.visibility = View.GONE
                        }


                        // A missing validity shows "-" in the footer.
                        if (!TextUtils.isEmpty(response.voucherValidity)) {
                            (binding.footerView as AppCompatTextView).setText(response.voucherValidity as CharSequence)
                        } else {
                            (binding.footerView as AppCompatTextView).setText("-")
                        }


                        // The expiry is converted from yyyy-MM-dd to dd MMM yyyy and inserted into
                        // the redeem_output_date string; with no expiry the view is hidden.
                        if (!TextUtils.isEmpty(response.voucherExpiryDate)) {
                            (binding.iconView as AppCompatTextView).visibility = View.VISIBLE
                            TextFormatter2.setFormattedText(
                                arrayOf<Any>(
                                    DateFormatter.convertDate(
                                        response.voucherExpiryDate.toString(),
                                        "yyyy-MM-dd",
                                        "dd MMM yyyy"
                                    )
                                ), 1, activity.getString(R.string.redeem_output_date), binding.iconView as AppCompatTextView
                            )
                        } else {
                            (binding.iconView as AppCompatTextView).visibility = View.GONE

                        }

                        // Returning here keeps a VERIFY response from reaching the REDEEM check.
                        return
                    }

                    if (response.status.equals(
                            "REDEEM",
                            ignoreCase = true
                        )
                    ) {

                        Analytics.pushSimpleEvent("myyes-databack-redeem-success")

                        activity.trackScreenWithUser(
                            activity.getString(R.string.RedeemVoucherEnterCodeSuccess),
                            session.selectedAccount.msisdn
                        )
                        // The response travels as the extra "redeem_voucher_details", and the
                        // result comes back under activity.redeemRequestCode.
                        activity.startActivityForResult(
                            Intent(
                                activity,
                                RedeemVoucherSuccessActivity::class.java
                            ).putExtra("redeem_voucher_details", response),
                            activity.redeemRequestCode
                        )

                    }
                }
            }

            // Any non-null value, true or false, shows the logout dialog.
            5 -> {
                val isSuccess = p1 as Boolean?
                if (isSuccess != null) {
                    activity.showSessionLogoutDialog()
                }
            }

            // true shows the loading dialog and blocks input, and false undoes both, so each true
            // needs a matching false or the screen stays blocked.
            0 -> {
                val isSuccess = p1 as Boolean?
                if (isSuccess != null) {
                    if (isSuccess) {
                        activity.showLoadingDialog()
                        activity.disableUserInteraction()
                    } else {
                        activity.dismissLoadingDialog()
                        activity.enableUserInteraction()
                    }
                }
            }

            else -> {
                // Any non-null value triggers checkServerStatus(null), whatever its boolean value.
                val isSuccess = p1 as Boolean?
                if (isSuccess != null) {
                    activity.checkServerStatus(null)
                }
            }
        }
    }
}
