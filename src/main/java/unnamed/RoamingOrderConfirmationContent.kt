/*
 * Supplies the composable bodies of the roaming order confirmation screen as one Function2 taking
 * a composer and a changed-bits Int. kind picks the branch, and the branches nest: kind 1 passes a
 * kind-0 instance to AppTheme, and kind 0 passes a kind-2 instance to n35.a. Kind 2 does the
 * one-pass setup. It tracks the screen, obtains the view model, attaches ten observers, fills the
 * activity's payment rows from the intent, renders OrderConfirmationScreen and, when online,
 * requests add-on prices. Any other kind only re-renders OrderConfirmationScreen.
 */
package unnamed

import android.content.Intent
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.yesroam.RoamingOrderConfirmationActivity
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.model.dto.AddonPriceDetailDTO
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.PreBookRoamingPassDetails

/**
 * kind 0, 1 and 2 select their own branches and any other value, including the 3 set by the
 * two-argument constructor, selects the re-render branch; marker is never read.
 */
class RoamingOrderConfirmationContent(
    val activity: RoamingOrderConfirmationActivity,
    val kind: Int,
    @Suppress("UNUSED_PARAMETER") marker: Byte
) : Function2<Any?, Any?, Any?> {

    // The index argument is ignored: this form always builds the recomposition callback.
    constructor(
        activity: RoamingOrderConfirmationActivity,
        @Suppress("UNUSED_PARAMETER") index: Int
    ) : this(activity, 3, 0)

    /**
     * rawComposer must be an xn0 and rawChanged an Int, or the casts throw ClassCastException.
     */
    override fun invoke(rawComposer: Any?, rawChanged: Any?): Any? {
        when (kind) {
            // Surface holding the screen setup content
            0 -> {
                val composer = rawComposer as xn0
                val changed = rawChanged as Int
                // composer.O gets the lowest bit and whether the low two bits differ from 2:
                // changed = 2 gives O(0, false), changed = 3 gives O(1, true); when O returns
                // false only composer.R() runs.
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // The kind-2 instance is wrapped by b23.I under a fixed integer key before
                    // being handed over.
                    n35.a(
                        ru4.c, null, jk0.a, 0L, 0.0f,
                        b23.I(1035967236, RoamingOrderConfirmationContent(activity, 2, 0), composer),
                        composer, 12583302, 122
                    )
                } else {
                    composer.R()
                }
                return Unit
            }

            // Themed root wrapping the surface
            1 -> {
                val composer = rawComposer as xn0
                val changed = rawChanged as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // Starting from kind 1, the chain is AppTheme, then kind 0, then kind 2.
                    AppThemeKt.AppTheme(
                        false, false,
                        b23.I(409461503, RoamingOrderConfirmationContent(activity, 0, 0), composer),
                        composer, 384
                    )
                } else {
                    composer.R()
                }
                return Unit
            }

            // Screen setup: view model, observers, order summary and price request
            2 -> {
                val composer = rawComposer as xn0
                val changed = rawChanged as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // The screen event is tracked with the account MSISDN before the view model
                    // exists.
                    val string = activity.getString(2131888900)
                    val sessionManager = activity.sessionManager
                    activity.trackEvent(string, sessionManager.getAccount().getMsisdn())
                    val provider = s04(
                        activity.viewModelStore,
                        activity.defaultViewModelProviderFactory,
                        activity.defaultViewModelCreationExtras
                    )
                    val reference = PurchaseYesRoamOrderConfirmationViewModel::class
                    val qualifiedName = reference.qualifiedName
                    // Only a class without a qualified name reaches this; the branch then returns
                    // null rather than Unit and skips all setup.
                    if (qualifiedName == null) {
                        bn1.l("Local and anonymous classes can not be ViewModels")
                        return null
                    }
                    // The key string follows the androidx ViewModelProvider default-key format, so
                    // the lookup matches the default key for this class in the activity's store.
                    val viewModel = provider.z(
                        reference,
                        "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName
                    ) as PurchaseYesRoamOrderConfirmationViewModel
                    // Stored first because every observer line below reads the view model back
                    // through this activity field.
                    activity.purchaseYesRoamOrderConfirmationViewModel = viewModel
                    // Ten view-model fields each get a RoamingOrderConfirmationObserver through
                    // their e method, with the activity; kinds 5 to 9 and then 0 to 4 are each
                    // used exactly once.
                    viewModel.isLoading.e(
                        activity,
                        FunctionObserver(13, RoamingOrderConfirmationObserver(activity, 5))
                    )
                    activity.purchaseYesRoamOrderConfirmationViewModel.errorBody.e(
                        activity,
                        FunctionObserver(13, RoamingOrderConfirmationObserver(activity, 6))
                    )
                    activity.purchaseYesRoamOrderConfirmationViewModel.throwable.e(
                        activity,
                        FunctionObserver(13, RoamingOrderConfirmationObserver(activity, 7))
                    )
                    activity.purchaseYesRoamOrderConfirmationViewModel.apiFailure.e(
                        activity,
                        FunctionObserver(13, RoamingOrderConfirmationObserver(activity, 8))
                    )
                    activity.purchaseYesRoamOrderConfirmationViewModel.sessionExpired.e(
                        activity,
                        FunctionObserver(13, RoamingOrderConfirmationObserver(activity, 9))
                    )
                    activity.purchaseYesRoamOrderConfirmationViewModel.serviceUnavailable.e(
                        activity,
                        FunctionObserver(13, RoamingOrderConfirmationObserver(activity, 0))
                    )
                    activity.purchaseYesRoamOrderConfirmationViewModel.addonPriceDetails.e(
                        activity,
                        FunctionObserver(13, RoamingOrderConfirmationObserver(activity, 1))
                    )
                    activity.purchaseYesRoamOrderConfirmationViewModel.purchaseResult.e(
                        activity,
                        FunctionObserver(13, RoamingOrderConfirmationObserver(activity, 2))
                    )
                    activity.purchaseYesRoamOrderConfirmationViewModel.purchaseError.e(
                        activity,
                        FunctionObserver(13, RoamingOrderConfirmationObserver(activity, 3))
                    )
                    activity.purchaseYesRoamOrderConfirmationViewModel.paymentStatus.e(
                        activity,
                        FunctionObserver(13, RoamingOrderConfirmationObserver(activity, 4))
                    )
                    // The list is the activity's own paymentDetailsList, changed in place; it is
                    // cleared only when a non-null pass arrives, so without one any earlier rows
                    // stay.
                    val list = activity.paymentDetailsList
                    val intent: Intent? = activity.intent
                    // receivedIntent is set even when the intent is null.
                    activity.receivedIntent = intent
                    if (intent != null && intent.hasExtra("roaming_pass_details")) {
                        val parcelableExtra =
                            intent.getParcelableExtra<PreBookRoamingPassDetails>("roaming_pass_details")
                        activity.roamingPassDetails = parcelableExtra
                        if (parcelableExtra != null) {
                            list.clear()
                            // Both analytics calls use the same price derived by toPrice from the
                            // pass amount; checkout is logged as step 1 with the "Charge to Bill"
                            // method.
                            activity.logViewItem(
                                parcelableExtra.getRoamingPass(),
                                RoamingOrderConfirmationActivity.toPrice(parcelableExtra.getAmount())
                            )
                            activity.logCheckout(
                                1,
                                parcelableExtra.getRoamingPass(),
                                RoamingOrderConfirmationActivity.toPrice(parcelableExtra.getAmount()),
                                "Charge to Bill"
                            )
                            // Rows are added in a fixed order: pass name, validity, tonnage,
                            // countries, then one of the period or activate-now rows.
                            list.add(
                                PaymentDetails(activity.getString(2131888451), parcelableExtra.getRoamingPass())
                            )
                            // Singular or plural day label for the validity period
                            if (parcelableExtra.getValidityDays() == 1) {
                                list.add(
                                    PaymentDetails(
                                        activity.getString(2131888723),
                                        parcelableExtra.getValidityDays().toString() + " " +
                                                activity.getString(2131887795)
                                    )
                                )
                            } else {
                                list.add(
                                    PaymentDetails(
                                        activity.getString(2131888723),
                                        parcelableExtra.getValidityDays().toString() + " " +
                                                activity.getString(2131887796)
                                    )
                                )
                            }
                            // Tonnage detail and its type are joined by a single space.
                            list.add(
                                PaymentDetails(
                                    activity.getString(2131887783),
                                    StringConcat.concat(
                                        parcelableExtra.getTonnageDetail(),
                                        " ",
                                        parcelableExtra.getTonnageDetailType()
                                    )
                                )
                            )
                            list.add(
                                PaymentDetails(activity.getString(2131887729), parcelableExtra.getDisplayCountries())
                            )
                            // This reads back the field just set to the non-null pass, so only the
                            // flow flag decides the row.
                            val details = activity.roamingPassDetails
                            // This check and the one below are opposites on the same flag, so
                            // exactly one of the dated-period row and the activate-now row is
                            // added.
                            if (details != null && !details.isPassActivateNowFlow()) {
                                val label = activity.getString(2131887788)
                                // The start and end display dates fill the two placeholders of a
                                // format string, in that order.
                                val period = String.format(
                                    activity.getString(2131888453),
                                    parcelableExtra.getDisplayServiceStartDate(),
                                    parcelableExtra.getDisplayServiceEndDate()
                                )
                                list.add(PaymentDetails(label, period))
                            }
                            if (activity.roamingPassDetails!!.isPassActivateNowFlow()) {
                                // This row has an empty label and only a value string.
                                list.add(PaymentDetails("", activity.getString(2131886171)))
                            }
                        }
                    }
                    // Rendered after the rows are built, so the first composition already sees
                    // them.
                    activity.OrderConfirmationScreen(0, composer)
                    // Without a network the no-internet dialog is shown and no price request is
                    // sent.
                    if (AppUtils.isNetworkAvailable(activity)) {
                        val dto = AddonPriceDetailDTO()
                        dto.setMsisdn(sessionManager.getAccount().getMsisdn())
                        dto.setAccountType(sessionManager.getAccount().getAccountType())
                        val details = activity.roamingPassDetails
                        // Offer code is null when no pass details were received.
                        dto.setOfferCode(details?.getAddonOfferCode())
                        val withYesBalance = true
                        dto.setWithYesBalance(withYesBalance)
                        val purchaseViewModel = activity.purchaseYesRoamOrderConfirmationViewModel
                        // The same true value marks the balance option on the request and is
                        // passed to isLoading.j before the request starts.
                        purchaseViewModel.isLoading.j(withYesBalance)
                        val app = MyYes4G.instance!!
                        // The result goes to ViewModelCallback with kind 1 for the same view model
                        // the observers above are attached to.
                        app.getRepository().getAddonPriceDetails(dto, null, ViewModelCallback(purchaseViewModel, 1))
                    } else {
                        AppUtils.showNoInternetDialog(activity, false)
                    }
                } else {
                    composer.R()
                }
                return Unit
            }

            // Recomposition callback for the screen content
            else -> {
                // The changed bits are cast but not read; the screen is re-rendered with
                // AppUtils.z0(1) as its first argument.
                val composer = rawComposer as xn0
                rawChanged as Int
                activity.OrderConfirmationScreen(AppUtils.z0(1), composer)
                return Unit
            }
        }
    }
}
