/*
 * Handles results posted to a roaming-rate details screen, one branch per kind, and every branch
 * ignores a null payload. The first branch works from the active add-on response. It chooses
 * between a conflict dialog, a confirmation dialog for the current pass and launching the pass
 * purchase screen for a result. The SIM-check branch either requests that add-on data or shows a
 * localized reminder. The loading, error, network, exception, session and connectivity branches
 * map straight onto activity dialogs and reporting, and the last branch refills the activity's
 * pass list from a pre-booking response. All the state read or changed lives on the activity: its
 * selected category, view model, binding and pass list.
 */
package unnamed

import my.yes.myyes4g.activity.yesroam.PurchaseYesRoamActivity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.common.ParseDeepLinkActivity

import my.yes.myyes4g.activity.yesroam.RoamingRateDetailsActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getactiveroamingaddon.ResponseGetActiveRoamingAddOn
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.ResponseGetRoamingPreBookPass
import my.yes.myyes4g.webservices.response.ytlservice.validsimserialnoforroaming.ResponseValidSimSerialNoForRoaming

/**
 * kind fixes which branch invoke runs; any value above 7 selects the pre-booking branch.
 */
class RoamingRateHandler(
    val activity: RoamingRateDetailsActivity,
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val activity = this.activity
        when (kind) {
            0 -> {
                // A null response leaves the screen as it is; no dialog opens and no activity
                // starts.
                val response = p1 as ResponseGetActiveRoamingAddOn?
                if (response == null) return Unit
                val activeAseanRoaming = response.activeAseanRoaming
                if (activeAseanRoaming) {
                    // Overlapping countries take priority: when they are present the confirm
                    // dialog opens and the pass dialog is not built.
                    val hasOverlap = !response.overlappingCountries.isNullOrEmpty()
                    if (hasOverlap) {
                        val title = activity.getString(2131888789)
                        // The overlapping-countries value is inserted into the localized template
                        // in its string form.
                        val message = String.format(
                            activity.getString(2131886177),
                            response.overlappingCountries
                        )
                        val okText = activity.getString(2131887622)
                        val cancelText = activity.getString(2131887660)
                        // The two click handlers are built from the activity with their own kinds;
                        // the cancel text is passed before the ok text.
                        MultiHandler.showConfirmDialog(
                            activity, title, message, cancelText, okText, null,
                            CallbackDispatcher(activity, 25),
                            CallbackAdapter2(activity, 15),
                            null,
                            4696
                        )
                    } else {
                        val roamingPackName = response.aseanRoamingPassName
                        val activeRoamingAddonOfferCode = response.activeRoamingAddonOfferCode
                        val isSubscribedExpireTimeStampLong = response.aseanRoamingLastPassTimeStampExpiry
                        // Any exception while building or showing the dialog is printed and
                        // swallowed, so the user sees no dialog in that case.
                        try {
                            val themeStyle = 2131951942
                            activity.trackScreenWithUser(activity.getString(2131888881), activity.userSession.selectedAccount.msisdn)
                            val dialog1 = Dialog(activity, themeStyle)
                            val dialogBinding = AseanPassDialogBinding.inflate(activity.getLayoutInflater())
                            dialog1.setContentView(dialogBinding.root)
                            val window = dialog1.getWindow()
                            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            // With cancelable false, back presses and outside touches do not close
                            // the dialog; only the button handlers act on it.
                            dialog1.setCancelable(false)
                            dialogBinding.passNameView.setText(roamingPackName)
                            // The expiry row is filled only for a non-empty timestamp string,
                            // which must parse as a Long: a non-numeric value throws
                            // NumberFormatException, lands in the catch below, and the dialog is
                            // never shown.
                            if (!isSubscribedExpireTimeStampLong.isNullOrEmpty()) {
                                val timeNow = DateFormatter.format(isSubscribedExpireTimeStampLong.toLong(), "dd MMM yyyy, HH:mm")
                                dialogBinding.expiryView.setText(activity.getString(2131887865) + " " + timeNow)
                            }
                            // The confirm listener receives the dialog plus the expiry, pass name
                            // and offer code captured from this response, not values read again
                            // from the activity.
                            dialogBinding.confirmButton.setOnClickListener(
                                DownloadClickListener(
                                    dialog1,
                                    activity,
                                    isSubscribedExpireTimeStampLong,
                                    roamingPackName,
                                    activeRoamingAddonOfferCode,
                                    2
                                )
                            )
                            dialogBinding.cancelButton.setOnClickListener(DialogDismissListener2(dialog1, 14))
                            dialog1.show()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    // Without active roaming, the purchase screen opens in roaming-pass mode with
                    // the selected category and pendingIndex as extras, and its result returns
                    // under detailsRequestCode.
                    val loyaltyIntent = Intent(activity, PurchaseYesRoamActivity::class.java)
                        .putExtra("roaming_pass_selected_category", activity.selectedCategoryName)
                        .putExtra("is_roaming_pass_purchase_flow", true)
                        .putExtra("selected_roaming_pass_validity", activity.pendingIndex)
                    activity.startActivityForResult(
                        loyaltyIntent,
                        activity.detailsRequestCode,
                    )
                }
                return Unit
            }
            1 -> {
                val data = p1 as ResponseValidSimSerialNoForRoaming?
                if (data == null) return Unit
                val isJavaSim = data.javaSim
                // Only a SIM reported as javaSim moves on to the add-on request; any other SIM
                // gets the reminder dialog instead.
                if (isJavaSim) {
                    activity.trackScreenWithUser(activity.getString(2131888888), activity.userSession.selectedAccount.msisdn)
                    // Without a network the request is not sent and loading is not switched on, so
                    // no loader appears.
                    if (EdgeToEdgeHelper.isNetworkAvailable(activity)) {
                        val viewModel = activity.viewModel
                        val category = activity.selectedCategoryName
                        // Loading is set before the repository call, so the loader is up while the
                        // request runs; the result is routed to viewModel.roamingRates through
                        // callbackTo.
                        viewModel.loading.value = true
                        MyYes4G.instance.mobileSelfCareRepository.getActiveRoamingAddOn(category.toString(), viewModel.callbackTo(viewModel.roamingRates))
                    } else {
                        activity.showNoInternetDialog()
                    }
                } else {
                    val nativeSimReminder = AlertDialogBuilder(activity).apply {
                        title = activity.getString(2131886460)
                        // The message follows the device language, with English for any language
                        // not matched; a missing feature config gives an empty message, and a
                        // missing localized field gives null.
                        message = if (AppConfig.serverStatus.yesRoamFeature != null) {
                            when {
                                LocaleUtils.isChinese() -> AppConfig.serverStatus.yesRoamFeature?.javaNativeSimAlertCh
                                LocaleUtils.isMalay() -> AppConfig.serverStatus.yesRoamFeature?.javaNativeSimAlertBm
                                LocaleUtils.isBengali() -> AppConfig.serverStatus.yesRoamFeature?.javaNativeSimAlertBn
                                else -> AppConfig.serverStatus.yesRoamFeature?.javaNativeSimAlertEn
                            }
                        } else ""
                        showNegativeButton = true
                        cancelable = false
                        positiveText = activity.getString(2131888174)
                        negativeText = activity.getString(2131887637)
                        positiveListener = RoamingDialogListener(activity, 0)
                    }
                    nativeSimReminder.show()
                }
                return Unit
            }
            2 -> {
                // Observe: Show loader dialog
                val loading = p1 as Boolean?
                if (loading == null) return Unit
                // The loader and session timer start and stop together, in mirrored order, so the
                // timer runs only while the loader is shown.
                if (loading) {
                    activity.showLoadingDialog()
                    activity.startSessionTimer()
                } else {
                    activity.stopSessionTimer()
                    activity.dismissLoadingDialog()
                }
                return Unit
            }
            3 -> {
                // Observe: Show error response dialog
                val errorBody = p1 as ResponseErrorBody?
                if (errorBody == null) return Unit
                val responseMessage = AlertDialogBuilder(activity).apply {
                    title = activity.getString(2131886460)
                    // The server's display message is shown as it is, with a single positive
                    // button.
                    message = errorBody.displayErrorMessage
                    positiveText = activity.getString(2131888173)
                    positiveListener = RoamingDialogListener(activity, 1)
                }
                responseMessage.show()
                return Unit
            }
            4 -> {
                val networkError = p1 as Throwable?
                if (networkError == null) return Unit
                activity.handleNetworkError(networkError)
                return Unit
            }
            5 -> {
                val errorInfo = p1 as ErrorInfo?
                if (errorInfo == null) return Unit
                // The tag names the screen, so reports from this path can be told apart.
                activity.reportException(errorInfo.exception, "RoamingRateDetailsActivity", errorInfo.message)
                return Unit
            }
            6 -> {
                val sessionExpired = p1 as Boolean?
                if (sessionExpired == null) return Unit
                // Any non-null value, true or false, shows the logout dialog; only null is
                // skipped.
                activity.showSessionLogoutDialog()
                return Unit
            }
            7 -> {
                val noInternet = p1 as Boolean?
                if (noInternet == null) return Unit
                // As with session expiry, false still shows the dialog.
                activity.showNoInternetDialog()
                return Unit
            }
            else -> {
                val response = p1 as ResponseGetRoamingPreBookPass?
                if (response == null) return Unit
                response.depositRequired
                val adapterHandler = activity.passDetailsList
                response.depositAmount
                response.displayResponseMessage
                // A missing or empty pass map leaves the views and the current list untouched;
                // only a non-empty map reveals the content and replaces the list.
                if (!response.prebookingRoamingPassList.isNullOrEmpty()
                ) {
                    val binding = activity.binding
                    (binding.scrollView as ScrollView).visibility = View.VISIBLE
                    binding.linearRoot.visibility = View.VISIBLE
                    (binding.constraintContent as ConstraintLayout).visibility = View.VISIBLE
                    (binding.submitButton as MaterialButton).visibility = View.VISIBLE
                    // The list is cleared once, then each non-empty group in the map is appended
                    // in the map's iteration order; for example, groups of 2, 0 and 3 passes give
                    // 5 entries.
                    adapterHandler.clear()
                    val passMap = response.prebookingRoamingPassList
                    if (passMap != null) {
                        for (entry in passMap) {
                            val passList = entry.value
                            if (!passList.isNullOrEmpty()) {
                                adapterHandler.addAll(passList)
                            }
                        }
                    }
                    // Chips are populated only after the list has been refilled.
                    activity.populateChips()
                }
                return Unit
            }
        }
    }
}
