package my.yes.myyes4g.repository

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.ErrorInfo
import unnamed.ResultCallback
import my.yes.myyes4g.webservices.response.ResponseErrorBody

/**
 * How the YES shop calls map their answer onto the caller's callback: a transport failure is passed on as
 * onFailure; a 401 whose body says the token expired gets a new token and [retry] makes the whole call again
 * (a failed refresh is the generic error); a 200 with a body is the success; anything else is the generic error.
 */
class YesShopCallback(private val apiResponse: ResultCallback, private val retry: () -> Unit) : Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        apiResponse.onFailure(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        var result = ""

        if (response.errorBody() != null) {
            result = response.errorBody()!!.string()
        }

        if (response.code() == 401 && BaseRepository.isTokenExpiredOrInvalid(result)) {
            BaseRepository.requestToken(object : ResultCallback {
                override fun success(anyObj: Any?) {
                    retry()
                }

                override fun onFailure(throwable: Throwable) {
                    apiResponse.onError(somethingWentWrong())
                }

                override fun onError(errDetails: ResponseErrorBody) {
                    apiResponse.onError(somethingWentWrong())
                }

                override fun onException(trackException: ErrorInfo) {
                    apiResponse.onError(somethingWentWrong())
                }

                override fun onComplete() {
                }
            })
            return
        }

        if (response.code() == 200 && response.isSuccessful && response.body() != null) {
            apiResponse.success(response.body())
        } else {
            apiResponse.onError(somethingWentWrong())
        }
    }

    private fun somethingWentWrong() =
        ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong))
}
