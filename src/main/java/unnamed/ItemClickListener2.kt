/*
 * A single click handler serves many list adapters. Each instance holds an adapter, a row position
 * and a kind code, and onClick switches on the kind. Each branch casts the adapter to the class
 * that kind expects, reads the item at the captured position and passes it to the adapter's host
 * screen or listener. Many branches first store the new selected index and refresh the adapter,
 * then notify the host, so the highlight is redrawn alongside the host's reaction. Some branches
 * change state that the host keeps, such as the running price totals on the accessories screen or
 * the chosen device on the filter screen; others start activities using request codes the host
 * owns, so results return to that host.
 */
package unnamed

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.addon.BuyAddOnsPopupActivity
import my.yes.myyes4g.activity.addon.UpgradePlanActivity
import my.yes.myyes4g.activity.buyplan.MultipleLineActivationSuccessActivity
import my.yes.myyes4g.activity.buyplan.MultipleLineOrderConfirmationActivity
import my.yes.myyes4g.activity.digitalproducts.DigitalProductAddOnsActivity
import my.yes.myyes4g.activity.ebill.EBillsActivity
import my.yes.myyes4g.activity.mnp.CheckPortingStatusDetailsActivity
import my.yes.myyes4g.activity.mnp.CheckPortingStatusHistoryActivity
import my.yes.myyes4g.activity.mnp.CheckPortingStatusVerifyDetailsActivity
import my.yes.myyes4g.activity.mnp.MnpSwitchToYesActivity
import my.yes.myyes4g.activity.mnp.MnpWelcomeActivity
import my.yes.myyes4g.activity.payment.FpxBankTypesPopupActivity
import my.yes.myyes4g.activity.planupgrade.DeviceExtraAccessoriesActivity
import my.yes.myyes4g.activity.planupgrade.DevicePlanPaymentTypeActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionWithDeviceAndPlanActivity
import my.yes.myyes4g.activity.simactivation.KopiSimPlanSelectionActivity
import my.yes.myyes4g.activity.simactivation.NumberSelectionActivity
import my.yes.myyes4g.activity.supplementaryline.SupplementaryLineNumberSelectionListActivity
import my.yes.myyes4g.activity.yesroam.ActiveRoamingPassDetailsActivity
import my.yes.myyes4g.activity.yesroam.RoamingAddonDetailsActivity
import my.yes.myyes4g.model.AttachmentDocument
import my.yes.myyes4g.model.MnpOptions
import my.yes.myyes4g.model.MultiLinePrincipalPlan
import my.yes.myyes4g.model.MultiLineSupplementaryPlan
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.dpms.digitalproducts.Product
import my.yes.myyes4g.webservices.response.yesshop.addonlist.AddonDetails
import my.yes.myyes4g.webservices.response.yesshop.preloginpagedetails.PreLoginBanner
import my.yes.myyes4g.webservices.response.yesshop.preloginpagedetails.TestSignUpSection
import my.yes.myyes4g.webservices.response.yesshop.productaccessories.ProductAccessoriesDetails
import my.yes.myyes4g.webservices.response.yesshop.productlist.ProductDetails
import my.yes.myyes4g.webservices.response.yesshop.productviewbybundles.Capacity
import my.yes.myyes4g.webservices.response.yesshop.productviewbybundles.DeviceBundleMap
import my.yes.myyes4g.webservices.response.yesshop.productviewbybundles.DeviceColor
import my.yes.myyes4g.webservices.response.ytlservice.billsummary.BillInfoList
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.AccountInfoList
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList
import my.yes.myyes4g.webservices.response.ytlservice.getipayippinstallment.IppBankData
import my.yes.myyes4g.webservices.response.ytlservice.getkopiplanlist.PrepaidAndPostpaidPlanDetails
import my.yes.myyes4g.webservices.response.ytlservice.getmnpstatus.NumberPortStatusDetailList
import my.yes.myyes4g.webservices.response.ytlservice.getroamingdetails.RoamingDataSummary
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.MultilineOrderDetail
import unnamed.Analytics as CleverTapHelper
import unnamed.CommonUtils as AppUtils3

/**
 * All three values are fixed at construction. Position is an index captured when the listener was
 * made, not looked up at click time. If the list is reordered or shrinks while this listener is
 * still attached, the click reads whatever item now sits at that index, or throws if the index is
 * past the end.
 */
class ItemClickListener2(
    @JvmField val target: RecyclerView.Adapter<*>,
    @JvmField val position: Int,
    @JvmField val kind: Int
) : View.OnClickListener {

    /**
     * The clicked view is never read; everything comes from target, position and kind. Each branch
     * casts with as, so pairing a kind with the wrong adapter class throws ClassCastException.
     * Kind 0 is the only branch that catches exceptions.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val listAdapter = target as MultiViewTypeAdapter
                // Concatenating onto a string literal turns a null msisdn into the text null
                // instead of passing null. Any failure in the casts, the !! on items or the host
                // call is only printed, so the click then has no visible effect.
                try {
                    (listAdapter.host as AccountSelectionListener).onAccountSelected("" + (listAdapter.items!![position] as AccountInfoList).msisdn)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            1 -> {
                val holder = target as PassListAdapter
                // The !! means this branch throws if the adapter was built without its secondary
                // callback. That callback is the activity supplying the roaming details and both
                // request codes used below.
                val ctx = holder.secondaryCallback!!
                val details = holder.primaryItems[position] as RoamingDataSummary
                // The list-level timestamp is copied onto the tapped pass before it is put into
                // the intent, so the timestamp travels with the parceled pass.
                details.currentTimestamp = ctx.roamingDetails.currentTimestamp
                // displayRelativeTime picks the screen. An active pass opens the active details
                // screen with the full roaming details and returns under requestRoamingRates.
                // Otherwise the add-on details screen opens without the roaming details and
                // returns under requestAddonDetails. Both screens receive the roamingPassEnabled
                // flag.
                if (details.displayRelativeTime) {
                    CleverTapHelper.pushSimpleEvent("myyes-roaming-active-details-view")
                    ctx.startActivityForResult(
                        Intent(ctx, ActiveRoamingPassDetailsActivity::class.java)
                            .putExtra("roaming_addon_details", details)
                            .putExtra("roaming_details", ctx.roamingDetails)
                            .putExtra("roaming_pass_enabled", ctx.roamingDetails.roamingPassEnabled),
                        ctx.requestRoamingRates
                    )
                } else {
                    ctx.startActivityForResult(
                        Intent(ctx, RoamingAddonDetailsActivity::class.java)
                            .putExtra("roaming_addon_details", details)
                            .putExtra("roaming_pass_enabled", ctx.roamingDetails.roamingPassEnabled),
                        ctx.requestAddonDetails
                    )
                }
            }
            2 -> {
                val holderplan = target as PlanListAdapter
                // The selected index is set before notifyDataSetChanged so the rebind draws the
                // new highlight; the host then receives the tapped package.
                holderplan.selectedPosition = position
                holderplan.notifyDataSetChanged()
                (holderplan.host as UpgradePlanActivity).onAddonListReceived(holderplan.items[position] as AddonPackageInfoList)
            }
            3 -> {
                // Tapping an accessory flips its selection, then moves four totals, which are
                // stored as strings, up or down by that accessory's bundle amounts. Example:
                // totalAmount 100.0 with planValue 20, sst 1.2 and roundedSST 0.01. Selecting
                // gives a totalAmount of 120.0 and adds 21.21 to grandTotalAmount, 1.2 to
                // totalSstAmount and 0.01 to roundingAdjustmentAmount. Deselecting subtracts the
                // same amounts, so two taps return to the start, apart from double rounding.
                val accAdapter = target as AccessorySelection
                val accList = accAdapter.items
                val item = accList[position] as ProductAccessoriesDetails
                item.isSelected = !item.isSelected
                accAdapter.notifyItemChanged(position)

                val actAcc = accAdapter.listener as DeviceExtraAccessoriesActivity
                // The item is read again after the toggle, so isSelected here is the new state,
                // and the branch below adds on select and subtracts on deselect.
                val selAcc = accList[position] as ProductAccessoriesDetails
                val isSelected = selAcc.isSelected
                val bundle = selAcc.accessoriesBundleList

                if (isSelected) {
                    if (bundle != null) {
                        actAcc.planUpgradeAndConversion.totalAmount = "" + (actAcc.planUpgradeAndConversion.totalAmount!!.toDouble() + bundle.planValue)
                        actAcc.planUpgradeAndConversion.grandTotalAmount = "" + (actAcc.planUpgradeAndConversion.grandTotalAmount!!.toDouble() + bundle.planValue + bundle.sst + bundle.roundedSST)
                        actAcc.planUpgradeAndConversion.totalSstAmount = "" + (actAcc.planUpgradeAndConversion.totalSstAmount!!.toDouble() + bundle.sst)
                        actAcc.planUpgradeAndConversion.roundingAdjustmentAmount = "" + (actAcc.planUpgradeAndConversion.roundingAdjustmentAmount!!.toDouble() + bundle.roundedSST)
                    }
                } else {
                    if (bundle != null) {
                        actAcc.planUpgradeAndConversion.totalAmount = "" + (actAcc.planUpgradeAndConversion.totalAmount!!.toDouble() - bundle.planValue)
                        actAcc.planUpgradeAndConversion.grandTotalAmount = "" + (actAcc.planUpgradeAndConversion.grandTotalAmount!!.toDouble() - bundle.planValue - bundle.sst - bundle.roundedSST)
                        actAcc.planUpgradeAndConversion.totalSstAmount = "" + (actAcc.planUpgradeAndConversion.totalSstAmount!!.toDouble() - bundle.sst)
                        actAcc.planUpgradeAndConversion.roundingAdjustmentAmount = "" + (actAcc.planUpgradeAndConversion.roundingAdjustmentAmount!!.toDouble() - bundle.roundedSST)
                    }
                }
                // Only the plain total is shown from this branch, passed first through formatPrice
                // and then formatCurrency; refreshPaymentSummary runs after all four totals are
                // updated.
                actAcc.binding.content.totalText.text =
                    EdgeToEdgeHelper.formatCurrency(FeatureFlags.formatPrice(actAcc.planUpgradeAndConversion.totalAmount), false)
                actAcc.refreshPaymentSummary()
            }
            // Kinds 4 and 5 share DeviceOptionAdapter and differ only in the item class and the
            // fragment method. After the cast, target is smart-cast, so the next lines use it as
            // that adapter.
            4 -> {
                (target as DeviceOptionAdapter).selectedPosition = position
                target.notifyDataSetChanged()
                target.fragment.updateCapacity(target.items[position] as Capacity)
            }
            5 -> {
                (target as DeviceOptionAdapter).selectedPosition = position
                target.notifyDataSetChanged()
                target.fragment.updateColor(target.items[position] as DeviceColor)
            }
            // This mirrors kind 3 for add-ons, using addonBundleList, with the same add-on-select
            // and subtract-on-deselect arithmetic. Both kinds change the totals on the same
            // activity object, so their arithmetic has to stay identical.
            6 -> {
                val addAdapter = target as AddonSelection
                val addList = addAdapter.items
                val item = addList[position] as AddonDetails
                item.isSelected = !item.isSelected
                addAdapter.notifyItemChanged(position)

                val actAdd = addAdapter.listener as DeviceExtraAccessoriesActivity
                val selAdd = addList[position] as AddonDetails
                val isSel = selAdd.isSelected
                val bund = selAdd.addonBundleList

                if (isSel) {
                    if (bund != null) {
                        actAdd.planUpgradeAndConversion.totalAmount = "" + (actAdd.planUpgradeAndConversion.totalAmount!!.toDouble() + bund.planValue)
                        actAdd.planUpgradeAndConversion.grandTotalAmount = "" + (actAdd.planUpgradeAndConversion.grandTotalAmount!!.toDouble() + bund.planValue + bund.sst + bund.roundedSST)
                        actAdd.planUpgradeAndConversion.totalSstAmount = "" + (actAdd.planUpgradeAndConversion.totalSstAmount!!.toDouble() + bund.sst)
                        actAdd.planUpgradeAndConversion.roundingAdjustmentAmount = "" + (actAdd.planUpgradeAndConversion.roundingAdjustmentAmount!!.toDouble() + bund.roundedSST)
                    }
                } else {
                    if (bund != null) {
                        actAdd.planUpgradeAndConversion.totalAmount = "" + (actAdd.planUpgradeAndConversion.totalAmount!!.toDouble() - bund.planValue)
                        actAdd.planUpgradeAndConversion.grandTotalAmount = "" + (actAdd.planUpgradeAndConversion.grandTotalAmount!!.toDouble() - bund.planValue - bund.sst - bund.roundedSST)
                        actAdd.planUpgradeAndConversion.totalSstAmount = "" + (actAdd.planUpgradeAndConversion.totalSstAmount!!.toDouble() - bund.sst)
                        actAdd.planUpgradeAndConversion.roundingAdjustmentAmount = "" + (actAdd.planUpgradeAndConversion.roundingAdjustmentAmount!!.toDouble() - bund.roundedSST)
                    }
                }
                actAdd.binding.content.totalText.text =
                    EdgeToEdgeHelper.formatCurrency(FeatureFlags.formatPrice(actAdd.planUpgradeAndConversion.totalAmount), false)
                actAdd.refreshPaymentSummary()
            }
            // Tapping the selected row clears the selection to -1, and tapping any other row
            // selects it. With row 2 selected, tapping 2 gives -1 and tapping 4 gives 4.
            7 -> {
                val old = (target as FilterAdapter).selectedPosition
                target.selectedPosition = if (old == position) -1 else position
                target.notifyDataSetChanged()
            }
            // Devices whose deviceStatus counts as unavailable are ignored entirely. Otherwise the
            // tapped product becomes the fragment's selection, a screen view is tracked, and the
            // brand, name and id are copied onto the shared upgrade object before a network
            // request for the next step.
            8 -> {
                val planAdapter = target as PlanListAdapter
                val detail = planAdapter.items[position] as ProductDetails
                if (!DeviceFilterFragment.isUnavailable(detail.deviceStatus)) {
                    val devFrag = planAdapter.host as DeviceFilterFragment
                    devFrag.selectedProduct = detail
                    val ctx = devFrag.hostActivity
                    // The tracking label is a string resource followed by the capitalized brand in
                    // parentheses, and it is tracked with the account's msisdn, which may be null.
                    val label = StringFormatter.join(ctx.getString(2131887201), " (", PlanListText.capitalizeWords(detail.deviceBrand), ")")
                    ctx.trackScreenWithUser(label, devFrag.planUpgradeAndConversion.accountInfoList?.msisdn)
                    devFrag.planUpgradeAndConversion.selectedDeviceBrandCDN = PlanListText.capitalizeWords(detail.deviceBrand)
                    devFrag.planUpgradeAndConversion.selectedDeviceNameCDN = detail.deviceName
                    devFrag.planUpgradeAndConversion.selectedDeviceIdCDN = detail.id

                    // isBroadbandPlan is recorded before the branch, so both paths leave it set on
                    // the shared upgrade object.
                    devFrag.planUpgradeAndConversion.isBroadbandPlan = detail.isBroadband
                    if (detail.isBroadband) {
                        CleverTapHelper.pushEvent("myyes-upgrade-plan&device-device",
                            hashMapOf<String, Any>("package_device" to "" + detail.deviceName))
                        devFrag.planUpgradeAndConversion.deviceRrpCDN = detail.bbCapacityRrp
                        devFrag.planUpgradeAndConversion.selectedDeviceImgPathCDN = detail.singleImgPath
                        val bundles = detail.finalFilterBundleList
                        // The broadband path needs both a non-empty bundle list and a non-empty
                        // bbPartNo. If either is missing, an error dialog appears and no request
                        // is made.
                        if (!bundles.isNullOrEmpty() && !detail.bbPartNo.isNullOrEmpty()) {
                            val bbPartNo = detail.bbPartNo
                            val bundleList = detail.finalFilterBundleList
                            // When offline, only an alert is shown, and loadingState is never set
                            // to true.
                            if (AppUtils3.isNetworkConnected(devFrag.hostActivity)) {
                                val viewModel = devFrag.viewModel
                                val msisdn = devFrag.planUpgradeAndConversion.accountInfoList?.msisdn
                                val recontractEligible = devFrag.planUpgradeAndConversion.responseCheckRecontractEligibility?.etcRecontractEligible
                                // show the loading state before the request starts
                                viewModel.loadingState.value = true
                                // The !! on bbPartNo and bundleList rests on the emptiness checks
                                // above, while msisdn and recontractEligible may still be null.
                                // DeviceListCallback is given 2 here and 1 in the non-broadband
                                // path.
                                MyYes4G.instance.mobileSelfCareRepository.getTargetConversionPlanListDetails(
                                    msisdn, bbPartNo!!, bundleList!!, recontractEligible,
                                    DeviceListCallback(viewModel, 2))
                            } else {
                                AppUtils3.showAlertDialog(devFrag.hostActivity, false)
                            }
                        } else {
                            devFrag.showErrorDialog(devFrag.getString(2131886330))
                        }
                    } else {
                        val bundles = detail.finalFilterBundleList
                        // In the non-broadband path, an empty or null bundle list does nothing at
                        // all, with no error dialog.
                        if (!bundles.isNullOrEmpty()) {
                            val id = detail.id
                            val bundleList = detail.finalFilterBundleList!!
                            if (AppUtils3.isNetworkConnected(devFrag.hostActivity)) {
                                val viewModel = devFrag.viewModel
                                viewModel.loadingState.value = true
                                MyYes4G.instance.yesShopRepository.getProductViewByBundles(
                                    id, bundleList, DeviceListCallback(viewModel, 1))
                            } else {
                                AppUtils3.showAlertDialog(devFrag.hostActivity, false)
                            }
                        }
                    }
                }
            }
            9 -> {
                (target as ReloadPlanAdapter).selectedIndex = position
                target.notifyDataSetChanged()
                val sh = target.host as DeviceConversionBottomSheet
                sh.bindConversionDetails(target.items[position] as PlanUpgradeAndConversion)
            }
            10 -> {
                val holderplan = target as PlanListAdapter
                holderplan.selectedPosition = position
                val planFrag = holderplan.host as DevicePlanContractTypeFragment
                val planBundle = holderplan.items[position] as DeviceBundleMap
                // The upgrade object and the chosen bundle type are written to preferences before
                // the fragment is swapped for the summary. notifyDataSetChanged runs only after
                // that swap.
                PrefUtils.savePlanUpgradeAndConversion(MyYes4G.instance, planFrag.planUpgrade)
                PrefUtils.saveString(MyYes4G.instance, "selected_contract_type_plan_plus_device", planBundle.planBundleType)
                (planFrag.hostActivity as PlanUpgradeAndConversionWithDeviceAndPlanActivity)
                    .replaceFragment(false, PlanUpgradeSummaryFragment(), "tag_device_plan_list")
                holderplan.notifyDataSetChanged()
            }
            11 -> {
                val holderplan = target as PlanListAdapter
                val summaryFrag = holderplan.host as PlanUpgradeSummaryFragment
                // The bottom sheet receives every entry of the fragment's conversionList whose
                // type and status equal the tapped item's, ignoring case. For type Contract and
                // status new, an entry CONTRACT/NEW is kept and Contract/old is dropped. Kotlin's
                // nullable equals counts two nulls as equal, so null type or status match other
                // nulls. A null or empty conversionList still shows the sheet, with an empty list.
                val bundle = holderplan.items[position] as PlanUpgradeAndConversion
                val sheet = DeviceConversionBottomSheet()
                val args = Bundle()
                val type = bundle.planBundleTypeCDN
                val status = bundle.bundleStatusCDN
                val filtered = ArrayList<PlanUpgradeAndConversion>()
                val all = summaryFrag.conversionList
                if (!all.isNullOrEmpty()) {
                    for (o in all) {
                        // The list is loosely typed, so each element is cast, and a non-conversion
                        // element throws.
                        val candidate = o as PlanUpgradeAndConversion
                        if (candidate.planBundleTypeCDN.equals(type, ignoreCase = true) && candidate.bundleStatusCDN.equals(status, ignoreCase = true))
                            filtered.add(candidate)
                    }
                }
                args.putParcelableArrayList("plan_device_plan_details", filtered)
                sheet.arguments = args
                sheet.show(summaryFrag.childFragmentManager, "tag_device_details")
            }
            12 -> {
                val digiAdapter = target as PlanListAdapter
                digiAdapter.selectedPosition = position
                digiAdapter.notifyDataSetChanged()
                (digiAdapter.host as DigitalProductAddOnsActivity)
                    .bindProduct(digiAdapter.items[position] as Product)
            }
            // A bill already downloaded opens directly from its file name. Otherwise the three
            // pending flags are cleared, and the bill and its index are stored on the activity
            // before any download or permission request.
            13 -> {
                val billAdapter = target as MultiViewTypeAdapter
                val list = billAdapter.items!!
                val alreadyDownloaded = (list[position] as BillInfoList).isBillDownloaded
                val billAct = billAdapter.host as EBillsActivity
                if (alreadyDownloaded) {
                    val fileName = (list[position] as BillInfoList).billFileName
                    billAct.showDownloadMessage()
                    billAct.openPdf(fileName, false)
                } else {
                    val bill = list[position] as BillInfoList
                    billAct.openDialogPending = false
                    billAct.sharePending = false
                    billAct.pendingDownload = false
                    billAct.selectedBill = bill
                    billAct.billIndex = position
                    // From Android 13 (TIRAMISU) the download starts straight away. On older
                    // versions it starts here only when requestPermissions returns true for both
                    // storage permissions; otherwise this branch does nothing more.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        billAct.downloadBill(bill, position)
                    } else {
                        if (billAct.permissionHelper.requestPermissions(billAct, billAct.permissionRequestCode, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
                            billAct.downloadBill(bill, position)
                        }
                    }
                }
            }
            14 -> {
                val fpxAdapter = target as PlanListAdapter
                fpxAdapter.selectedPosition = position
                fpxAdapter.notifyDataSetChanged()
                val fpxAct = fpxAdapter.host as FpxBankTypesPopupActivity
                fpxAct.selectedBank = fpxAdapter.items[position] as FpxDataList
                // The confirm button is enabled and restyled only after a bank is chosen, and the
                // choice is held in selectedBank for later use.
                fpxAct.binding.btnConfirm.isEnabled = true
                fpxAct.binding.btnConfirm.setBackgroundResource(2131231590)
                fpxAct.binding.btnConfirm.setTextColor(-0x1)
            }
            15 -> {
                val docAdapter = target as MultiTypeRecyclerAdapter
                // For this kind, the adapter's items field holds the attachment listener and
                // primary holds the document list. Deletion passes both the row position and the
                // document's id.
                val internalAdapter = docAdapter.items as AttachmentListener
                internalAdapter.onDeleteAttachment(position, ((docAdapter.primary as List<*>)[position] as AttachmentDocument).documentID)
            }
            16 -> {
                (target as ProductSectionAdapter).host.handleDeepLink(
                    (target.items[position] as TestSignUpSection).redirectionLink
                )
            }
            17 -> {
                val payAdapter = target as PlanListAdapter
                val cardDetails = (payAdapter.items[position] as IppBankData).ippCreditCardDetails
                val payAct = payAdapter.host as DevicePlanPaymentTypeActivity
                // The card details are read before the gate, but the credit-card screen opens only
                // when isClickAllowed returns true.
                if (payAct.isClickAllowed()) {
                    payAct.openIppCreditCard(true, cardDetails)
                }
            }
            18 -> {
                val kopiAdapter = target as PlanListAdapter
                val kopiAct = kopiAdapter.host as KopiSimPlanSelectionActivity
                val planDetails = kopiAdapter.items[position] as PrepaidAndPostpaidPlanDetails
                kopiAct.trackScreenView(kopiAct.getString(2131886667) + " " + planDetails.planName)
                // The four plan fields are copied only when verifySimDetails is non-null, while
                // catalogImg is set regardless. The whole registration object then goes to number
                // selection and returns under numberSelectionRequestCode.
                kopiAct.simRegistrationData.verifySimDetails?.planType = planDetails.planType
                kopiAct.simRegistrationData.verifySimDetails?.planName = planDetails.planName
                kopiAct.simRegistrationData.verifySimDetails?.productCode = planDetails.mobilePlanId
                kopiAct.simRegistrationData.verifySimDetails?.isMnpTemporaryNumberAllowed = planDetails.isMnpTemporaryNumberAllowed
                kopiAct.simRegistrationData.catalogImg = planDetails.catalogImg
                kopiAct.startActivityForResult(
                    Intent(kopiAct, NumberSelectionActivity::class.java)
                        .putExtra("sim_registration_data", kopiAct.simRegistrationData),
                    kopiAct.numberSelectionRequestCode)
            }
            19 -> {
                val mnpAdapter = target as MultiTypeRecyclerAdapter
                // In this branch the roles are the reverse of kinds 15 and 20. Here `primary` holds
                // the activity and `items` holds the list.
                val mnpAct = mnpAdapter.primary as CheckPortingStatusHistoryActivity
                // The porting record is passed whole, and the details screen returns under
                // refreshRequestCode.
                val portStatus = (mnpAdapter.items as List<*>)[position] as NumberPortStatusDetailList
                mnpAct.startActivityForResult(
                    Intent(mnpAct, CheckPortingStatusDetailsActivity::class.java)
                        .putExtra("mnp_status_details", portStatus),
                    mnpAct.refreshRequestCode)
            }
            // Items and primary swap roles again here: items is the welcome activity and primary
            // is the option list. Only two tags act; any other tag does nothing. Both destinations
            // return under the same mnpRequestCode.
            20 -> {
                val mnpAdapter = target as MultiTypeRecyclerAdapter
                val mnpWelcome = mnpAdapter.items as MnpWelcomeActivity
                val option = (mnpAdapter.primary as List<*>)[position] as MnpOptions
                val reqCode = mnpWelcome.mnpRequestCode
                val option1 = option.tag
                if (option1 == "tag_switch_to_yes") {
                    // Switching needs at least one account. Without one, the snackbar message
                    // depends on the saved plan_account_status: a non-empty status other than
                    // ACTIVE (for example SUSPENDED) shows one message, and an empty status or
                    // ACTIVE shows the other.
                    if (mnpWelcome.userSession.accounts.isEmpty()) {
                        if (!TextUtils.isEmpty(PrefUtils.readString(mnpWelcome, "plan_account_status")) &&
                            !PrefUtils.readString(mnpWelcome, "plan_account_status").equals("ACTIVE", ignoreCase = true)) {
                            AppUtils3.showLimitedSnackbar(mnpWelcome.binding.coordinatorRoot, mnpWelcome.getString(2131886290))
                        } else {
                            AppUtils3.showLimitedSnackbar(mnpWelcome.binding.coordinatorRoot, mnpWelcome.getString(2131886420))
                        }
                    } else {
                        mnpWelcome.startActivityForResult(Intent(mnpWelcome, MnpSwitchToYesActivity::class.java), reqCode)
                    }
                } else if (option1 == "tag_check_status") {
                    mnpWelcome.startActivityForResult(Intent(mnpWelcome, CheckPortingStatusVerifyDetailsActivity::class.java), reqCode)
                }
            }
            21 -> {
                val listAdapter = target as MultiViewTypeAdapter
                // No selection is stored here; the tapped account goes straight to the host's
                // onItemClick.
                val clickHost = listAdapter.host as OnItemClickListener2
                val setLineSelected = listAdapter.items!![position]
                clickHost.onItemClick(setLineSelected as AccountInfoList)
            }
            22 -> {
                val adapter = target as MultiLinePlanAdapter
                val list = adapter.primary as List<*>
                val confirmAct = adapter.listener as MultipleLineOrderConfirmationActivity
                // The dialog type depends on the list size and supplementary lines. A single
                // principal plan always gives 3. With several plans, one without supplementary
                // lines gives 1 and one with them gives 0. Kind 24 uses 2 for a supplementary
                // line. Each call passes the plan's uniqueId.
                val plan = list[position] as MultiLinePrincipalPlan
                val suppList = plan.supplementaryPlanList
                if (suppList.isNullOrEmpty()) {
                    if (list.size == 1) {
                        confirmAct.showConfirmationDialog(3, plan.uniqueId)
                    } else {
                        confirmAct.showConfirmationDialog(1, plan.uniqueId)
                    }
                } else {
                    if (list.size == 1) {
                        confirmAct.showConfirmationDialog(3, plan.uniqueId)
                    } else {
                        confirmAct.showConfirmationDialog(0, plan.uniqueId)
                    }
                }
            }
            23 -> {
                val adapter = target as MultiViewTypeAdapter
                val successAct = adapter.host as MultipleLineActivationSuccessActivity
                // The activation record's assigned msisdn is the only value passed to showError.
                val lineDetail = adapter.items!![position] as MultilineOrderDetail
                successAct.showError(lineDetail.assignedMsisdn)
            }
            24 -> {
                val adapter = target as MultiLinePlanAdapter
                // A supplementary row reaches the confirmation activity through two levels. This
                // adapter's listener is a callback whose parentAdapter is the outer plan adapter,
                // and the outer adapter's listener is the activity.
                val outerCallback = adapter.listener as SupplementaryItemCallback
                val suppPlan = (adapter.primary as List<*>)[position] as MultiLineSupplementaryPlan
                val innerAdapter = (outerCallback.parentAdapter as MultiLinePlanAdapter).listener as MultipleLineOrderConfirmationActivity
                innerAdapter.showConfirmationDialog(2, suppPlan.uniqueId)
            }
            25 -> {
                val bannerAdapter = target as ProductSectionAdapter
                val newPlanAct = bannerAdapter.host
                val deeplink = (bannerAdapter.items[position] as PreLoginBanner).redirectionLink
                // The screen view is logged before the banner's deep link is handled.
                newPlanAct.logScreenViewEvent(newPlanAct.getString(2131887225))
                newPlanAct.handleDeepLink(deeplink)
            }
            26 -> {
                val ewalletAdapter = target as EwalletAdapter
                // Kinds 26 and 27 both use EwalletAdapter's selection but differ in host and item
                // class: a wallet for a selection listener, or an add-on package for the buy
                // popup.
                ewalletAdapter.selectedPosition = position
                ewalletAdapter.notifyDataSetChanged()
                val selector = ewalletAdapter.host as EwalletSelectionListener
                val ewalletDtls = ewalletAdapter.items[position] as RmEwallet
                selector.onEwalletSelected(ewalletDtls)
            }
            27 -> {
                val ewalletAdapter = target as EwalletAdapter
                ewalletAdapter.selectedPosition = position
                ewalletAdapter.notifyDataSetChanged()
                val ewalletListener = ewalletAdapter.host as BuyAddOnsPopupActivity
                ewalletListener.onAddonListReceived(ewalletAdapter.items[position] as AddonPackageInfoList)
            }
            28 -> {
                val addonAdapter = target as AddonListAdapter
                val addonList = addonAdapter.items
                // No selection index is changed; the package goes only to the adapter's
                // clickListener.
                addonAdapter.clickListener.onAddonListReceived(addonList[position] as AddonPackageInfoList)
            }
            else -> {
                // Every kind outside 0 to 28, negatives included, lands here, and the adapter must
                // be a PlanListAdapter whose items are Strings.
                val numberAdapter = target as PlanListAdapter
                numberAdapter.selectedPosition = position
                numberAdapter.notifyDataSetChanged()
                // The nullable cast lets a null host through, so the selection still updates but
                // the button is left alone; a host of any other class throws.
                val phoneAct = numberAdapter.host as SupplementaryLineNumberSelectionListActivity?
                if (phoneAct != null) {
                    phoneAct.selectedNumber = numberAdapter.items[position] as String
                    phoneAct.binding.submitButton.isEnabled = true
                    phoneAct.binding.submitButton.setTextColor(-0x1)
                    phoneAct.binding.submitButton.setBackgroundResource(2131231590)
                }
            }
        }
    }
}
