/*
 * Fetches one device configuration from the YES shop and publishes the progress and the outcome as
 * LiveData. doDeviceConfiguration raises loading, then builds the stock details request on the IO
 * dispatcher and enqueues the call. Each callback branch clears loading before posting its result
 * to exactly one stream.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.repository.YesShopCallback
import my.yes.myyes4g.utils.CoroutineDelay
import my.yes.myyes4g.webservices.request.yesshop.stockdetails.RequestGetStockDetails
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.yesshop.deviceconfiguration.ResponseDeviceConfiguration

/**
 * The device plan summary's view model (a gap: DevicePlanSummaryActivity observes it): the progress, the
 * server's error, a failed call, and the picked capacity's configuration (its images) from the YES shop.
 */
class DevicePlanSummaryViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val errorResponse = MutableLiveData<ResponseErrorBody>()
    val failure = MutableLiveData<Throwable>()
    val deviceCapacityIdImage = MutableLiveData<ResponseDeviceConfiguration>()

    /**
     * A null partNo is sent as an empty string. The lambda given to YesShopCallback repeats this
     * call with the same arguments, which raises loading again.
     */
    fun doDeviceConfiguration(partNo: String?, capacityId: Long) {
        loading.postValue(true)
        val callback = object : ResultCallback {
            override fun success(obj: Any?) {
                loading.postValue(false)
                val gson = MyYes4G.instance.gson
                // Round-trips the untyped result through Gson JSON so that a map-shaped body
                // becomes a ResponseDeviceConfiguration; a null result serialises to "null" and is
                // posted as null.
                deviceCapacityIdImage.postValue(gson.fromJson(gson.toJson(obj), ResponseDeviceConfiguration::class.java))
            }

            override fun onError(errorBody: ResponseErrorBody) {
                loading.postValue(false)
                errorResponse.postValue(errorBody)
            }

            override fun onFailure(th: Throwable) {
                loading.postValue(false)
                failure.postValue(th)
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            val request = RequestGetStockDetails().apply {
                this.partNo = partNo.orEmpty()
                this.capacityId = capacityId
            }
            MyYes4G.instance.ytlYesShopPlanPlusDeviceUpgradeApiList.getDeviceConfiguration(
                CommonUtils.formatTimestamp(CoroutineDelay.delay()), request
            ).enqueue(YesShopCallback(callback) { doDeviceConfiguration(partNo, capacityId) })
        }
    }
}
