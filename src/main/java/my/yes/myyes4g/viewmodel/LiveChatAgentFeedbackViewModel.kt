/*
 * Sends the feedback form directly through the app's shared OkHttp client and reports through two
 * streams. loading goes true on the caller's thread and false in either callback. Those callbacks
 * run off the main thread, hence postValue.
 */
package my.yes.myyes4g.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.livechat.feedback.ResponseFeedback
import okhttp3.MultipartBody
import okhttp3.Request
import unnamed.AppConfig

/** Posts a finished live chat's feedback form to the feedback address of the server status's live chat settings. */
class LiveChatAgentFeedbackViewModel : ViewModel() {
    private val loading = MutableLiveData<Boolean>()
    private val error = MutableLiveData<ResponseErrorBody>()
    private val feedback = MutableLiveData<ResponseFeedback>()

    fun loadingStatus(): LiveData<Boolean> = loading
    fun errorResponse(): LiveData<ResponseErrorBody> = error
    fun feedbackResponse(): LiveData<ResponseFeedback> = feedback

    fun postFeedback(body: MultipartBody) {
        loading.value = true
        val request = Request.Builder().url(AppConfig.serverStatus.livechatConfig.livechatFeedbackUrl).post(body).build()
        MyYes4G.instance.okHttpClient.newCall(request).enqueue(object : okhttp3.Callback {
            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                // use closes the response, and with it the body, whichever branch runs.
                response.use {
                    loading.postValue(false)
                    // Success posts an empty ResponseFeedback without parsing the body. A failure
                    // carries the HTTP code and the body text, or the status message when the body
                    // is empty.
                    if (it.isSuccessful) feedback.postValue(ResponseFeedback())
                    else error.postValue(ResponseErrorBody(it.code.toString(), it.body?.string().orEmpty().ifEmpty { it.message }))
                }
            }

            override fun onFailure(call: okhttp3.Call, e: java.io.IOException) {
                loading.postValue(false)
                error.postValue(ResponseErrorBody("", e.message.orEmpty()))
            }
        })
    }
}
