/*
 * Applies each kind of result delivered to a DeviceFilterFragment, with the constructor index
 * choosing which kind one instance handles. Results arrive as Any? and are cast to the type that
 * index expects, and a null result does nothing in every case. Handled results update the
 * fragment's product list, its planUpgradeAndConversion state and saved preferences. They can also
 * open follow-up screens, start a further product request, or show error, info, logout and
 * no-internet dialogs through the fragment and its host activity.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionWithDeviceAndPlanActivity
import my.yes.myyes4g.model.AccountBillInfo
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.yesshop.broadbandviewbundle.ResponseBroadbandViewByBundles
import my.yes.myyes4g.webservices.response.yesshop.productlist.ProductDetails
import my.yes.myyes4g.webservices.response.yesshop.productviewbybundles.DeviceBundleList
import my.yes.myyes4g.webservices.response.yesshop.productviewbybundles.DeviceBundleMap
import my.yes.myyes4g.webservices.response.yesshop.productviewbybundles.ResponseProductViewByBundles
import my.yes.myyes4g.webservices.response.ytlservice.gettargetbundleplanconversionlist.ResponseGetTargetBundlePlanConversionList
import my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplanlistdetails.ResponseGetTargetConversionPlanListDetails

/**
 * Each instance handles one result kind. The index is fixed at construction, and invoke must
 * receive the type that case casts to, or a ClassCastException is thrown.
 */
class PlanUpgradeResultHandler(
    val fragment: DeviceFilterFragment,
    val index: Int
) : Function1<Any?, Unit> {

    /**
     * Branches dereference hostActivity with !!, so the fragment must still be attached to its
     * host when the result arrives.
     */
    override fun invoke(result: Any?) {
        when (index) {
            0 -> {
                // Index 0: a product list replaces the fragment's products and becomes the
                // adapter's data. An empty list shows the no-record dialog instead.
                val products = fragment.products
                val filterList = result as ArrayList<ProductDetails>?
                filterList?.let {
                    if (it.isNotEmpty()) {
                        if (it.size > 1) {
                            // Sorting happens in place before copying, so products, the adapter
                            // and the passed list all share one order. A list of one element skips
                            // sorting.
                            it.sortWith(ProductComparator(12))
                        }
                        products.clear()
                        products.addAll(it)
                        val adapter = PlanListAdapter(fragment.hostActivity!!, it, fragment)
                        // The adapter is kept on the fragment and is also set on the RecyclerView
                        // in binding.thirdView, if the binding exists.
                        fragment.adapter = adapter
                        (fragment.binding?.thirdView as RecyclerView?)?.adapter = adapter
                    }
                    else {
                        fragment.showErrorDialog(fragment.getString(R.string.commin_no_record_found))
                    }
                }
            }
            1 -> {
                // Index 1: copies account number, package, base plan name and eSIM flag into
                // planUpgradeAndConversion; null leaves that state as it was.
                val accountInfo = result as AccountBillInfo?
                accountInfo?.let {
                    fragment.planUpgradeAndConversion.currentRunningAccountNumber = it.accountNumber
                    fragment.planUpgradeAndConversion.currentRunningPackageName = it.packageName
                    fragment.planUpgradeAndConversion.currentRunningPlanName = it.basePlanName
                    fragment.planUpgradeAndConversion.eSimUser = it.eSimUser
                } ?: run {
                }
            }
            2 -> {
                val isSuccess = result as Boolean?
                isSuccess?.let {
                    // Index 2: only true shows the failure dialog, and false is ignored.
                    if (it) {
                        fragment.showErrorDialog(fragment.getString(R.string.commin_fail))
                    }
                }
            }
            3 -> {
                val conversion = result as ResponseGetTargetBundlePlanConversionList?
                conversion?.let {
                    // Index 3: the native-SIM flag is saved first, whatever the list holds.
                    PrefUtils.saveBoolean(MyYes4G.instance, "is_native_sim_user_flag_upgrade", it.nativeSimUserFlag)
                    val planConversionDtoList = it.planConversionDtoList
                    planConversionDtoList?.let { list ->
                        if (!list.isEmpty()) {
                            // Only a non-empty list replaces the stored conversion list. An empty
                            // or null list shows the server's displayResponseMessage, or the
                            // no-record text when that message is empty.
                            fragment.planUpgradeAndConversion.planConversionDtoList = it.planConversionDtoList
                        }
                        else {
                            if (!TextUtils.isEmpty(it.displayResponseMessage)) {
                                fragment.showErrorDialog(it.displayResponseMessage)
                            }
                            else {
                                fragment.showErrorDialog(fragment.getString(R.string.commin_no_record_found))
                            }
                        }
                    } ?: run {
                        if (!TextUtils.isEmpty(it.displayResponseMessage)) {
                            fragment.showErrorDialog(it.displayResponseMessage)
                        }
                        else {
                            fragment.showErrorDialog(fragment.getString(R.string.commin_no_record_found))
                        }
                    }
                }
            }
            4 -> {
                val handled = result as Boolean?
                handled?.let {
                    // Index 4: any non-null Boolean, true or false, triggers the session logout
                    // dialog.
                    fragment.hostActivity!!.showSessionLogoutDialog()
                }
            }
            5 -> {
                val progress = result as Boolean?
                progress?.let {
                    // Index 5: true calls notifyHost and false calls refreshHost.
                    if (it) {
                        fragment.notifyHost()
                    }
                    else {
                        fragment.refreshHost()
                    }
                }
            }
            6 -> {
                val error = result as Boolean?
                error?.let {
                    // Index 6: as in index 4, the value itself is not read; any non-null Boolean
                    // shows the no-internet dialog.
                    fragment.hostActivity!!.showNoInternetDialog()
                }
            }
            7 -> {
                val variants = result as List<ResponseProductViewByBundles>?
                variants?.let {
                    if (!it.isEmpty()) {
                        // Index 7: only the first response's colorList is checked. When it has
                        // entries, the state is saved and the whole list, copied into an ArrayList
                        // under "device_info", is shown in a DeviceDetailsFragment dialog. A null
                        // or empty colorList gives the no-record info dialog, while an empty
                        // response list gives the generic error.
                        val list = it[0].colorList
                        if (list != null && !list.isEmpty()) {
                            PrefUtils.savePlanUpgradeAndConversion(MyYes4G.instance, fragment.planUpgradeAndConversion)
                            val fragment2 = DeviceDetailsFragment()
                            val bundle = Bundle()
                            bundle.putParcelableArrayList(
                                "device_info",
                                ArrayList<ResponseProductViewByBundles>(it)
                            )
                            fragment2.arguments = bundle
                            fragment2.show(fragment.childFragmentManager, "tag_device_details")
                        }
                        else {
                            fragment.hostActivity!!.showInfoDialog(fragment.getString(R.string.commin_no_record_found))
                        }
                    }
                    else {
                        fragment.showErrorDialog(fragment.getString(R.string.commin_something_went_wrong))
                    }
                }
            }
            8 -> {
                val bundles = result as ResponseBroadbandViewByBundles?
                bundles?.let {
                    val responseDetails = it.bbBundleDetails
                    // Index 8: without bundle details, only the no-record info dialog appears, and
                    // nothing is stored or navigated.
                    if (responseDetails == null || responseDetails.isEmpty()) {
                        fragment.hostActivity!!.showInfoDialog(fragment.getString(R.string.commin_no_record_found))
                    }
                    else {
                        val deviceList = ArrayList<DeviceBundleMap>()
                        it.bbBundleDetails?.let { details ->
                            for ( detail in details ) {
                                val deviceBundleMap = DeviceBundleMap()
                                deviceBundleMap.contractType = detail.contractType
                                deviceBundleMap.bundleDesc = detail.bundleDesc
                                deviceBundleMap.planBundleType = detail.planBundleType
                                deviceBundleMap.bundleStatus = detail.bundleStatus
                                // Each detail's yosApiBundleData is a JSON string that Gson parses
                                // into a DeviceBundleList; malformed JSON throws out of invoke.
                                deviceBundleMap.deviceBundleList = MyYes4G.instance.gson.fromJson(detail.yosApiBundleData, DeviceBundleList::class.java)
                                deviceBundleMap.displayPlanName = detail.displayPlanName
                                deviceList.add(deviceBundleMap)
                            }
                        }
                        // The converted list replaces any earlier one and is saved before the host
                        // swaps in the summary fragment. The host must be a
                        // PlanUpgradeAndConversionWithDeviceAndPlanActivity.
                        fragment.planUpgradeAndConversion.deviceBundleMapList = deviceList
                        PrefUtils.savePlanUpgradeAndConversion(MyYes4G.instance, fragment.planUpgradeAndConversion)
                        (fragment.hostActivity as PlanUpgradeAndConversionWithDeviceAndPlanActivity).replaceFragment(false, PlanUpgradeSummaryFragment(), "tag_device_plan_list")
                    }
                }
            }
            9 -> {
                val priceDetails = result as ResponseGetTargetConversionPlanListDetails?
                priceDetails?.let {
                    val tonnage = it.tonnageDetailList
                    if (tonnage == null || tonnage.isEmpty()) {
                        // Index 9: with no tonnage details, a non-empty displayResponseMessage is
                        // shown; otherwise nothing happens.
                        if (!TextUtils.isEmpty(it.displayResponseMessage)) {
                            fragment.showErrorDialog(it.displayResponseMessage)
                        }
                    }
                    else {
                        fragment.planUpgradeAndConversion.tonnageDetailList = it.tonnageDetailList
                        // Tonnage is stored first, and the follow-up request runs only for a
                        // selected product whose finalFilterBundleList is non-empty.
                        if (fragment.selectedProduct != null) {
                            val deviceList = fragment.selectedProduct?.finalFilterBundleList
                            if (deviceList != null && !deviceList.isEmpty()) {
                                val deviceID = fragment.selectedProduct!!.id
                                fragment.selectedProduct!!.finalFilterBundleList?.let { it1 ->
                                    if (EdgeToEdgeHelper.isNetworkAvailable(fragment.hostActivity!!)) {
                                        // loadingState is raised before getProductViewByBundles
                                        // starts. With no network, neither happens and the
                                        // no-internet dialog is shown.
                                        fragment.viewModel.loadingState.value = true
                                        MyYes4G.instance.yesShopRepository.getProductViewByBundles(deviceID, it1, DeviceListCallback(fragment.viewModel, 1))
                                    }
                                    else {
                                        fragment.hostActivity!!.showNoInternetDialog()
                                    }
                                }
                            }
                        }
                    }
                }
            }
            10 -> {
                val error = result as ResponseErrorBody?
                error?.let {
                    // Index 10: the server's displayErrorMessage goes to the fragment's error
                    // dialog. When that message is empty, the generic text goes to the host's info
                    // dialog.
                    if (!TextUtils.isEmpty(it.displayErrorMessage)) {
                        fragment.showErrorDialog(it.displayErrorMessage)
                    }
                    else {
                        fragment.hostActivity!!.let { activity ->
                            activity.showInfoDialog(activity.getString(R.string.commin_something_went_wrong))
                        }
                    }
                }
            }
            11 -> {
                val t = result as Throwable?
                t?.let {
                    // Index 11: unknown host and socket timeout both count as no connection, and
                    // an SSL handshake failure shows the generic message. Any other Throwable is
                    // ignored.
                    if (it is UnknownHostException) {
                        fragment.hostActivity!!.showNoInternetDialog()
                    }
                    else if (it is SocketTimeoutException) {
                        fragment.hostActivity!!.showNoInternetDialog()
                    }
                    else if (it is SSLHandshakeException) {
                        fragment.hostActivity!!.let { activity ->
                            activity.showInfoDialog(activity.getString(R.string.commin_something_went_wrong))
                        }
                    }
                }
            }
            else -> {
                val onResultSuccess = result as ErrorInfo?
                onResultSuccess?.let {
                    // Any other index expects an ErrorInfo. Its exception and message are reported
                    // under DeviceFilterFragment's simple name before the generic error dialog is
                    // shown.
                    fragment.hostActivity!!.reportException(it.exception, DeviceFilterFragment::class.java.simpleName, it.message)
                    fragment.showErrorDialog(fragment.getString(R.string.commin_something_went_wrong))
                }
            }
        }
    }
}
