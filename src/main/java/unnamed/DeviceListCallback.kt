package unnamed

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.yesshop.productviewbybundles.ResponseProductViewByBundles

/** The device list's answers for its view model, by [kind]: 1 the device's colours and capacities for its bundles (to reloadState);
 * 2 the broadband device's target plans (ItemClickListener2's device tap, to tabState). */
class DeviceListCallback(val viewModel: DeviceListViewModel, val kind: Int) : ResultCallback {
    override fun success(obj: Any?) {
        when (kind) {
            1 -> {
                val gson = MyYes4G.instance.gson
                val list = gson.fromJson(gson.toJson(obj), Array<ResponseProductViewByBundles>::class.java)
                viewModel.loadingState.postValue(false)
                viewModel.reloadState.postValue(list?.toList())
            }
            2 -> {
                viewModel.loadingState.postValue(false)
                viewModel.tabState.postValue(obj)
            }
        }
    }

    override fun onError(errorBody: ResponseErrorBody) {
        viewModel.loadingState.postValue(false)
        viewModel.errorMessage.postValue(errorBody)
    }

    override fun onFailure(th: Throwable) {
        viewModel.loadingState.postValue(false)
        viewModel.productList.postValue(th)
    }
}
