package my.yes.myyes4g.repository

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.networktestdrive.NetworkTestDriveErrorBody
import retrofit2.Response
import unnamed.ResultCallback

/**
 * How the network test-drive calls map their answer (transport failure and token retry as in [YesShopCallback]): a
 * 200 whose body [ok] accepts is the success; else the message of the error body read as NetworkTestDriveErrorBody
 * (the generic error where it can't be read), else the body's non-empty [message], else the generic error, all "-1".
 */
class TestDriveCallback<T : Any>(
    apiResponse: ResultCallback,
    private val ok: (T) -> Boolean,
    private val message: (T) -> String?,
    retry: () -> Unit
) : YesShopCallback<T>(apiResponse, retry = retry) {
    override fun answer(response: Response<T>, errorBody: String) {
        val body = response.body()
        if (response.code() == 200 && response.isSuccessful && body != null && ok(body)) {
            apiResponse.success(body)
            return
        }
        if (errorBody.isNotEmpty()) {
            try {
                apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.gson.fromJson(errorBody, NetworkTestDriveErrorBody::class.java).message))
            } catch (e: Exception) {
                apiResponse.onError(somethingWentWrong())
            }
            return
        }
        val text = body?.let(message)
        apiResponse.onError(if (text.isNullOrEmpty()) somethingWentWrong() else ResponseErrorBody("-1", text))
    }
}
