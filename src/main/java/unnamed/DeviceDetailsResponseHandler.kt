/*
 * Routes the callbacks of DeviceDetailsFragment through one class: the constructor's kind picks
 * the branch, and each branch casts the incoming value to the type it expects and returns early
 * when it is null. Kinds 0 to 2 show or dismiss the loading dialog and error dialogs on the host's
 * base activity. Kind 3 uses host.planUpgrade to gather agreement plan codes and starts the target
 * conversion plan list request, with DeviceDetailsViewModel.PlanListCallback taking its outcome.
 * Any other kind takes a plan list details response, saves its tonnage list into the same
 * planUpgrade, persists it, posts a fragment result and dismisses the host.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.setFragmentResult
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.yesshop.stockdetails.ResponseGetStockDetails
import my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplanlistdetails.ResponseGetTargetConversionPlanListDetails

/**
 * Each instance serves exactly one role fixed by kind; a value of the wrong type for that role
 * makes the cast throw ClassCastException, while null is ignored.
 */
class DeviceDetailsResponseHandler(
    private val host: DeviceDetailsFragment,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val isLoading = value as Boolean? ?: return
                val activity = host.baseActivity
                // With no base activity, the value is dropped and no dialog is shown or dismissed.
                if (activity != null) {
                    if (isLoading) {
                        activity.showLoadingDialog()
                    } else {
                        activity.dismissLoadingDialog()
                    }
                }
            }

            1 -> {
                val errorBody = value as ResponseErrorBody? ?: return
                // Error code "APP107" gets a fixed alert built from string resources; every other
                // code shows the server's displayErrorMessage in an info dialog.
                val equals = errorBody.errorCode.equals("APP107")
                val activity = host.baseActivity
                if (equals) {
                    if (activity != null) {
                        val alertDialogBuilder = AlertDialogBuilder(activity)
                        alertDialogBuilder.title = host.getString(2131886460)
                        alertDialogBuilder.message = host.getString(2131886266)
                        // Both flags are off, so the alert closes only through its positive
                        // button.
                        alertDialogBuilder.cancelable = false
                        alertDialogBuilder.cancelOnTouchOutside = false
                        alertDialogBuilder.positiveText =
                            host.getString(2131888174)
                        alertDialogBuilder.show()
                    }
                } else if (activity != null) {
                    activity.showInfoDialog(errorBody.displayErrorMessage)
                }
            }

            2 -> {
                val th = value as Throwable? ?: return
                val activity = host.baseActivity
                if (activity != null) {
                    // Only I/O failures show anything; any other Throwable is dropped silently.
                    if (th is UnknownHostException) {
                        activity.showNoInternetDialog()
                    } else if (th is SocketTimeoutException) {
                        activity.showNoInternetDialog()
                    } else if (th is SSLHandshakeException) {
                        activity.showInfoDialog(activity.getString(2131886414))
                    } else if (th is IOException) {
                        activity.showNoInternetDialog()
                    }
                }
            }

            3 -> {
                // Only a non-null stock response is needed here; the request below is built
                // entirely from host.planUpgrade.
                value as ResponseGetStockDetails? ?: return
                // Without a network connection the request is never built and the no-internet
                // dialog is shown instead.
                if (!EdgeToEdgeHelper.isNetworkAvailable(host.requireContext())) {
                    host.baseActivity?.showNoInternetDialog()
                    return
                }
                // Collects the agreementPlanCode of each conversion entry whose part number
                // contains the selected capacity part number; for example, with the selection
                // "P-128", an entry "AB-P-128-01" is kept and "AB-P-256-01" is skipped.
                val arrayList = ArrayList<String>()
                val list =
                    host.planUpgrade.planConversionDtoList
                if (list != null && !list.isEmpty()) {
                    val planConversionDtoList =
                        host.planUpgrade.planConversionDtoList
                    if (planConversionDtoList != null) {
                        for (planConversionDto in planConversionDtoList) {
                            val partNumber = planConversionDto.partNumber
                            if (partNumber != null && !partNumber.isEmpty()) {
                                val selectedDeviceCapacityPartNoCDN =
                                    host.planUpgrade.selectedDeviceCapacityPartNoCDN
                                // An empty or null selected part number skips every entry, so the
                                // list stays empty and the error dialog below is shown.
                                if (selectedDeviceCapacityPartNoCDN != null && selectedDeviceCapacityPartNoCDN.length != 0) {
                                    val partNumber2 = planConversionDto.partNumber
                                    var contains: Boolean? = null
                                    if (partNumber2 != null) {
                                        contains =
                                            partNumber2.contains(
                                                host.planUpgrade.selectedDeviceCapacityPartNoCDN,
                                            )
                                    }
                                    if (contains!!) {
                                        val agreementPlanCode =
                                            planConversionDto.agreementPlanCode
                                        if (agreementPlanCode != null) {
                                            arrayList.add(agreementPlanCode)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // An empty list covers no conversion entries, no selection or no matching part
                // number, and in each case no request is sent.
                if (arrayList.isEmpty()) {
                    host.showErrorDialog(host.getString(2131886330))
                    return
                }
                val myViewModel =
                    host.deviceDetailsViewModel
                val accountInfoList =
                    host.planUpgrade.accountInfoList
                val msisdn = accountInfoList?.msisdn
                val selectedDeviceCapacityPartNoCDN =
                    host.planUpgrade.selectedDeviceCapacityPartNoCDN
                val responseCheckRecontractEligibility =
                    host.planUpgrade.responseCheckRecontractEligibility
                val etcRecontractEligible =
                    responseCheckRecontractEligibility?.etcRecontractEligible
                // The view model's loadingState is set to true before the call, and
                // PlanListCallback receives the outcome.
                myViewModel.loadingState.setValue(true)
                // The selected part number passed the non-empty check inside the loop, which is
                // the only way arrayList can be non-empty, so the !! holds.
                MyYes4G.instance.mobileSelfCareRepository.getTargetConversionPlanListDetails(
                    msisdn,
                    selectedDeviceCapacityPartNoCDN!!,
                    arrayList,
                    etcRecontractEligible,
                    DeviceDetailsViewModel.PlanListCallback(myViewModel),
                )
            }

            else -> {
                // Reached for every kind other than 0 to 3.
                val details = value as ResponseGetTargetConversionPlanListDetails? ?: return
                val tonnageDetailList = details.tonnageDetailList
                if (tonnageDetailList != null &&
                    !tonnageDetailList.isEmpty()
                ) {
                    // The tonnage list is stored in planUpgrade before
                    // savePlanUpgradeAndConversion runs, so the saved copy includes it.
                    host.planUpgrade.tonnageDetailList =
                        details.tonnageDetailList
                    // The bundle carries no extras; the result key
                    // "request_final_device_selection" on its own is the signal.
                    val bundle = Bundle()
                    PrefUtils.savePlanUpgradeAndConversion(
                        MyYes4G.instance!!,
                        host.planUpgrade,
                    )
                    host.setFragmentResult(
                        "request_final_device_selection",
                        bundle,
                    )
                    // The result is set before dismiss, while the fragment is still attached.
                    host.dismiss()
                } else if (!TextUtils.isEmpty(
                        details.displayResponseMessage,
                    )
                ) {
                    host.showErrorDialog(details.displayResponseMessage)
                }
            }
        }
    }
}
