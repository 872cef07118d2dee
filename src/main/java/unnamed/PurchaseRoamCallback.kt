/*
 * Routes each value given to it into PurchaseYesRoamActivity, with requestType, fixed at
 * construction, deciding which payload type is expected and what follows. Payment and
 * roaming-detail results lead to order confirmation, Boolean flags drive the loading dialog,
 * logout timer and session or no-internet dialogs, and errors become dialogs, network handling or
 * non-fatal reports. Each branch casts to its expected type, so a wrong type throws
 * ClassCastException and null is ignored. Request type 7 rebuilds the shared cache, items and
 * labels behind the validity spinner, then sets the buttons and prefilled fields for the edit or
 * purchase flow.
 */
package unnamed

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.yesroam.PurchaseYesRoamActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.getroamingdetails.ResponseRoamingDetails
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.ResponseGetRoamingPreBookPass

class PurchaseRoamCallback(
    val activity: PurchaseYesRoamActivity,
    val requestType: Int
): Function1<Any?, Unit> {
    override fun invoke(response: Any?) {
        when(requestType){
            0 -> {
                val result: ResponsePaymentSuccess? = response as ResponsePaymentSuccess?
                if (result != null) {
                    // Any non-null payment result opens the confirmation; its contents are not
                    // read.
                    activity.openOrderConfirmation()
                }
            }

            1 -> {
                (response as Boolean?)?.let { result ->
                    if(result){
                        // The logout timer runs only while the loading dialog is up: it starts
                        // with the dialog and is cancelled before the dialog is dismissed.
                        activity.showLoadingDialog()
                        activity.startLogoutTimer()
                    } else {
                        activity.cancelLogoutTimer()
                        activity.dismissLoadingDialog()
                    }
                }
            }

            2 -> {
                val errorBody: ResponseErrorBody? = response as ResponseErrorBody?
                errorBody?.let { eb->
                    if(eb.isRoamingActivationFailed){
                        // Activation failures get the info dialog; every other error shows the
                        // server's displayErrorMessage.
                        activity.showInfoDialog(activity.getString(R.string.dialog_roaming_not_activated_message))
                    } else {
                        // displayErrorMessage must be non-null here, since a null throws
                        // NullPointerException before any dialog is built.
                        val errorMessage = eb.displayErrorMessage!!
                        AlertDialogBuilder(activity).apply {
                            title = activity.getString(R.string.dialog_title_oops)
                            message = errorMessage
                            positiveButtonText = activity.getString(R.string.dialog_btn_ok)
                            // OK runs ScreenCallback with code 0; the properties are set before
                            // create() is called.
                            positiveButtonAction = ScreenCallback(activity, 0)
                        }.also { it.create() }
                    }
                }
            }

            3 -> {
                val error: Throwable? = response as Throwable?
                error?.let {
                    activity.handleNetworkError(it)
                }
            }

            4 -> {
                val gErrorInfo: ErrorInfo? = response as ErrorInfo?

                gErrorInfo?.let {
                    // The screen name goes in as a fixed string alongside the error's exception
                    // and message.
                    activity.reportNonFatalError(it.exception, "PurchaseYesRoamActivity", it.message)
                }
            }

            5 -> {
                // Any non-null flag, true or false, shows the dialog, and only null is ignored;
                // branch 6 works the same way.
                val flag = response as Boolean?
                flag?.let { activity.showSessionLogoutDialog() }
            }

            6 -> {
                val flag = response as Boolean?
                flag?.let { activity.showNoInternetDialog() }
            }

            7 -> {
                val data: ResponseGetRoamingPreBookPass? = response as ResponseGetRoamingPreBookPass?
                data?.let { prebookPass ->
                    activity.showConfirmDialog = prebookPass.depositRequired
                    activity.apply {

                        depositAmount = prebookPass.depositAmount
                        selectedDateMillis = prebookPass.currentTimestamp
                        dialogMessage = prebookPass.displayResponseMessage

                        // A null or empty pass list leaves the content layout, cache, spinner data
                        // and buttons untouched.
                        if (true == data.prebookingRoamingPassList?.isNotEmpty()){
                            binding.layoutPassContent.visibility = View.VISIBLE

                            cache.apply {
                                // Cleared first so keys from an earlier response do not survive
                                // alongside the new ones.
                                clear()
                                putAll(prebookPass.prebookingRoamingPassList!!)
                            }

                            // items and labels are rebuilt together so each index refers to the
                            // same key in both, and null or empty keys are skipped in both. For
                            // example, keys "1" and "7" give items ["1", "7"] and labels of "1"
                            // plus the singular day string and "7" plus the plural one, in the
                            // cache's iteration order.
                            labels.clear()
                            items.clear()
                            cache.forEach {
                                if (true == it.key?.isNotEmpty()){
                                    items.add(it.key)

                                    labels.add(
                                        if ("1" == it.key){
                                            "${it.key} ${getString(R.string.roaming_day_item)}"
                                        } else {
                                            "${it.key} ${getString(R.string.roaming_days_item)}"
                                        }
                                    )

                                    // Called once per added key, and skipped when the adapter is
                                    // null.
                                    spinnerAdapter?.notifyDataSetChanged()
                                }
                            }

                            // if edit flow
                            if (isEditFlow() && getUpcomingPassData() != null){
                                // The edit flow shows only the Edit button.
                                binding.btnPurchase.visibility = View.GONE
                                binding.btnUpgrade.visibility = View.GONE
                                binding.btnEdit.visibility = View.VISIBLE

                                try {
                                    // Selects the first item equal, ignoring case, to the upcoming
                                    // pass's validityDays as text; with no match the spinner keeps
                                    // its current selection.
                                    for (index in items.indices) {
                                        val s = items[index]
                                        if (s.equals(getUpcomingPassData()?.let { it.validityDays.toString() }, ignoreCase = true)){
                                            binding.spinnerValidity.setSelection(index)
                                            break
                                        }
                                    }

                                    // fill in date n time
                                    binding.etStartDate.setText(
                                        DateFormatter.formatDate(
                                            getUpcomingPassData()?.validFromDateInTimestamp?.toLong()!!,
                                            "dd/MM/yyyy"
                                        )
                                    )

                                    // Date and time both come from validFromDateInTimestamp. If it
                                    // is null the !! throws and the exception is printed, but the
                                    // spinner selection made above stays.
                                    binding.etStartTime.setText(
                                        DateFormatter.formatDate(
                                            getUpcomingPassData()?.validFromDateInTimestamp?.toLong()!!,
                                            "HH:mm"
                                        )
                                    )
                                } catch (ex: Exception){
                                    ex.printStackTrace()
                                }

                            } else if (true == launchIntent?.hasExtra("is_roaming_pass_purchase_flow")){

                                // Reached only when the edit flow does not apply and the launch
                                // intent carries the purchase-flow extra; if that extra is false,
                                // no button changes.
                                if (launchIntent?.getBooleanExtra("is_roaming_pass_purchase_flow", false)!!){
                                    binding.btnPurchase.visibility = View.VISIBLE
                                    binding.btnUpgrade.visibility = View.GONE
                                    binding.btnEdit.visibility = View.GONE

                                    try {
                                        for (index in items.indices) {
                                            val s = items[index]
                                            var selectedPackage = 0
                                            // Without the validity extra selectedPackage stays 0,
                                            // so only an item "0" could match; an extra of 7
                                            // selects the index holding "7".
                                            if (launchIntent?.hasExtra("selected_roaming_pass_validity") == true){
                                                selectedPackage = launchIntent?.getIntExtra("selected_roaming_pass_validity", 0)!!
                                            }
                                            if (s.equals("$selectedPackage", ignoreCase = true)){
                                                binding.spinnerValidity.setSelection(index)
                                                break
                                            }
                                        }
                                    } catch (ex: Exception){
                                        ex.printStackTrace()
                                    }
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                // Every requestType not matched above lands here, negatives included.
                val result: ResponseRoamingDetails? = response as ResponseRoamingDetails?
                result?.let {
                    // Already activated roaming goes straight to the confirmation; otherwise the
                    // dialog below offers to edit the details.
                    if(it.roamingActivated){
                        activity.openOrderConfirmation()
                    } else {
                        // A failure while inflating or setting up the dialog is printed and no
                        // dialog appears.
                        try {

                            val customDialog =
                                Dialog(activity, R.style.Theme_MyYes4G_RoamDialog)

                            val dialogBinding = RoamDialogBinding.inflate(activity.layoutInflater)
                            customDialog.setContentView(dialogBinding.root)
                            // The window is full width with wrapped height, and
                            // setCancelable(false) stops back from closing it, so one of its
                            // buttons must be used.
                            customDialog.window?.setLayout(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            customDialog.setCancelable(false)

                            dialogBinding.btnEditDetails.setOnClickListener {
                                // Dismissed first, then onEditDetailsClicked runs; the other two
                                // buttons only dismiss.
                                customDialog.dismiss()
                                activity.onEditDetailsClicked()
                            }

                            dialogBinding.btnContinuePurchase.setOnClickListener { customDialog.dismiss() }

                            dialogBinding.btnDismiss.setOnClickListener { customDialog.dismiss() }

                            customDialog.show()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

        }
    }
}
