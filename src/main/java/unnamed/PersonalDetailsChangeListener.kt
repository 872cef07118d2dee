/*
 * Routes each value posted to a personal-details observer into the matching update on
 * PersonalDetailsActivity, with the eventId fixed at construction deciding how onChanged casts and
 * handles the value. Events 0 to 2 forward network errors, non-fatal error reports and the
 * no-internet case. Event 3 fills the salutation, gender, state and race spinner lists from master
 * data, events 4 and 5 act on customer validation results, and event 6 toggles the loader and
 * logout timer. Any other id treats the value as an error body and shows a dialog. The activity's
 * lists, adapters, binding and registration data are shared state that this class reads and
 * changes in place, so it has to run on the thread that owns those views.
 */
package unnamed

import android.content.Intent
import android.text.TextUtils
import android.view.View
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.payment.CreditCardActivity
import my.yes.myyes4g.activity.simactivation.PersonalDetailsActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.customervalidation.ResponseCustomerValidation
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.MasterDataList
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.MasterList
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.ResponseMasterData
import my.yes.myyes4g.webservices.response.ytlservice.validatecustomerandbillingaddress.ResponseValidateCustomerAndBillingAddress

/**
 * If the value's type does not match the event id, the cast in onChanged throws. A null value also
 * throws in every branch except 2.
 */
class PersonalDetailsChangeListener(val activity: PersonalDetailsActivity, val eventId: Int) : ChangeListener {
    override fun onChanged(it: Any?) {
        when (eventId) {
            // The value must be a Throwable, and the activity decides how to present it.
            0 -> activity.handleNetworkError(it as Throwable)
            1 -> {
                // ErrorInfo carries the throwable and the message, and the fixed tag names this
                // screen in the report.
                val errorInfo: ErrorInfo = it as ErrorInfo
                activity.reportNonFatalError(
                    errorInfo.throwable,
                    "PersonalDetailsActivity",
                    errorInfo.message
                )
            }
            // Any non-null value shows the dialog and its content is ignored. A null value does
            // nothing.
            2 -> it?.run { activity.showNoInternetDialog() }
            3 -> {
                val responseMasterData = it as ResponseMasterData
                val masterDataList = responseMasterData.masterDataList
                // These are the activity's own mutable lists, so clearing and refilling them here
                // changes what the existing adapters display without building new adapters.
                val countryMasterItems: MutableList<MasterList> =
                    activity.countryItems
                val genderMasterItems: MutableList<MasterList> =
                    activity.genderItems
                val salutationItems: MutableList<MasterList> =
                    activity.salutationItems
                val idTypeItems: MutableList<MasterList> =
                    activity.idTypeItems
                // A null or empty list hides the whole master data section instead of showing
                // empty spinners.
                if (!masterDataList.isNullOrEmpty()) {
                    activity.binding.masterDataLayout.visibility = View.VISIBLE
                    run {
                        var i = 0
                        val len: Int = masterDataList.size
                        // Each entry is matched by its trimmed masterType, ignoring case. An entry
                        // with a null or unknown type is skipped, and a later entry with the same
                        // type replaces the items of the earlier one.
                        while (i < len) {
                            val masterData: MasterDataList = masterDataList[i]
                            if (masterData.masterType?.trim().equals("GET_MASTER_SALUTATION_LIST", true)) {
                                val masterList: List<MasterList>? = masterData.masterList
                                // A null masterList leaves the current items and selection
                                // untouched.
                                if (masterList != null) {
                                    salutationItems.clear()
                                    // The default item always sits at index 0, ahead of the server
                                    // entries, so a list of 3 salutations becomes 4 items.
                                    salutationItems.add(activity.createDefaultMasterItem())
                                    salutationItems.addAll(masterList)
                                    if (activity.salutationAdapter != null) {
                                        // The adapter may not exist yet. The list is still filled,
                                        // so an adapter built over it later sees the new items.
                                        activity.salutationAdapter!!.notifyDataSetChanged()
                                    }
                                    // Runs after the refill, so the preselection works on the new
                                    // items.
                                    activity.preselectSalutation();
                                }
                            } else if (masterData.masterType?.trim().equals("GET_MASTER_GENDER_LIST", true)) {
                                val masterList: List<MasterList>? = masterData.masterList
                                if (masterList != null) {
                                    genderMasterItems.clear()
                                    genderMasterItems.add(activity.createDefaultMasterItem())
                                    genderMasterItems.addAll(masterList)
                                    if (activity.genderAdapter != null) {
                                        activity.genderAdapter!!.notifyDataSetChanged()
                                    }
                                    activity.preselectGender();
                                }
                            } else if (masterData.masterType?.trim().equals(
                                    "GET_MASTER_STATES_WITH_CITY_LIST",
                                    true)
                            ) {
                                // State entries are stored in idTypeItems and shown through
                                // idTypeAdapter and the state spinner.
                                val masterList: List<MasterList>? = masterData.masterList
                                if (masterList != null) {
                                    idTypeItems.clear()
                                    idTypeItems.add(activity.createDefaultMasterItem())
                                    idTypeItems.addAll(masterList)
                                    if (activity.idTypeAdapter != null) {
                                        activity.idTypeAdapter!!.notifyDataSetChanged()
                                    }
                                    // Runs only when KYC data exists with a non-empty state.
                                    // Otherwise the spinner keeps its current selection.
                                    if (activity.kycData != null && !TextUtils.isEmpty(
                                            activity.kycData!!.state
                                        )
                                    ) {
                                        val stateLists: MutableList<MasterList> =
                                            idTypeItems
                                        var j = 0
                                        val size: Int = stateLists.size
                                        // Compares masterCode with the KYC state, ignoring case.
                                        // The index j counts the default item, so a match on the
                                        // first server entry selects position 1. The loop does not
                                        // stop at a match, so if two codes match, the later index
                                        // is the one left selected.
                                        while (j < size) {
                                            val masterList1: MasterList = stateLists[j]
                                            if (masterList1.masterCode.equals(
                                                activity.kycData?.state,
                                                true)
                                            ) {
                                                activity.binding.stateSpinner.spinnerView.setSelection(j)
                                            }
                                            j++
                                        }
                                    }
                                }
                            } else if (masterData.masterType?.trim().equals(
                                    "GET_RACE_LIST",
                                    true)
                            ) {
                                // Race entries fill countryItems and countryAdapter, and no
                                // preselection follows.
                                val masterList: List<MasterList>? = masterData.masterList
                                if (masterList != null) {
                                    countryMasterItems.clear()
                                    countryMasterItems.add(activity.createDefaultMasterItem())
                                    countryMasterItems.addAll(masterList)
                                    if (activity.countryAdapter != null) {
                                        activity.countryAdapter!!.notifyDataSetChanged()
                                    }
                                }
                            }
                            i++
                        }
                    }
                } else {
                    activity.binding.masterDataLayout.visibility = View.GONE
                }
            }
            4 -> {
                val responseValidateCustomerAndBillingAddress = it as ResponseValidateCustomerAndBillingAddress
                // The response is stored on the registration data before branching, so later steps
                // can read it whatever the outcome.
                activity.simRegistrationData.validateCustomerAndBillingAddress = (responseValidateCustomerAndBillingAddress);
                if (responseValidateCustomerAndBillingAddress.validateCustomerAndBillingAddress) {
                    // When validation passes, a free-trial SIM goes to card entry first. Any other
                    // SIM goes straight to the next step.
                    if (activity.simRegistrationData.isShopeeFreeTrialSim) {
                        val addCreditCardIntent =
                            Intent(activity, CreditCardActivity::class.java).apply {
                                putExtra(
                                    "is_add_card_details_from_sim_activation_flow",
                                    true
                                )
                                // The added flag and the card details are put only when the
                                // activity already holds card details.
                                if (activity.creditCardDetails != null) {
                                    putExtra(
                                        "is_credit_card_added",
                                        true
                                    )
                                    putExtra(
                                        "credit_card_details",
                                        activity.creditCardDetails
                                    )
                                }
                            }
                        // The result returns to the activity under creditCardRequestCode.
                        activity.startActivityForResult(
                            addCreditCardIntent,
                            activity.creditCardRequestCode
                        )
                    } else {
                        activity.navigateToNextStep()
                    }
                } else {
                    // Because && binds tighter than ||, this reads as (order list non-empty OR
                    // (limit exceeded AND count > 0)) AND multiLineOrder. For example, an empty
                    // list with purchaseLimitExceed true and a count of 2 on a multi-line order
                    // still proceeds. A count of 0, or a single-line order, does nothing at all.
                    if ((!responseValidateCustomerAndBillingAddress.multilineOrderDtoList.isNullOrEmpty() ||
                                responseValidateCustomerAndBillingAddress.purchaseLimitExceed &&
                                responseValidateCustomerAndBillingAddress.purchaseLimitExceedCount > 0L) &&
                        activity.simRegistrationData.multiLineOrder) {
                        activity.navigateToNextStep()
                    }
                }
            }
            5 -> {
                val responseCustomerValidation = it as ResponseCustomerValidation
                // Only a failed validation gives feedback, and a passing result does nothing here.
                if (!responseCustomerValidation.status) {
                    activity.showInfoDialog(responseCustomerValidation.getDisplayResponseMessage());
                }
            }
            6 -> {
                // True shows the loader and starts the logout timer, and false reverses both, so
                // show and hide calls come in matching pairs.
                val showHideLoader: Boolean = it as Boolean
                if (showHideLoader) {
                    activity.showLoadingDialog()
                    activity.startLogoutTimer()
                } else {
                    activity.dismissLoadingDialog()
                    activity.cancelLogoutTimer()
                }
            }
            else -> {
                //HANDLE_ERROR_CODE
                val responseErrorBody: ResponseErrorBody = it as ResponseErrorBody
                // Every branch below assigns this exactly once. True builds a dialog that cannot
                // be cancelled and uses the activity callback. False leaves the cancel settings
                // alone and hands the error body to MultiActionHandler.
                val isForceUpgrade: Boolean
                // A match on any of these six codes, compared ignoring case, logs the force-update
                // title and selects the blocking dialog. A null errorCode matches none of the
                // literals and falls through the chain.
                if (responseErrorBody.errorCode.equals(
                        "MSCARE525",
                        true)
                    || responseErrorBody.errorCode.equals(
                        "MSCARE298",
                        true)
                    || responseErrorBody.errorCode.equals(
                        "MYOS298",
                        true)
                    || responseErrorBody.errorCode.equals(
                        "MYOS711",
                        true)
                    || responseErrorBody.errorCode.equals(
                        "298",
                        true)
                    || responseErrorBody.errorCode.equals(
                        "MSCARE711",
                        true)
                ) {
                    activity.trackScreenView(activity.getString(R.string.errorTitleForceUpdate))
                    isForceUpgrade = true
                } else if (responseErrorBody.errorCode?.trim().equals(
                        "MYOS296",
                        true)
                    || responseErrorBody.errorCode?.trim().equals(
                        "MYOS297",
                        true)
                ) {
                    activity.trackScreenView(activity.getString(R.string.errorTitleUpgradeLater))
                    isForceUpgrade = true
                } else if (responseErrorBody.errorCode?.trim().equals(
                        "MYOS258",
                        true)
                ) {
                    activity.trackScreenView(activity.getString(R.string.errorTitlePaymentError))
                    isForceUpgrade = true
                } else if (responseErrorBody.errorCode?.trim().equals(
                        "MYOS295",
                        true)
                ) {
                    activity.trackScreenView(activity.getString(R.string.errorTitleGenericError))
                    isForceUpgrade = true
                } else if (responseErrorBody.errorCode?.trim().equals(
                        "MYOS254",
                        true)
                ) {
                    activity.trackScreenView(activity.getString(2131886730))
                    isForceUpgrade = true
                } else if (responseErrorBody.errorCode?.trim().equals(
                        "-1",
                        true)
                ) {
                    // The code -1 is tracked with the plain title. Every other unmatched code has
                    // its trimmed value appended, so " X12 " is tracked as the title plus "
                    // (X12)", and a null code appends "(null)".
                    activity.trackScreenView(activity.getString(R.string.errorTitleScreenHavingDataSimActivationAdobe))
                    isForceUpgrade = false
                } else {
                    activity.trackScreenView(activity.getString(R.string.errorTitleScreenHavingDataSimActivationAdobe) + " (" + responseErrorBody.errorCode?.trim() + ")")
                    isForceUpgrade = false
                }
                // Both dialogs share the generic error title and the display message of the body.
                val title: String = activity.getString(R.string.error)
                val message: String? = responseErrorBody.getDisplayErrorMessage()
                if (isForceUpgrade) {
                    val alertDialogBuilder: AlertDialogBuilder = AlertDialogBuilder(activity)
                    alertDialogBuilder.title = title
                    alertDialogBuilder.message = message
                    // The back key and outside touches cannot dismiss this dialog, so OK is the
                    // only way to close it.
                    alertDialogBuilder.cancelable = false
                    alertDialogBuilder.canceledOnTouchOutside = false
                    alertDialogBuilder.positiveButtonText = activity.getString(R.string.ok)
                    alertDialogBuilder.positiveAction = ActivityCallback(activity, 24)
                    alertDialogBuilder.show()
                } else {
                    val alertDialogBuilder: AlertDialogBuilder = AlertDialogBuilder(activity)
                    alertDialogBuilder.title = title
                    alertDialogBuilder.message = message
                    alertDialogBuilder.positiveButtonText = activity.getString(R.string.ok)
                    // The OK button hands action 3, the error body and the activity to the
                    // handler.
                    alertDialogBuilder.positiveAction = MultiActionHandler(
                        3,
                        responseErrorBody,
                        activity)

                    alertDialogBuilder.show()
                }
            }
        }
    }
}
