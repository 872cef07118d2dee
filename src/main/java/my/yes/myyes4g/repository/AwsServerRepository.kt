/*
 * Loads roaming rates, using the locally stored Rate rows when the
 * "is_need_to_call_roaming_rate_api" preference does not ask for a refresh and the table is not
 * empty, and otherwise calling the server-status API asynchronously. When the API returns a
 * non-empty list, the code clears the flag, replaces the stored rows on an IO coroutine and passes
 * the fresh rates to the callback without waiting for that save. A second method calls the same
 * endpoint and passes the raw body, or null on a transport failure, to a lambda.
 */
package my.yes.myyes4g.repository

import com.orm.SugarRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.Rate
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ytlservice.roamingrates.ResponseRoamingRates
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.ErrorInfo
import unnamed.ResultCallback

class AwsServerRepository : BaseRepository() {

    fun callGetRoamingRatesAPI(
        apiResponse: ResultCallback
    ) {
        // listAll reads every stored Rate row. An empty table gives an empty list, which sends the
        // call to the network branch.
        val roamingRatesList: MutableList<Rate>? = SugarRecord.listAll(Rate::class.java)

        // When this flag is set, the network is used even if rows are cached. It is cleared again
        // only after a fetch returns a non-empty list.
        val isNeedToCallRoamingRatesAPI = PrefUtils.readBoolean(
            MyYes4G.instance, "is_need_to_call_roaming_rate_api"
        )

        // Serve the cached rates unless a refresh was requested or nothing is cached yet
        if (!isNeedToCallRoamingRatesAPI && roamingRatesList.isNullOrEmpty().not()) {
            (apiResponse).success(roamingRatesList)
        } else {
            MyYes4G.instance.serverStatusAPI.getRoamingRates()
                .enqueue(object : Callback<ResponseRoamingRates?> {
                    override fun onResponse(
                        call: Call<ResponseRoamingRates?>, response: Response<ResponseRoamingRates?>
                    ) {
                        try {
                            // Only an HTTP 200 with a body counts. Any other code, a null body or
                            // an empty rates list falls through to the onFailure call below.
                            if (response.code() == 200 && response.isSuccessful && response.body() != null) {
                                if (response.body()!!.rates.isNullOrEmpty().not()) {

                                    // Clearing the flag here makes later calls read the table
                                    // instead of the network.
                                    PrefUtils.saveBoolean(
                                        MyYes4G.instance,
                                        "is_need_to_call_roaming_rate_api",
                                        false
                                    )

                                    // The delete-then-insert runs on Dispatchers.IO, off the
                                    // callback thread. It is not awaited, so the success call
                                    // below is made while rows may still be being written.
                                    CoroutineScope(Dispatchers.IO).launch {
                                        // Clear and insert latest RoamingRates
                                        SugarRecord.deleteAll(Rate::class.java)

                                        for (rate in response.body()!!.rates!!) {
                                            SugarRecord.save(rate)
                                        }
                                    }

                                    apiResponse.success(response.body()!!.rates)
                                    // Returning here means the failure call below is reached only
                                    // when no usable rates arrived.
                                    return
                                }
                            }
                            apiResponse.onFailure(Throwable("Roaming rates unavailable (HTTP ${response.code()})"))
                        } catch (e: Exception) {
                            // If anything in the success path throws, the body is serialised to
                            // JSON and sent as the message alongside the exception.
                            val errorResponse: String =
                                (MyYes4G.instance.gson.toJson(response.body()))
                            apiResponse.onException(ErrorInfo().apply { exception = e; message = errorResponse })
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


    /** The rates table of the server-status host (roaming_new.json), or null when it could not be read. */
    fun getRoamingRates(onResult: (ResponseRoamingRates?) -> Unit) {
        MyYes4G.instance.serverStatusAPI.getRoamingRates()
            .enqueue(object : Callback<ResponseRoamingRates?> {
                override fun onResponse(call: Call<ResponseRoamingRates?>, response: Response<ResponseRoamingRates?>) {
                    // The body is passed as it is, and Retrofit leaves it null for a non-2xx
                    // reply, so that case also gives null.
                    onResult(response.body())
                }

                override fun onFailure(call: Call<ResponseRoamingRates?>, throwable: Throwable) {
                    onResult(null)
                }
            })
    }
}
