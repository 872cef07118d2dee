/*
 * Handles every observed result for PurchaseYesRoamPassAndActivateNowOrLaterActivity, with kind
 * selecting the branch and a null value ignored. The branches cover network, session and loading
 * signals, error reporting, filling the prebooking pass list, and the roaming details response.
 * The roaming details branch chooses one of four outcomes: a deposit dialog, a credit-limit
 * dialog, going straight to RoamingOrderConfirmationActivity, or a dialog asking for roaming to be
 * turned on first. The dialog buttons pass control on to PurchaseYesRoamPassClickListener, with
 * kind 0, 2 or 1, or close the dialog through DialogDismissListener2. Branches read and write
 * fields shared with the activity, such as countryMap, unusedAmount, unusedText and passDetails.
 */
package unnamed

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.button.MaterialButton
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.yesroam.PurchaseYesRoamPassAndActivateNowOrLaterActivity
import my.yes.myyes4g.activity.yesroam.RoamingOrderConfirmationActivity
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.getroamingdetails.ResponseRoamingDetails
import my.yes.myyes4g.webservices.response.ytlservice.getroamingpasseslist.ResponseGetRoamingPassList

class PurchaseYesRoamPassCallback(
    private val activity: PurchaseYesRoamPassAndActivateNowOrLaterActivity,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Only a non-null value is required; the Boolean's own value does not change the
                // outcome.
                value as Boolean? ?: return
                activity.showNoInternetDialog()
            }

            1 -> {
                val responseBody = value as ResponseGetRoamingPassList? ?: return
                // A null server timestamp is stored as an empty string.
                activity.startTimeMillisText = responseBody.currentTimestamp.orEmpty()
                val list = activity.countryMap
                val list2 = responseBody.prebookingRoamingPassList
                // An empty or null prebooking list leaves the container's visibility and
                // countryMap untouched.
                if (list2 != null && !list2.isEmpty()) {
                    val binding = activity.binding
                    (binding.passContainer as CustomRelativeLayout).visibility = View.VISIBLE
                    // countryMap is cleared before putAll, so entries from an earlier response do
                    // not survive.
                    list.clear()
                    val list3 = responseBody.prebookingRoamingPassList!!
                    list.putAll(list3)
                    val binding2 = activity.binding
                    (binding2.passRadioButton as RadioButton).isChecked = true
                    // The validity line is the label string, a space, and the active end date
                    // formatted as "dd MMM yyyy, HH:mm"; an end date that toLong cannot parse
                    // throws, and the catch swallows it.
                    try {
                        val binding3 = activity.binding
                        (binding3.validityText as AppCompatTextView).text =
                            activity.getString(2131887535) + " " + DateFormatter.format(
                                activity.getActiveEndDate().toLong(),
                                "dd MMM yyyy, HH:mm",
                            )
                        return
                    } catch (e: Exception) {
                        // The validity text stays as it is when the date cannot be parsed.
                    }
                    return
                }
            }

            2 -> {
                val response = value as ResponseRoamingDetails? ?: return
                // depositAmount and the message are stored on the activity before any dialog is
                // built, so the dialog text and later button handlers read the values from this
                // response.
                activity.unusedAmount = response.depositAmount
                val userSession = activity.userSession
                activity.unusedText = response.displayResponseMessage.orEmpty()
                // A required deposit takes priority; the credit-limit and activation checks below
                // run only when no deposit is needed.
                if (response.depositRequired) {
                    try {
                        activity.trackScreenWithUser(
                            activity.getString(2131888902),
                            userSession.selectedAccount.msisdn,
                        )
                        // All three dialogs use the same style and are sized to full width with
                        // wrapped height.
                        val dialog =
                            Dialog(activity, 2131951942)
                        val fourthLayoutBinding =
                            PlaceholderBinding.inflateFourthLayout(activity.layoutInflater)
                        dialog.setContentView(fourthLayoutBinding.root)
                        val window: Window? = dialog.window
                        if (window != null) {
                            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        }
                        // Because the dialog is not cancelable, back does not close it; only its
                        // buttons do.
                        dialog.setCancelable(false)
                        val fourthView = fourthLayoutBinding.fourthView
                        (fourthView as AppCompatTextView).text = activity.unusedText
                        // The confirm button goes to PurchaseYesRoamPassClickListener with kind 0;
                        // the other two buttons only close the dialog.
                        val thirdView = fourthLayoutBinding.thirdView
                        (thirdView as MaterialButton).setOnClickListener(
                            PurchaseYesRoamPassClickListener(
                                dialog,
                                activity,
                                0,
                            ),
                        )
                        val firstView = fourthLayoutBinding.firstView
                        (firstView as MaterialButton).setOnClickListener(
                            DialogDismissListener2(
                                dialog,
                                4,
                            ),
                        )
                        val secondView = fourthLayoutBinding.secondView
                        (secondView as AppCompatImageView).setOnClickListener(
                            DialogDismissListener2(
                                dialog,
                                5,
                            ),
                        )
                        dialog.show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // The !! throws when passDetails or its flag is null, and this happens outside
                    // the try, so the exception is not caught here.
                    val insufficientCreditLimit = activity.passDetails?.insufficientCreditLimit
                    if (insufficientCreditLimit!!) {
                        try {
                            activity.trackScreenWithUser(
                                activity.getString(2131888897),
                                userSession.selectedAccount.msisdn,
                            )
                            val dialog2 =
                                Dialog(activity, 2131951942)
                            // CustomPassDialogBinding: the credit-limit dialog (dialog_roam_credit_limit), its OK and close.
                            val creditLimitView = activity.layoutInflater.inflate(R.layout.dialog_roam_credit_limit, null, false)
                            dialog2.setContentView(creditLimitView)
                            val window2: Window? = dialog2.window
                            if (window2 != null) {
                                window2.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            }
                            dialog2.setCancelable(false)
                            // OK goes to PurchaseYesRoamPassClickListener with kind 2; close only
                            // dismisses.
                            val confirmButton = creditLimitView.findViewById<View>(R.id.btnRoamCreditOk)
                            (confirmButton as MaterialButton).setOnClickListener(
                                PurchaseYesRoamPassClickListener(
                                    dialog2,
                                    activity,
                                    2,
                                ),
                            )
                            val closeButton = creditLimitView.findViewById<View>(R.id.ivRoamCreditClose)
                            (closeButton as AppCompatImageView).setOnClickListener(
                                DialogDismissListener2(
                                    dialog2,
                                    8,
                                ),
                            )
                            dialog2.show()
                            return
                        } catch (e2: Exception) {
                            e2.printStackTrace()
                            return
                        }
                    } else {
                        // Roaming that is already active skips any dialog and goes straight to
                        // order confirmation, passing passDetails and the activity's requestCode.
                        if (response.roamingActivated) {
                            activity.startActivityForResult(
                                Intent(
                                    activity,
                                    RoamingOrderConfirmationActivity::class.java,
                                ).putExtra(
                                    "roaming_pass_details",
                                    activity.passDetails,
                                ),
                                activity.requestCode,
                            )
                            return
                        }
                        // Otherwise roaming is off: the dialog shows roam_turn_on_first, and its
                        // continue button goes to PurchaseYesRoamPassClickListener with kind 1.
                        try {
                            val dialog3 =
                                Dialog(activity, 2131951942)
                            // RoamDialogBinding's form with a message and continue, cancel and close (the tree's
                            // RoamDialogBinding is the activation screen's offline dialog): roaming to be turned on first.
                            val inflate = PlaceholderBinding.inflateFourthLayout(activity.layoutInflater)
                            dialog3.setContentView(inflate.root)
                            (inflate.fourthView as AppCompatTextView).text = activity.getString(R.string.roam_turn_on_first)
                            val window3: Window? = dialog3.window
                            if (window3 != null) {
                                window3.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            }
                            dialog3.setCancelable(false)
                            (inflate.thirdView as View).setOnClickListener(
                                PurchaseYesRoamPassClickListener(
                                    dialog3,
                                    activity,
                                    1,
                                ),
                            )
                            (inflate.firstView as View).setOnClickListener(
                                DialogDismissListener2(
                                    dialog3,
                                    6,
                                ),
                            )
                            (inflate.secondView as View).setOnClickListener(
                                DialogDismissListener2(
                                    dialog3,
                                    7,
                                ),
                            )
                            dialog3.show()
                            return
                        } catch (e3: Exception) {
                            e3.printStackTrace()
                        }
                    }
                }
            }

            3 -> {
                value as ResponsePaymentSuccess? ?: return
                // A successful payment opens the same confirmation screen with the same extra and
                // request code as the already-activated path.
                activity.startActivityForResult(
                    Intent(
                        activity,
                        RoamingOrderConfirmationActivity::class.java,
                    ).putExtra("roaming_pass_details", activity.passDetails),
                    activity.requestCode,
                )
            }

            4 -> {
                val shouldShow = value as Boolean? ?: return
                // User interaction is disabled only after the loading dialog is shown, and enabled
                // again before it is dismissed.
                if (shouldShow) {
                    activity.showLoadingDialog()
                    activity.disableUserInteraction()
                } else {
                    activity.enableUserInteraction()
                    activity.dismissLoadingDialog()
                }
            }

            5 -> {
                val errorBody = value as ResponseErrorBody? ?: return
                // A failed roaming activation shows a fixed message; any other error shows the
                // server's message in an alert.
                if (errorBody.isRoamingActivationFailed) {
                    activity.showInfoDialog(activity.getString(2131886175))
                } else {
                    // The !! throws NullPointerException when the error body has no
                    // displayErrorMessage.
                    val displayErrorMessage = errorBody.displayErrorMessage!!
                    val alertDialogBuilder =
                        AlertDialogBuilder(
                            activity,
                        )
                    alertDialogBuilder.title = activity.getString(2131886460)
                    alertDialogBuilder.message = displayErrorMessage
                    alertDialogBuilder.positiveText =
                        activity.getString(2131888173)
                    // ScreenCallback with kind 1 runs when the positive button is pressed.
                    alertDialogBuilder.positiveListener = ScreenCallback(activity, 1)
                    alertDialogBuilder.show()
                    return
                }
            }

            6 -> {
                val error = value as Throwable? ?: return
                // The activity's handleNetworkError decides how the throwable is shown.
                activity.handleNetworkError(error)
            }

            7 -> {
                val error = value as ErrorInfo? ?: return
                // The activity's class name is passed as the tag alongside the error's exception
                // and message.
                activity.reportException(
                    error.exception,
                    "PurchaseYesRoamPassAndActivateNowOrLaterActivity",
                    error.message,
                )
            }

            else -> {
                // Reached for every kind above 7; any non-null Boolean shows the session logout
                // dialog.
                value as Boolean? ?: return
                activity.showSessionLogoutDialog()
            }
        }
    }
}
