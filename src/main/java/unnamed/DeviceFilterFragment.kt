/*
 * Shows a two-column grid of devices for the line's plan upgrade and narrows it by brand through a
 * filter dialog, using a view model shared with the host activity. onCreateView builds the binding
 * from five required views, then onActivityCreated wires the grid, registers observers on the view
 * model's live data and starts the filter, product and dashboard requests when the network is up.
 * Filter choices live in the companion's deviceFilters list, which filterProducts reads and
 * resetFilters clears, while products keeps the full list that resetFilters gives back to the
 * adapter. The view model is reset before observers attach and again after the view is destroyed.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.yesshop.filter.ResponseDeviceFilter
import my.yes.myyes4g.webservices.response.yesshop.productlist.ProductDetails
import unnamed.PlanUpgradeResultHandler as DeviceListObserverCallback

class DeviceFilterFragment : DeepLinkFragment
(), View.OnClickListener {

    // Set to null in onDestroyView, and every read goes through a safe call, so code that runs
    // after the view is gone changes nothing.
    @JvmField var binding: PlaceholderBinding? = null
    lateinit var viewModel: DeviceListViewModel
    @JvmField var adapter: PlanListAdapter? = null
    // The unfiltered list: filterProducts only reads it, and resetFilters hands this same list
    // back to the adapter.
    @JvmField val products: ArrayList<ProductDetails> = ArrayList()
    var selectedProduct: ProductDetails? = null
    @JvmField var planUpgradeAndConversion: PlanUpgradeAndConversion = PlanUpgradeAndConversion()

    companion object {
        // Kept in the companion, so selections belong to the class, are shared by every instance
        // and outlive a single fragment view.
        @JvmField
        val deviceFilters = ArrayList<ResponseDeviceFilter>()

        // Compared ignoring case; isUnavailable checks only the first three labels, not
        // disabledLabel.
        const val outOfStockLabel = "OUT OF STOCK"
        const val holdLabel = "HOLD"
        const val upcomingLabel = "UPCOMING"
        const val disabledLabel = "DISABLED"

        /** A device or capacity out of stock, on hold or upcoming (any case) can't be picked. */
        fun isUnavailable(status: String?) = status.equals(outOfStockLabel, true) ||
            status.equals(holdLabel, true) || status.equals(upcomingLabel, true)
    }

    // Views are looked up in a fixed order (icon, empty view, grid, filter text, empty text); the
    // first one missing logs its resource name and returns null, leaving the fragment without a
    // view and binding unset.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.fragment_device_selection, container, false)
        val firstView = ViewFinder.findChildViewById(view, R.id.filter_icon) as AppCompatImageView?
        if (firstView == null) {
            ErrorLogger.log("Missing required view with ID: " + view.resources.getResourceName(R.id.filter_icon))
            return null
        }
        val secondView = ViewFinder.findChildViewById(view, R.id.empty_view) as LinearLayout?
        if (secondView == null) {
            ErrorLogger.log("Missing required view with ID: " + view.resources.getResourceName(R.id.empty_view))
            return null
        }
        val thirdView = ViewFinder.findChildViewById(view, R.id.plan_list) as RecyclerView?
        if (thirdView == null) {
            ErrorLogger.log("Missing required view with ID: " + view.resources.getResourceName(R.id.plan_list))
            return null
        }
        val fourthView = ViewFinder.findChildViewById(view, R.id.tv_device_filter) as AppCompatTextView?
        if (fourthView == null) {
            ErrorLogger.log("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_device_filter))
            return null
        }
        val fifthView = ViewFinder.findChildViewById(view, R.id.tv_empty_text) as AppCompatTextView?
        if (fifthView == null) {
            ErrorLogger.log("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_empty_text))
            return null
        }
        // binding is set only after every lookup has succeeded. The filter text is the clickable
        // fourth view; the filter icon is the second, the empty view the first.
        binding = PlaceholderBinding(view as ConstraintLayout, firstView, secondView as Any, thirdView, fourthView, 18)
        return view
    }

    // Order matters here: the grid and click listener need binding from onCreateView, and
    // observers are registered before the requests start, so their results have someone listening.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (binding?.thirdView as RecyclerView?)?.layoutManager = GridLayoutManager(hostActivity, 2)
        (binding?.fourthView as View?)?.setOnClickListener(this)

        // Track screen
        planUpgradeAndConversion = PrefUtils.getPlanUpgradeAndConversion(MyYes4G.instance)
        // The number passed is null when accountInfoList is absent.
        hostActivity.trackScreenWithUser(
            hostActivity.getString(R.string.screen_device_list),
            planUpgradeAndConversion.accountInfoList?.msisdn
        )

        // ViewModel shared with the host activity
        val viewModelProvider = ViewModelProvider(requireActivity())
        // Scoping to requireActivity gives the same instance to any other fragment of this
        // activity, such as the filter dialog.
        viewModel = viewModelProvider
            .get(DeviceListViewModel::class.java)
        try {
            // Clears values left from an earlier view, since live data delivers its current value
            // to each new observer at once.
            viewModel.reset()
            // Every stream but filterListState gets a callback holding this fragment plus a number
            // that differs per stream; filterListState uses StatelessCallback, which holds no
            // fragment.
            viewModel.loadingState.observe(viewLifecycleOwner,
                WideObserverAdapter(28, DeviceListObserverCallback(this, 5)))
            viewModel.errorMessage.observe(viewLifecycleOwner,
                WideObserverAdapter(28, DeviceListObserverCallback(this, 10)))
            viewModel.productList.observe(viewLifecycleOwner,
                WideObserverAdapter(28, DeviceListObserverCallback(this, 11)))
            viewModel.filterOptions.observe(viewLifecycleOwner,
                WideObserverAdapter(28, DeviceListObserverCallback(this, 12)))
            viewModel.selectionState.observe(viewLifecycleOwner,
                WideObserverAdapter(28, DeviceListObserverCallback(this, 0)))
            viewModel.filterListState.observe(viewLifecycleOwner,
                WideObserverAdapter(28, StatelessCallback(21)))
            viewModel.resultState.observe(viewLifecycleOwner,
                WideObserverAdapter(28, DeviceListObserverCallback(this, 1)))
            viewModel.countState.observe(viewLifecycleOwner,
                WideObserverAdapter(28, DeviceListObserverCallback(this, 2)))
            viewModel.stateState.observe(viewLifecycleOwner,
                WideObserverAdapter(28, DeviceListObserverCallback(this, 3)))
            viewModel.eligibility
                .observe(viewLifecycleOwner,
                    WideObserverAdapter(28, DeviceListObserverCallback(this, 4)))
            viewModel.pageState
                .observe(viewLifecycleOwner,
                    WideObserverAdapter(28, DeviceListObserverCallback(this, 6)))
            viewModel.reloadState
                .observe(viewLifecycleOwner,
                    WideObserverAdapter(28, DeviceListObserverCallback(this, 7)))
            viewModel.cartState
                .observe(viewLifecycleOwner,
                    WideObserverAdapter(28, DeviceListObserverCallback(this, 8)))
            viewModel.tabState
                .observe(viewLifecycleOwner,
                    WideObserverAdapter(28, DeviceListObserverCallback(this, 9)))
        } catch (e: Exception) {
            // A failure stops registration at that point, so later streams stay unobserved while
            // setup below still runs.
            e.printStackTrace()
        }

        // Offline, no request is sent and loading is never set to true; only the dialog appears.
        if (EdgeToEdgeHelper.isNetworkAvailable(hostActivity)) {
            // Getting device filters
            MyYes4G.instance.yesShopRepository.getDeviceFilter(FilterFetchListener(viewModel, 0))

            // Getting device list
            val msisdn: String = planUpgradeAndConversion.accountInfoList?.msisdn.orEmpty()
            // Passed as it is, possibly null, when the eligibility response is missing.
            val isDevice = planUpgradeAndConversion.responseCheckRecontractEligibility?.etcRecontractEligible
            // Set before the product request so loading shows until its result arrives.
            viewModel.loadingState.setValue(true)
            MyYes4G.instance.yesShopRepository.getProductWithBundleList(ProductRequestTask(viewModel, msisdn, isDevice, 28))
            // The line's bill info (its current plan) for resultState.
            MyYes4G.instance.accountRepository.getDashboardDetails(msisdn, FilterFetchListener(viewModel, 2))
        } else {
            hostActivity.showNoInternetDialog()
        }

        // Device selection result listener
        childFragmentManager.setFragmentResultListener("request_final_device_selection",
            viewLifecycleOwner,
            PlanUpgradeListener(this, 0))

        // Filter selection result listener
        childFragmentManager.setFragmentResultListener("request_final_filter_selection",
            viewLifecycleOwner,
            PlanUpgradeListener(this, 2))
    }

    // Only the filter text view reacts; any other view passed in is ignored.
    override fun onClick(v: View) {
        when (v) {
            binding?.fourthView -> {
                val dialog = DeviceFilterDialogFragment()
                dialog.show(childFragmentManager, "tag_device_filter")
            }
        }
    }

    // binding is cleared before super and the view model reset after, so no later observer update
    // reaches old views.
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
        viewModel.reset()
    }

    // Neither back nor an outside touch closes the dialog, so it ends only through the positive
    // button, handled by PlanUpgradeListener with 1.
    fun showErrorDialog(errorMessage: String) {
        // Show error dialog
        val builder = AlertDialogBuilder(hostActivity)
        builder.title = (getString(R.string.msg_network_error_title))
        builder.message = errorMessage
        builder.cancelable = (false)
        builder.cancelOnTouchOutside = (false)
        builder.positiveText = (getString(R.string.ok))
        builder.positiveListener = (PlanUpgradeListener(this, 1))
        builder.show()
    }

    // Keeps products whose lowercased deviceBrand matches the lowercased value of any selected
    // option in any filter. Example: selected values "Apple" and "SAMSUNG" become "apple" and
    // "samsung"; a product with brand "Samsung" stays, while one with a null brand never matches.
    // An option whose value is null adds the text "null" instead.
    fun filterProducts() {
        // Collecting selected filter data set
        val list1: MutableList<String> = ArrayList()
        // An exception while collecting stops the scan but keeps the values gathered so far.
        try {
            for (i in deviceFilters.indices) {
                if (!deviceFilters[i].optionList.isNullOrEmpty()) {
                    for (j in deviceFilters[i].optionList!!.indices) {
                        if (deviceFilters[i].optionList!![j].isSelected)
                            list1.add(deviceFilters[i].optionList!![j].value?.lowercase().toString())
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // Filtering products with selected filters
        val filteredProductList = ArrayList<ProductDetails>()
        // With nothing selected list1 is empty, so every product drops out and the empty view is
        // shown instead of the full grid.
        for (product in products) {
            if (list1.contains(product.deviceBrand?.lowercase())) {
                filteredProductList.add(product)
            }
        }

        // Setting products into list
        if (filteredProductList.isNotEmpty()) {
            // Without an adapter the grid keeps its old items, though visibility below still
            // changes.
            if (adapter != null) {
                adapter!!.items = filteredProductList
                adapter!!.notifyDataSetChanged()
            }
            (binding?.thirdView as View?)?.visibility = View.VISIBLE
            (binding?.secondView as View?)?.visibility = View.GONE
        } else {
            (binding?.thirdView as View?)?.visibility = View.GONE
            (binding?.secondView as View?)?.visibility = View.VISIBLE
        }
    }

    // Clears isSubFilterDataSet and every option's selection in the shared list, then shows the
    // grid with the full products list and hides both the empty view and the filter icon.
    fun resetFilters() {
        // Reset filters selection
        try {
            for (i in deviceFilters.indices) {
                deviceFilters[i].isSubFilterDataSet = false
                if (!deviceFilters[i].optionList.isNullOrEmpty()) {
                    for (j in deviceFilters[i].optionList!!.indices) {
                        deviceFilters[i].optionList!![j].isSelected = false
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        (binding?.thirdView as View?)?.visibility = View.VISIBLE
        (binding?.secondView as View?)?.visibility = View.GONE
        (binding?.firstView as View?)?.visibility = View.GONE
        // Assigning products itself, not a copy, so the adapter and this fragment share one list.
        if (adapter != null) {
            adapter!!.items = products
            adapter!!.notifyDataSetChanged()
        }
    }
}

