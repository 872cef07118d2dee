package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.yesshop.productviewbybundles.Capacity
import my.yes.myyes4g.webservices.response.yesshop.stockdetails.ResponseGetStockDetails
import my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplanlistdetails.ResponseGetTargetConversionPlanListDetails
import my.yes.myyes4g.webservices.response.yesshop.productviewbybundles.DeviceColor

/**
 * The device details sheet's view model (a gap: DeviceDetailsFragment observes it): the progress, an
 * error, the device's plans, and a colour or capacity picked; the stock check's and the target plans'
 * answers, the server's error and a failed call go to DeviceDetailsResponseHandler's kinds 3, 4, 1 and 2.
 */
class DeviceDetailsViewModel : ViewModel() {
    val loadingState = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String?>()
    val planDetails = MutableLiveData<ArrayList<PlanUpgradeModel>?>()
    val colorChanged = MutableLiveData<DeviceColor?>()
    val capacityChanged = MutableLiveData<Capacity?>()
    val errorBody = MutableLiveData<ResponseErrorBody?>()
    val exception = MutableLiveData<Throwable?>()
    val stockDetails = MutableLiveData<ResponseGetStockDetails?>()
    val planListDetails = MutableLiveData<ResponseGetTargetConversionPlanListDetails?>()

    /** Clears the streams, so that the next opening of the sheet is not handed this one's answers. */
    fun reset() {
        errorMessage.value = null
        planDetails.value = null
        colorChanged.value = null
        capacityChanged.value = null
        errorBody.value = null
        exception.value = null
        stockDetails.value = null
        planListDetails.value = null
    }

    /** The capacity's stock check answered: the progress ends; the answer, a refusal or a failure is handed on. */
    fun onDeviceCapacityResponse(response: Any?) {
        loadingState.postValue(false)
        when (response) {
            is ResponseErrorBody -> errorBody.postValue(response)
            is Throwable -> exception.postValue(response)
            else -> {
                val gson = my.yes.myyes4g.MyYes4G.instance.gson
                stockDetails.postValue(gson.fromJson(gson.toJson(response), ResponseGetStockDetails::class.java))
            }
        }
    }

    /** The target plans of the picked capacity (a gap: the sheet's kind 3 hands it to the repository). */
    class PlanListCallback(val viewModel: DeviceDetailsViewModel) : ResultCallback {
        override fun success(obj: Any?) {
            viewModel.loadingState.postValue(false)
            viewModel.planListDetails.postValue(obj as ResponseGetTargetConversionPlanListDetails?)
        }

        override fun onError(errorBody: ResponseErrorBody) {
            viewModel.loadingState.postValue(false)
            viewModel.errorBody.postValue(errorBody)
        }

        override fun onFailure(th: Throwable) {
            viewModel.loadingState.postValue(false)
            viewModel.exception.postValue(th)
        }
    }
}

/** One plan offered with the device (the sheet's planDetails; a gap: only its type is named). */
class PlanUpgradeModel(val planName: String?)

/**
 * A row per colour (kind 1) or capacity (kind 0) of the device details sheet (a gap: the sheet creates
 * it): the picked row is marked, and picking one hands it to the sheet's updateColor or updateCapacity.
 */
class DeviceOptionAdapter(val context: android.content.Context, val items: List<Any>, val fragment: DeviceDetailsFragment, val kind: Int) :
    androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    var selectedPosition = -1

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) =
        object : androidx.recyclerview.widget.RecyclerView.ViewHolder(
            android.view.LayoutInflater.from(context).inflate(my.yes.myyes4g.R.layout.item_device_option, parent, false)) {}

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        val row = holder.itemView as android.widget.RadioButton
        val item = items[position]
        row.text = if (kind == 1) (item as DeviceColor).deviceColorName else (item as Capacity).capacityName
        row.isChecked = position == selectedPosition
        row.setOnClickListener {
            selectedPosition = position
            if (kind == 1) fragment.updateColor(item as DeviceColor) else fragment.updateCapacity(item as Capacity)
            notifyDataSetChanged()
        }
    }
}
