package unnamed

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A plain Retrofit answer into a ResultCallback (the address look-up's, kind 23): a body is a
 * success, an empty answer has no results, an error status its error body, a failed connection a
 * failure; an unreadable error body is a fault.
 */
class RetrofitCallbackAdapter<T>(val callback: ResultCallback, val kind: Int) : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        val body = response.body()
        if (response.isSuccessful) {
            if (body != null) callback.success(body) else callback.onNoResults()
            return
        }
        try {
            val error = MyYes4G.instance.gson.fromJson(response.errorBody()?.string(), ResponseErrorBody::class.java)
            callback.onError(error ?: ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
        } catch (e: Exception) {
            callback.onFault(ErrorInfo().apply { exception = e; message = e.message })
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        callback.onFailure(t)
    }
}
