package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The device list's view model (a gap: DeviceFilterFragment observes it, one stream per answer). Each
 * stream is handed to PlanUpgradeResultHandler under the index the fragment gives it: selectionState the
 * products, resultState the line's bill info, countState a failure, stateState the bundle plans,
 * eligibility an expired session, loadingState the progress, pageState no internet, reloadState the
 * device's colours and capacities, cartState broadband bundles, tabState the target plans, errorMessage
 * the server's error, productList a failed call, filterOptions an exception; filterListState the filters.
 */
class DeviceListViewModel : ViewModel() {
    val loadingState = MutableLiveData<Any?>()
    val errorMessage = MutableLiveData<Any?>()
    val productList = MutableLiveData<Any?>()
    val filterOptions = MutableLiveData<Any?>()
    val selectionState = MutableLiveData<Any?>()
    val filterListState = MutableLiveData<Any?>()
    val resultState = MutableLiveData<Any?>()
    val countState = MutableLiveData<Any?>()
    val stateState = MutableLiveData<Any?>()
    val eligibility = MutableLiveData<Any?>()
    val pageState = MutableLiveData<Any?>()
    val reloadState = MutableLiveData<Any?>()
    val cartState = MutableLiveData<Any?>()
    val tabState = MutableLiveData<Any?>()

    /** Clears every stream, so that a new view is not handed the last one's answers. */
    fun reset() {
        for (stream in listOf(loadingState, errorMessage, productList, filterOptions, selectionState, filterListState,
                resultState, countState, stateState, eligibility, pageState, reloadState, cartState, tabState)) {
            stream.value = null
        }
    }
}

/**
 * Kind 0 (a gap: the device list's filter call): the YES shop's device filters go to the view model's
 * filterListState; a failed call leaves the list without filters. Kind 1 (the line's bundle plans,
 * getTargetBundlePlanConversionList): the plans go to stateState, the server's error to errorMessage.
 * Kind 2 (the line's dashboard details): its bill info, built as AccountInfoCallback builds it for the
 * plan-only upgrade, goes to resultState (the current plan that the waiver's details show).
 */
class FilterFetchListener(val viewModel: DeviceListViewModel, val kind: Int) : ResultCallback {
    override fun onErrorResponse(errorBody: my.yes.myyes4g.webservices.response.ResponseErrorBody) {
        if (kind == 1) viewModel.errorMessage.postValue(errorBody)
    }

    override fun success(obj: Any?) {
        if (kind == 1) return viewModel.stateState.postValue(obj)
        if (kind == 2) {
            val details = obj as my.yes.myyes4g.webservices.response.ytlservice.dashboard.ResponseGetDashboardDetails? ?: return
            return viewModel.resultState.postValue(my.yes.myyes4g.model.AccountBillInfo(details.getAccountNumber(),
                details.getPackageName(), details.getBasePlanName(), details.getESimUser()))
        }
        val gson = my.yes.myyes4g.MyYes4G.instance.gson
        val filters = gson.fromJson(gson.toJson(obj), Array<my.yes.myyes4g.webservices.response.yesshop.filter.ResponseDeviceFilter>::class.java)
        viewModel.filterListState.postValue(filters?.toList())
    }
}

/**
 * The device list's product call (a gap): the YES shop's devices for the line, each offered with the
 * bundles it is sold with, go to selectionState, and the line's bundle plans are asked for then; the
 * server's error goes to errorMessage, a failed call to productList; the progress ends either way.
 */
class ProductRequestTask(val viewModel: DeviceListViewModel, val msisdn: String, val isDevice: Boolean?, val kind: Int) : ResultCallback {
    override fun success(obj: Any?) {
        val gson = my.yes.myyes4g.MyYes4G.instance.gson
        val products = gson.fromJson(gson.toJson(obj), my.yes.myyes4g.webservices.response.yesshop.productlist.ResponseProductList::class.java).data.orEmpty()
        for (product in products) {
            product.finalFilterBundleList = product.bundleList
        }
        viewModel.loadingState.postValue(false)
        viewModel.selectionState.postValue(ArrayList(products))
        // The line's bundle plans, whose part numbers tell which plans each device is sold with.
        my.yes.myyes4g.MyYes4G.instance.mobileSelfCareRepository.getTargetBundlePlanConversionList(msisdn, isDevice, FilterFetchListener(viewModel, 1))
    }

    override fun onError(errorBody: my.yes.myyes4g.webservices.response.ResponseErrorBody) {
        viewModel.loadingState.postValue(false)
        viewModel.errorMessage.postValue(errorBody)
    }

    override fun onFailure(th: Throwable) {
        viewModel.loadingState.postValue(false)
        viewModel.productList.postValue(th)
    }
}
