/*
 * Shows a two-column grid of devices for a plan upgrade or conversion and lets the user filter it
 * by brand and pick a device. setupViews loads the stored PlanUpgradeAndConversion, attaches
 * observers to an activity-scoped DeviceListViewModel and requests the product list and account
 * details. The observers fill allProducts, the shared deviceFilters list and the conversion
 * fields. A product tap records the device in conversion and requests its bundle details, whose
 * result saves conversion and opens DeviceDetailsFragment. Child fragment results on two request
 * keys then either send the host activity to PlanListFragment or apply or clear the brand filter.
 */
package my.yes.myyes4g.fragment.planupgrade

import base.BaseFragment
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import javax.net.ssl.SSLHandshakeException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionWithDeviceAndPlanActivity
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.viewmodel.DeviceListViewModel
import my.yes.myyes4g.webservices.response.yesshop.filter.ResponseDeviceFilter
import my.yes.myyes4g.webservices.response.yesshop.productlist.ProductDetails
import adapters.DeviceListAdapter
import databinding.FragmentDeviceListBinding
import dialogs.AlertDialogBuilder
import planlist.PlanListFragment

class DeviceListFragment : BaseFragment(),View.OnClickListener,DeviceListAdapter.OnProductClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every access goes through safe calls
     * and does nothing once the view is gone.
     */
    private var binding: FragmentDeviceListBinding? = null
    /**
     * Created each time a non-empty product list arrives; filtering only swaps its list through
     * updateList.
     */
    private var deviceAdapter: DeviceListAdapter?= null
    private lateinit var deviceListViewModel : DeviceListViewModel
    /**
     * Full unfiltered product list, kept so that clearing the filter can restore every device
     * after applyDeviceFilters has narrowed the adapter.
     */
    private var allProducts = ArrayList<ProductDetails>()
    /**
     * In-memory upgrade state: loaded from preferences in setupViews, filled in by the account,
     * target plan and product click handlers, and written back to preferences when bundle details
     * arrive.
     */
    private var conversion = PlanUpgradeAndConversion()


    companion object{

        private const val REQUEST_FINAL_DEVICE_SELECTION_KEY = "request_final_device_selection"
        private const val REQUEST_FINAL_FILTER_SELECTION_KEY = "request_final_filter_selection"
        // Held in the companion object, so a single list is shared by every instance and reached
        // through getDeviceFilters. It is refilled from view-model data and read by
        // applyDeviceFilters for its selected options.
        private val deviceFilters = ArrayList<ResponseDeviceFilter>()
        private const val OUT_OF_STOCK_STATUS = "OUT OF STOCK"
        private const val HOLD_STATUS = "HOLD"
        private const val UPCOMING_STATUS = "UPCOMING"
        fun getHoldStatus():String{
            return HOLD_STATUS
        }
        fun getOutOfStockStatus():String{
            return OUT_OF_STOCK_STATUS
        }
        fun getUpcomingStatus():String{
            return UPCOMING_STATUS
        }
        fun getDeviceFilters(): ArrayList<ResponseDeviceFilter> {
            return deviceFilters
        }

        fun getRequestFinalDeviceSelectionKey(): String {
            return REQUEST_FINAL_DEVICE_SELECTION_KEY
        }

        fun getRequestFinalFilterSelectionKey(): String {
            return REQUEST_FINAL_FILTER_SELECTION_KEY
        }

        // Matching ignores case, so "hold" and "Hold" both count. A null status matches none of
        // the three and returns false.
        fun isUnavailableStatus(status: String?): Boolean {
            return status.equals(OUT_OF_STOCK_STATUS,true) || status.equals(HOLD_STATUS,true) || status.equals(
                UPCOMING_STATUS,true)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDeviceListBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViews()
        // Handles the final device choice: the stored conversion becomes this fragment's copy and
        // is saved again. The host activity is then cast and asked to show the plan list. A host
        // of another type throws ClassCastException, which the catch only prints.
        childFragmentManager.setFragmentResultListener(getRequestFinalDeviceSelectionKey(), viewLifecycleOwner) { requestKey: String, bundle: Bundle ->
            try {
                conversion = PrefUtils.getPlanDeviceConversionData(MyYes4G.getMyYes4GInstance())
                PrefUtils.savePlanDeviceConversionData(MyYes4G.getMyYes4GInstance(), conversion)
                (baseActivity as PlanUpgradeAndConversionWithDeviceAndPlanActivity).loadFragment(false, PlanListFragment(), "tag_device_plan_list")
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        childFragmentManager.setFragmentResultListener(getRequestFinalFilterSelectionKey(), viewLifecycleOwner) { requestKey: String, bundle: Bundle ->
            try {
                // A missing key counts as false. Any result without the flag restores the full
                // list, shows the grid and hides the empty state and the indicator.
                if (bundle.containsKey("is_need_to_filter") && bundle.getBoolean("is_need_to_filter")) {
                    binding?.filterAppliedIndicator?.visibility = View.VISIBLE
                    applyDeviceFilters()
                } else {
                    binding?.rvDevices?.visibility = View.VISIBLE
                    binding?.layoutNoDevices?.visibility = View.GONE
                    binding?.filterAppliedIndicator?.visibility = View.GONE
                    deviceAdapter?.updateList(allProducts)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun onDestroyView() {
        // The binding is cleared before super. The view model is scoped to the activity and
        // outlives this view, so its LiveData is reset here as well as before the next set of
        // observers is attached.
        binding = null
        super.onDestroyView()
        deviceListViewModel.resetLiveData()

    }

    override fun onClick(view: View?) {
        // Compares the clicked view with the bound filter button. With a null binding nothing
        // matches and the click is ignored.
        when(view){
            binding?.btnFilter -> {
                DeviceFilterFragment().show(childFragmentManager, "tag_device_filter")
            }
        }
    }


    override fun onProductClick(productDetails: ProductDetails) {
        // The brand is lowercased, then its first letter is capitalized: "SAMSUNG" becomes
        // "Samsung", giving a title ending in " (Samsung)".
        baseActivity.setToolbarTitle(baseActivity.getString(R.string.title_mobile_brand_details) + " (" + productDetails.deviceBrand?.lowercase(
            Locale.ROOT)?.capitalize() + ")", conversion.selectedAccountYesId)
        conversion.setSelectedDeviceBrandCDN(productDetails.deviceBrand?.lowercase(Locale.ROOT)?.capitalize())
        conversion.setSelectedDeviceNameCDN(productDetails.deviceName)
        conversion.setSelectedDeviceIdCDN(productDetails.id)
        // Brand, name and id are recorded in conversion whatever happens next. Bundle details are
        // requested only when the product lists at least one bundle; otherwise the tap only
        // changes the title and these fields.
        if (!productDetails.finalFilterBundleList.isNullOrEmpty()) {
            fetchBundleDetails(productDetails.id, productDetails.finalFilterBundleList!!)
        }

    }

    private fun setupViews() {
        // Two columns per row.
        binding?.rvDevices?.layoutManager = GridLayoutManager(baseActivity, 2)
        binding?.btnFilter?.setOnClickListener(this)
        // Reloaded from preferences here, so each new view starts from the persisted state and not
        // from the previous in-memory copy.
        conversion = PrefUtils.getPlanDeviceConversionData(MyYes4G.getMyYes4GInstance())
        baseActivity.setToolbarTitle(baseActivity.getString(R.string.title_mobile_brands), conversion.selectedAccountYesId)
        deviceListViewModel = obtainViewModel()
        attachAPIResponseObservers()
        fetchDeviceList()
    }

    private fun fetchDeviceList() {
        if(AppUtils.isNetworkAvailable(baseActivity)){
            deviceListViewModel.loadProductList()
            // The comparison ignores case. Any other plan type, including null, takes the prepaid
            // path.
            if (conversion.currentRunningPlanType.equals("POSTPAID", ignoreCase = true)) {
                deviceListViewModel.loadPostpaidAccountDetails(conversion.selectedAccountYesId.toString())
            } else {
                deviceListViewModel.loadPrepaidAccountDetails(conversion.selectedAccountYesId.toString())
            }
        } else{
            AppUtils.showNoNetwork(baseActivity,false)
        }
    }

    /**
     * Scoped to the activity, so the same instance and its LiveData survive this fragment's view
     * being destroyed and recreated.
     */
    private fun obtainViewModel(): DeviceListViewModel = ViewModelProvider(requireActivity()).get(DeviceListViewModel::class.java)


    private fun attachAPIResponseObservers() {
        try{
            // Every observer below ignores null values.
            deviceListViewModel.resetLiveData()
            deviceListViewModel.loading.observe(viewLifecycleOwner) { aBoolean: Boolean? ->
                if(aBoolean != null) {
                    if (aBoolean) {
                        showProgress()
                    } else {
                        hideProgress()
                    }
                }
            }
            deviceListViewModel.responseError.observe(viewLifecycleOwner) {
                if (it != null)
                    // A server message is shown in the dialog that finishes the screen. Without
                    // one, only a generic service error is shown through the activity.
                    if (!TextUtils.isEmpty(it.displayErrorMessage)) {
                        showMessageDialog(it.displayErrorMessage)
                    } else {
                        baseActivity.showErrorMessage(baseActivity.getString(R.string.error_service))
                    }
            }
            deviceListViewModel.throwable.observe(viewLifecycleOwner) {
                if (it != null)
                    // Unknown host and timeout both count as network errors, and an SSL handshake
                    // failure as a service error. Any other throwable type shows nothing.
                    if (it is UnknownHostException) {
                        baseActivity.showNetworkError()
                    } else if (it is SocketTimeoutException) {
                        baseActivity.showNetworkError()
                    }else if (it is SSLHandshakeException) {
                        baseActivity.showErrorMessage(baseActivity.getString(R.string.error_service))
                    }
            }
            deviceListViewModel.apiFailure.observe(viewLifecycleOwner) { o ->
                if(o != null){
                    baseActivity.logApiFailure(o.apiName,DeviceListFragment::class.java.simpleName,o.errorMessage)
                    showMessageDialog(getString(R.string.error_service))
                }
            }
            deviceListViewModel.productList.observe(viewLifecycleOwner
            ) { productDetails ->
                if(productDetails != null){
                    // An empty list opens the no-products dialog, whose OK button finishes the
                    // host activity.
                    if (productDetails.isNotEmpty()) {
                        allProducts.clear()
                        allProducts.addAll(productDetails)
                        deviceAdapter = DeviceListAdapter(baseActivity, productDetails, this)
                        binding?.rvDevices?.adapter = deviceAdapter
                    } else {
                        showMessageDialog(getString(R.string.no_products))
                    }
                }
            }

            deviceListViewModel.deviceFilters.observe(viewLifecycleOwner
            ) { deviceFilters ->
                if(! deviceFilters.isNullOrEmpty()){
                    getDeviceFilters().clear()
                    for (deviceFilter in deviceFilters) {
                        if (deviceFilter.optionName != null && deviceFilter.optionName.length != 0 && !deviceFilter.optionList.isNullOrEmpty()) {
                            getDeviceFilters().add(deviceFilter)
                        }
                    }
                }

            }

            deviceListViewModel.accountBillInfo.observe(viewLifecycleOwner
            ) { accountBillInfo ->
                if(accountBillInfo != null){
                    conversion.setCurrentRunningAccountNumber(accountBillInfo.accountNumber)
                    conversion.setCurrentRunningPackageName(accountBillInfo.packageName)
                    conversion.setCurrentRunningPlanName(accountBillInfo.basePlanName)
                    conversion.setESimUser(accountBillInfo.eSimUser)
                }
            }

            deviceListViewModel.noPlansAvailable.observe(viewLifecycleOwner
            ) { aBoolean: Boolean? ->
                if (aBoolean != null) {
                    // Only a true value shows the dialog; false is ignored.
                    if (aBoolean) {
                        showMessageDialog(getString(R.string.no_plans))
                    }
                }
            }

            deviceListViewModel.targetConversionPlanList.observe(viewLifecycleOwner
            ) {  response ->
                if(response != null){
                    // The flag is stored before the checks below, so it is saved even when the
                    // response has neither tonnage details nor a message.
                    PrefUtils.setPreference(MyYes4G.getMyYes4GInstance(), "is_native_sim_user_flag_upgrade", response.nativeSimUserFlag)
                    if (!response.tonnageDetailList.isNullOrEmpty()) {
                        conversion.setTonnageDetailList(response.tonnageDetailList)
                    } else if (!TextUtils.isEmpty(response.displayResponseMessage)) {
                        showMessageDialog(response.displayResponseMessage)
                    }
                }
            }

            deviceListViewModel.sessionExpired.observe(viewLifecycleOwner
            ) { aBoolean: Boolean? ->
                if (aBoolean != null) {
                    // Any non-null value, false included, triggers the session-expired handling.
                    // The same holds for networkError below.
                    baseActivity.handleSessionExpired()
                }
            }

            deviceListViewModel.networkError.observe(viewLifecycleOwner
            ) { aBoolean: Boolean? ->
                if (aBoolean != null) {
                    baseActivity.showNetworkError()
                }
            }

            deviceListViewModel.deviceBundleDetails.observe(viewLifecycleOwner
            ) { productDetails ->
                if (productDetails != null) {
                    if (productDetails.isNotEmpty()) {
                        // Saves the device selection made in onProductClick before the details
                        // dialog opens.
                        PrefUtils.savePlanDeviceConversionData(MyYes4G.getMyYes4GInstance(), conversion)
                        val dialogFragment = DeviceDetailsFragment()
                        val bundle = Bundle()
                        // Copied into an ArrayList because putParcelableArrayList takes only that
                        // type.
                        bundle.putParcelableArrayList("device_info", ArrayList(productDetails))
                        dialogFragment.arguments = bundle
                        dialogFragment.show(childFragmentManager, "tag_device_details")
                    } else {
                        showMessageDialog(getString(R.string.error_service))
                    }
                }
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }


    /**
     * Finishes the host activity, not just this fragment.
     */
    private fun dismissScreen(fragment: DeviceListFragment) {
        fragment.baseActivity.finish()
    }

    private fun fetchBundleDetails(productId: Long, finalFilterBundleList: List<String>) {
        // Without a network, only the no-network message is shown and nothing is requested.
        if(AppUtils.isNetworkAvailable(baseActivity))
            deviceListViewModel.loadBundleDetails(productId,finalFilterBundleList)
        else{
            AppUtils.showNoNetwork(baseActivity,false)
        }
    }


    private fun applyDeviceFilters() {
        // Selected option values from all filter groups are lowercased and merged into one flat
        // list. For example, with "Apple" selected and "Samsung" not, the list is ["apple"].
        val allowedFilters = ArrayList<String>()
        try {
            for (i in getDeviceFilters().indices) {
                if (!getDeviceFilters()[i].optionList.isNullOrEmpty()) {
                    for (j in getDeviceFilters()[i].optionList!!.indices) {
                        if (getDeviceFilters()[i].optionList!![j].isSelected) {
                            allowedFilters.add(getDeviceFilters()[i].optionList!![j].value?.lowercase(
                                Locale.ROOT).toString())
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val filteredProducts = ArrayList<ProductDetails?>()

        // A product is kept when its lowercased brand is in the list, so brand "APPLE" matches
        // "apple". A null brand never matches. If no option is selected, no product matches and
        // the empty state is shown.
        for (product in allProducts) {
            if (allowedFilters.contains(product.deviceBrand?.lowercase(Locale.ROOT)) || matchesFilter(
                    product,
                    allowedFilters
                )
            ) {
                filteredProducts.add(product)
            }
        }

        // The grid and the no-devices layout are toggled so that exactly one of them is visible.
        if (filteredProducts.isNotEmpty()) {
            deviceAdapter?.updateList(filteredProducts)
            binding?.rvDevices?.visibility = View.VISIBLE
            binding?.layoutNoDevices?.visibility = View.GONE
        } else {
            binding?.rvDevices?.visibility = View.GONE
            binding?.layoutNoDevices?.visibility = View.VISIBLE
        }
    }

    // Extra matching rule besides the brand; currently matches nothing.
    private fun matchesFilter(
        product: ProductDetails,
        allowedFilters: ArrayList<String>
    ): Boolean {
        return false
    }


    private fun showMessageDialog(msg: String?) {
        // The dialog cannot be cancelled and shows only an OK button. OK finishes the host
        // activity, so every message shown through here ends the screen.
        val builder = AlertDialogBuilder(baseActivity)
        builder.setTitle(getString(R.string.yes_title_text))
        builder.setMessage(msg)
        builder.setCancelable(false)
        builder.setNegativeButtonVisible(false)
        builder.setPositiveButtonText(getString(R.string.ok))
        builder.setPositiveButtonListener { dismissScreen(this) }
        builder.show()
    }
}
