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
 * How the YES shop and test-drive calls map their answer onto the caller's callback: a transport failure is passed on
 * to [fail] (onFailure, or onException for the pre-login shop calls); a 401 whose body says the token expired gets a
 * new token and [retry] makes the whole call again (a failed refresh is the generic error); any other answer goes to
 * [answer], where a 200 with a body is the success and anything else is the generic error.
 */
open class YesShopCallback<T>(
    protected val apiResponse: ResultCallback,
    private val fail: (Throwable) -> Unit = apiResponse::onFailure,
    private val retry: () -> Unit
) : Callback<T> {
    override fun onFailure(call: Call<T>, throwable: Throwable) {
        fail(throwable)
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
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

                override fun onException(throwable: Throwable) {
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
        answer(response, result)
    }

    /** The answer that is no expired-token 401, with its error body read once ("" where there is none). */
    protected open fun answer(response: Response<T>, errorBody: String) {
        if (response.code() == 200 && response.isSuccessful && response.body() != null) {
            apiResponse.success(response.body())
        } else {
            apiResponse.onError(somethingWentWrong())
        }
    }

    protected fun somethingWentWrong() =
        ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong))
}
