/*
 * Keeps each stream private and mutable and hands out read-only LiveData views, so only this class
 * posts to them. Each request sets loading with setValue, which needs the main thread, and then
 * enqueues its call with a Callback made by relay. relay clears the single loading flag shared by
 * both requests and routes the outcome to one of three streams.
 */
package my.yes.myyes4g.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.chatbot.schedulecallback.ResponseErrorScheduleCallback
import my.yes.myyes4g.webservices.response.chatbot.schedulecallback.ResponseScheduleCallback
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.SessionManager

/** The schedule-a-call-back screen's calls: the free slots from a day on, and booking one for the selected line. */
class ScheduleCallbackViewModel : ViewModel() {
    private val loading = MutableLiveData<Boolean>()
    private val error = MutableLiveData<ResponseErrorBody>()
    private val throwable = MutableLiveData<Throwable>()
    private val timeSlots = MutableLiveData<ResponseBody>()
    private val booking = MutableLiveData<ResponseScheduleCallback>()

    fun isLoading(): LiveData<Boolean> = loading
    fun errorResponse(): LiveData<ResponseErrorBody> = error
    fun throwableError(): LiveData<Throwable> = throwable
    fun timeSlotsResponse(): LiveData<ResponseBody> = timeSlots
    fun bookingResponse(): LiveData<ResponseScheduleCallback> = booking

    fun fetchTimeSlots(fromDateInUtc: String) {
        loading.value = true
        // fromDateInUtc is sent unchanged as the from query parameter. The reply stays a raw
        // ResponseBody, which is a stream that can be read only once.
        MyYes4G.instance.ymTranscriptApi.getCallbackTimeSlots(fromDateInUtc).enqueue(relay(timeSlots))
    }

    fun bookTimeSlot(timeSlot: String) {
        loading.value = true
        val msisdn = SessionManager.getInstance().selectedAccount.msisdn
        // The map becomes the request body with the two keys msisdn and timeSlot.
        MyYes4G.instance.ymTranscriptApi.bookCallback(mapOf("msisdn" to msisdn, "timeSlot" to timeSlot)).enqueue(relay(booking))
    }

    /** A 2xx answer goes to [target]; another one to the error (its message from the service's error body); a failed call to the throwable. */
    private fun <T> relay(target: MutableLiveData<T>) = object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            loading.postValue(false)
            val body = response.body()
            // A 2xx reply without a body fails this test; a 204, for example, goes on to the error
            // path.
            if (response.isSuccessful && body != null) {
                target.postValue(body)
                return
            }
            // runCatching turns both a missing error body (the !! throwing) and JSON that does not
            // parse into null.
            val serviceError = runCatching {
                MyYes4G.instance.gson.fromJson(response.errorBody()!!.charStream(), ResponseErrorScheduleCallback::class.java)
            }.getOrNull()
            // Example: a 204 has no error body either, so error receives code "204" and the HTTP
            // reason phrase.
            error.postValue(ResponseErrorBody(response.code().toString(), serviceError?.message ?: response.message()))
        }

        // Retrofit calls this for transport failures, such as timeouts, and for bodies the
        // converter cannot read.
        override fun onFailure(call: Call<T>, t: Throwable) {
            loading.postValue(false)
            throwable.postValue(t)
        }
    }
}
