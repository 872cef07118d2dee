package my.yes.myyes4g.repository

import android.os.Handler
import android.os.Looper
import java.io.File
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.livechat.ResponseRequestChat
import my.yes.myyes4g.webservices.response.livechat.fileupload.ResponseUploadFile
import my.yes.myyes4g.webservices.response.livechat.getattachmentdetails.ResponseAttachmentDetails
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import unnamed.ResultCallback
import unnamed.SessionManager

/**
 * The live agent chat (the chat server's REST API, version 2): a chat is requested for a topic, then its
 * transcript is polled from the last position read; every answer with news goes to the callback of the
 * request, from the queue until the chat ends. Messages, typing and leaving are posted to the chat; the
 * attachments' limits, upload and download go through its file service. One chat at a time.
 */
class LiveChatRepository(retrofit: Retrofit) {
    interface LiveChatApi {
        @FormUrlEncoded
        @POST("genesys/2/chat/{service}")
        fun requestChat(@Path("service") service: String, @FieldMap fields: Map<String, String>): Call<ResponseRequestChat>

        /** refresh, send, startTyping, stopTyping or disconnect. */
        @FormUrlEncoded
        @POST("genesys/2/chat/{service}/{chatId}/{action}")
        fun chat(@Path("service") service: String, @Path("chatId") chatId: String, @Path("action") action: String, @FieldMap fields: Map<String, String>): Call<ResponseRequestChat>

        @FormUrlEncoded
        @POST("genesys/2/chat-ext/{service}/{chatId}/file/limits")
        fun fileLimits(@Path("service") service: String, @Path("chatId") chatId: String, @FieldMap fields: Map<String, String>): Call<ResponseAttachmentDetails>

        @Multipart
        @POST("genesys/2/chat-ext/{service}/{chatId}/file")
        fun uploadFile(@Path("service") service: String, @Path("chatId") chatId: String, @Part file: MultipartBody.Part, @Part("secureKey") secureKey: String, @Part("userId") userId: String, @Part("alias") alias: String): Call<ResponseUploadFile>

        @FormUrlEncoded
        @POST("genesys/2/chat-ext/{service}/{chatId}/file/{fileId}/download")
        fun downloadFile(@Path("service") service: String, @Path("chatId") chatId: String, @Path("fileId") fileId: String, @FieldMap fields: Map<String, String>): Call<ResponseBody>
    }

    private val api = retrofit.create(LiveChatApi::class.java)
    private val handler = Handler(Looper.getMainLooper())
    private var chat: ResponseRequestChat? = null
    private var listener: ResultCallback? = null
    private var position = 1L
    /** True while a read is on its way; one read at a time, so that each message comes once. */
    private var reading = false
    private val poll = Runnable { refresh() }

    /** True while a chat is requested and not yet ended or dropped. */
    val isActive: Boolean get() = chat != null

    fun requestChat(topic: String, subTopic: String, callback: ResultCallback) {
        stop()
        listener = callback
        val session = SessionManager.getInstance()
        val msisdn = session.selectedAccount.msisdn
        val fields = linkedMapOf(
            "nickname" to (session.accountInfo?.customerName?.takeIf { it.isNotEmpty() } ?: msisdn),
            "subject" to "$topic - $subTopic",
            "userData[Topic]" to topic,
            "userData[SubTopic]" to subTopic,
            "userData[MSISDN]" to msisdn,
        )
        api.requestChat(SERVICE, fields).enqueue(relay(callback) { body ->
            chat = body
            position = body.nextPosition.coerceAtLeast(1)
            PrefUtils.saveString(MyYes4G.instance, "live_chat_secure_key", body.secureKey)
            callback.success(body)
            if (body.chatEnded) chat = null else handler.postDelayed(poll, POLL_MILLIS)
        })
    }

    private fun ids(): MutableMap<String, String> {
        val c = chat ?: return linkedMapOf()
        return linkedMapOf("secureKey" to c.secureKey.orEmpty(), "userId" to c.userId.orEmpty(), "alias" to c.alias.orEmpty())
    }

    /** Reads the transcript from the last position; news goes to the request's callback. */
    private fun refresh() {
        handler.removeCallbacks(poll)
        val c = chat ?: return
        val callback = listener ?: return
        if (reading) return
        reading = true
        api.chat(SERVICE, c.chatId.orEmpty(), "refresh", ids().apply { put("transcriptPosition", position.toString()) })
            .enqueue(relay(callback, { reading = false; if (chat === c) handler.postDelayed(poll, POLL_MILLIS) }) { body ->
                reading = false
                if (chat !== c) return@relay
                if (body.nextPosition > position) position = body.nextPosition
                if (!body.messages.isNullOrEmpty() || body.chatEnded) callback.success(body)
                if (body.chatEnded) chat = null else handler.postDelayed(poll, POLL_MILLIS)
            })
    }

    private fun post(action: String, fields: Map<String, String> = emptyMap()) {
        val c = chat ?: return
        val callback = listener ?: return
        api.chat(SERVICE, c.chatId.orEmpty(), action, ids().apply { putAll(fields) }).enqueue(relay(callback) { refresh() })
    }

    fun sendMessage(text: String) = post("send", mapOf("message" to text, "messageType" to "text"))

    fun startTyping() = post("startTyping")

    fun stopTyping() = post("stopTyping")

    /** Leaves the chat; the next read brings the leave and the chat's end. */
    fun disconnect() = post("disconnect")

    /** Stops reading the chat and forgets it. */
    fun stop() {
        handler.removeCallbacks(poll)
        chat = null
        reading = false
    }

    fun fetchAttachmentDetails(callback: ResultCallback) {
        val c = chat ?: return
        api.fileLimits(SERVICE, c.chatId.orEmpty(), ids()).enqueue(relay(callback) { callback.success(it) })
    }

    fun uploadAttachment(fileName: String, file: File, callback: ResultCallback) {
        val c = chat ?: return
        val part = MultipartBody.Part.createFormData("file", fileName.ifEmpty { file.name }, file.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
        api.uploadFile(SERVICE, c.chatId.orEmpty(), part, c.secureKey.orEmpty(), c.userId.orEmpty(), c.alias.orEmpty())
            .enqueue(relay(callback) { callback.success(it); refresh() })
    }

    fun downloadAttachment(fileId: String, callback: ResultCallback) {
        val c = chat ?: return
        api.downloadFile(SERVICE, c.chatId.orEmpty(), fileId, ids()).enqueue(relay(callback) { callback.success(it) })
    }

    /** A 2xx answer with a body goes to [onBody]; another to the callback's error (onErrorResponse and onError), a failed call to onFailure. */
    private fun <T> relay(callback: ResultCallback, onFail: () -> Unit = {}, onBody: (T) -> Unit) = object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val body = response.body()
            if (response.isSuccessful && body != null) {
                onBody(body)
                return
            }
            val error = runCatching {
                MyYes4G.instance.gson.fromJson(response.errorBody()!!.charStream(), ResponseErrorBody::class.java)
            }.getOrNull() ?: ResponseErrorBody(response.code().toString(), response.message())
            onFail()
            callback.onErrorResponse(error)
            callback.onError(error)
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            onFail()
            callback.onFailure(t)
        }
    }

    companion object {
        /** The chat service's name on the server. */
        const val SERVICE = "customer-support"
        const val POLL_MILLIS = 2000L
    }
}
