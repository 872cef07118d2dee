package my.yes.myyes4g.repository

import b9.J_2
import callback.ApiCallback
import callback.ErrorEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.Rate
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ytlservice.roamingrates.ResponseRoamingRates
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Supplies roaming rates to the caller, either from the local database or from the network.
 */
class AwsServerRepository : BaseRepository() {

    fun callGetRoamingRatesAPI(
        apiResponse: ApiCallback
    ) {
        val roamingRatesList: MutableList<Rate>? = MyYes4G.getMyYes4GInstance().dbHelper.getRoamingRates()

        // When this flag is set, the API is called even if cached rates exist.
        val isNeedToCallRoamingRatesAPI = PrefUtils.getBoolean(
            MyYes4G.getMyYes4GInstance(), "is_need_to_call_roaming_rate_api"
        )

        // Serve the cached rates unless a refresh was requested or nothing is cached yet
        if (!isNeedToCallRoamingRatesAPI && roamingRatesList.isNullOrEmpty().not()) {
            (apiResponse).onSuccess(roamingRatesList)
        } else {
            MyYes4G.getMyYes4GInstance().awsServerApi.getRoamingRates()
                .enqueue(object : Callback<ResponseRoamingRates?> {
                    override fun onResponse(
                        call: Call<ResponseRoamingRates?>, response: Response<ResponseRoamingRates?>
                    ) {
                        try {
                            if (response.code() == 200 && response.isSuccessful && response.body() != null) {
                                if (response.body()!!.rates.isNullOrEmpty().not()) {

                                    // The flag is cleared only after a non-empty rate list
                                    // arrives, so an empty or failed response leaves the next call
                                    // still going to the network.
                                    PrefUtils.setBoolean(
                                        MyYes4G.getMyYes4GInstance(),
                                        "is_need_to_call_roaming_rate_api",
                                        false
                                    )

                                    // Deleting before inserting leaves the table holding only the
                                    // latest list. This runs asynchronously, and the onSuccess
                                    // call below does not wait for it.
                                    CoroutineScope(J_2.b()).launch {
                                        // Clear and insert latest RoamingRates
                                        MyYes4G.getMyYes4GInstance().dbHelper.deleteRoamingRates()

                                        for (rate in response.body()!!.rates!!) {
                                            MyYes4G.getMyYes4GInstance().dbHelper.insertRoamingRate(rate)
                                        }
                                    }

                                    apiResponse.onSuccess(response.body()!!.rates)
                                }
                            }
                        } catch (e: Exception) {
                            // The response body, serialized to JSON, is attached to the error
                            // event as context.
                            val errorResponse: String =
                                (MyYes4G.getMyYes4GInstance().gson.toJson(response.body()))
                            apiResponse.onException(ErrorEvent(e, errorResponse))
                            e.printStackTrace()
                        }
                    }

                    override fun onFailure(
                        call: Call<ResponseRoamingRates?>, throwable: Throwable
                    ) {
                        (apiResponse).onFailure(throwable)
                    }
                })
        }
    }

}
