/*
 * Wraps the ticket-service endpoints of the app's Retrofit API in callback-style methods that
 * report each outcome to an ApiResponseCallback. Small private builders fill request objects. A
 * public method then enqueues the request on MyYes4G.getInstance().api, and its Retrofit callback
 * sorts the reply into success, a server-reported failure, or a generic error. A 401 whose error
 * body isTokenExpiredOrInvalid accepts starts a session refresh on an IO coroutine. If
 * ensureSession returns true, the same public method runs again with its original arguments.
 * Ticket lists go through a Paging Pager instead, which builds TicketPagingSource instances and
 * exposes pages as LiveData. The only state held is three constant strings shared by every
 * response handler.
 */
package my.yes.myyes4g.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.liveData

import callback.ApiResponseCallback

import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.repository.pagesource.TicketPagingSource
import my.yes.myyes4g.webservices.request.sugarcrm.addattachment.RequestAddAttachment
import my.yes.myyes4g.webservices.request.sugarcrm.addcomment.RequestAddComment
import my.yes.myyes4g.webservices.request.sugarcrm.createticket.RequestCreateTicket
import my.yes.myyes4g.webservices.request.sugarcrm.deleteattachment.RequestDeleteAttachment
import my.yes.myyes4g.webservices.request.sugarcrm.ticketcancelreopen.RequestTicketCancelReopen
import my.yes.myyes4g.webservices.request.sugarcrm.updateflag.RequestUpdateFlagInstalled
import my.yes.myyes4g.webservices.request.sugarcrm.updateticketrating.RequestUpdateTicketRating
import my.yes.myyes4g.webservices.response.sugarcrm.BaseResponseSCRM
import my.yes.myyes4g.webservices.response.sugarcrm.ResponseErrorBodySCRM
import my.yes.myyes4g.webservices.response.sugarcrm.createticket.ResponseCreateTicket
import my.yes.myyes4g.webservices.response.sugarcrm.getticketdetails.ResponseGetTicketDetails
import my.yes.yes4g.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Inherits store and isTokenExpiredOrInvalid from BaseRepository, since neither is declared here.
 * Every public method except getTicketPagingData returns nothing and reports through the callback
 * it is given.
 */
class SCRMServiceRepository : BaseRepository() {

    /**
     * Compared case-insensitively against responseStatus in a 200 reply. Only a match here leads
     * to apiResponse.success.
     */
    private val successStatus = "success"
    /**
     * Marks a 200 reply that the server itself rejected. Such replies forward the body's errorCode
     * and responseMessage instead of the generic text.
     */
    private val failedStatus = "failed"

    /**
     * Reported whenever a reply can't be classified: a transport error, a non-200 code, an unknown
     * responseStatus, a failed session refresh, or an exception while handling the reply.
     */
    private val genericErrorCode = "SCRM_001"

    /**
     * Returns a new source on every call because Pager calls its factory again after each
     * invalidation, and an invalidated PagingSource can't be reused.
     */
    private fun createTicketPagingSource(caseNumber: String?): TicketPagingSource {
        return TicketPagingSource(caseNumber)
    }

    /**
     * Builds the rating body. caseNumber may be null and is copied as it stands, while rating and
     * comment are non-null strings.
     */
    private fun createUpdateTicketRatingRequest(
        caseNumber: String?,
        rating: String,
        comment: String
    ) = RequestUpdateTicketRating().apply {
        this.caseNumber = caseNumber
        this.rating = rating
        this.comment = comment
    }

    /**
     * Reads the account number from the inherited store when the request is built. A retry after a
     * refresh therefore builds a new request with whatever value the store holds then.
     */
    private fun createUpdateFlagInstalledRequest() = RequestUpdateFlagInstalled().apply {
        this.accountNumber = store.userInfo.accountNumber
    }

    /**
     * The delete body carries only the attachment id, with no case number.
     */
    private fun createDeleteAttachmentRequest(attachmentId: String?) =
        RequestDeleteAttachment().apply {
            this.attachmentId = attachmentId
        }

    /**
     * The same attachmentList reference is kept by the retry closure below. Any change the caller
     * makes to the list before a retry is therefore sent too.
     */
    private fun createAddAttachmentRequest(caseNumber: String?, attachmentList: ArrayList<Any>) =
        RequestAddAttachment().apply {
            this.caseNumber = caseNumber
            this.attachmentList = attachmentList
        }

    /**
     * status is passed through unchanged, so the values that mean cancel or reopen are left to the
     * caller and the server.
     */
    private fun createTicketCancelReopenRequest(caseNumber: String?, status: String?) =
        RequestTicketCancelReopen().apply {
            this.caseNumber = caseNumber
            this.status = status
        }

    /**
     * Pairs the comment text with the case it belongs to. Each retry of addCommentToTicket calls
     * this again and builds a fresh body.
     */
    private fun createAddCommentRequest(caseNumber: String?, comment: String) =
        RequestAddComment().apply {
            this.caseNumber = caseNumber
            this.comment = comment
        }

    /**
     * Every error path funnels through here, so callers receive a ResponseErrorBodySCRM in all
     * error cases. Only the server-supplied pair from a "failed" reply can carry nulls.
     */
    private fun errorResponseFor(errorCode: String?, errorMsg: String?): ResponseErrorBodySCRM {
        return ResponseErrorBodySCRM(errorCode, errorMsg)
    }

    /**
     * Fetches one ticket by case number and hands the parsed ResponseGetTicketDetails to success.
     * This is the only method here that sends its data as query parameters instead of a request
     * object.
     */
    fun getTicketDetails(caseNumber: String?, apiResponse: ApiResponseCallback) {
        // The buildVersion and platformName entries are fixed strings sent with every call. Only
        // case_number varies.
        val queryMap = HashMap<String, String>()
        queryMap["buildVersion"] = "2.0.525"
        queryMap["platformName"] = "ANDROID"
        // String concatenation turns a null caseNumber into the text "null" rather than leaving
        // the parameter out.
        queryMap["case_number"] = "" + caseNumber

        // enqueue returns at once and runs the request in the background. On Android, Retrofit
        // delivers onResponse and onFailure on the main thread by default.
        MyYes4G.getInstance().api.getTicketDetails(queryMap)
            .enqueue(object : Callback<ResponseGetTicketDetails> {
                // Every transport error here, whatever its type, becomes the generic code. Only
                // createTicket separates connectivity errors.
                override fun onFailure(call: Call<ResponseGetTicketDetails>, throwable: Throwable) {
                    apiResponse.onError(
                        errorResponseFor(
                            genericErrorCode,
                            MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)
                        )
                    )
                }

                override fun onResponse(
                    call: Call<ResponseGetTicketDetails>,
                    response: Response<ResponseGetTicketDetails>
                ) {
                    // The try covers reading the error body and all classification. A null
                    // dereference or read error therefore ends in onError instead of escaping the
                    // callback.
                    try {
                        // An OkHttp response body can be read only once, so it is read a single
                        // time into jsonError. A reply without an error body, as successful ones
                        // usually are, gives an empty string.
                        val jsonError = if (response.errorBody() != null)
                            response.errorBody()!!.string() else ""
                        // A refresh starts only for a 401 whose body isTokenExpiredOrInvalid
                        // accepts. Any other 401 skips the success and failed branches, which both
                        // need code 200, and ends in the generic error.
                        if (response.code() == 401 && isTokenExpiredOrInvalid(jsonError)) {
                            // Runs ensureSession on an IO thread rather than on the main thread
                            // this callback is delivered on.
                            CoroutineScope(Dispatchers.IO).launch {
                                if (MyYes4G.getInstance().repository.ensureSession()) {
                                    // The retry repeats the whole method, including this 401
                                    // check, with the same caseNumber and callback. Calling it
                                    // from the IO thread is fine because enqueue does not block.
                                    getTicketDetails(caseNumber, apiResponse)
                                } else {
                                    // Moves back to the main thread, so this failure reaches the
                                    // callback on the same thread as Retrofit's own callbacks.
                                    withContext(Dispatchers.Main) {
                                        apiResponse.onError(
                                            errorResponseFor(
                                                genericErrorCode,
                                                MyYes4G.getInstance()
                                                    .getString(R.string.alert_something_wentwrong)
                                            )
                                        )
                                    }
                                }
                            }
                            // Returning here leaves the outcome to the coroutine. Without it, the
                            // same reply would also fall through to the generic onError below.
                            return
                        }

                        // For example, code 200 with responseStatus "SUCCESS" passes because the
                        // comparison ignores case, and the whole body goes to success.
                        // isSuccessful is already implied by code 200.
                        if (response.code() == 200 && response.isSuccessful && response.body() != null && response.body()!!.responseStatus
                                .equals(successStatus, ignoreCase = true)
                        ) {
                            apiResponse.success(response.body())
                            return
                        }

                        // For example, code 200 with responseStatus "Failed" forwards the server's
                        // errorCode and responseMessage. A 200 with any other status, say
                        // "pending", matches neither branch.
                        if (response.code() == 200 && response.body() != null && response.body()!!.responseStatus
                                .equals(failedStatus, ignoreCase = true)
                        ) {
                            apiResponse.onError(
                                errorResponseFor(
                                    response.body()!!.errorCode,
                                    response.body()!!.responseMessage
                                )
                            )
                            return
                        }

                        // Reached for codes such as 500, a 401 not judged an expired token, a 200
                        // with a null body, or a 200 with an unrecognised status.
                        apiResponse.onError(
                            errorResponseFor(
                                genericErrorCode,
                                MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)
                            )
                        )
                    } catch (e: Exception) {
                        // The stack trace is printed before the generic error is reported. The
                        // other methods report the exception without logging it.
                        e.printStackTrace()
                        apiResponse.onError(
                            errorResponseFor(
                                genericErrorCode,
                                MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)
                            )
                        )
                    }
                }
            })
    }


    /**
     * Returns LiveData of PagingData that loads ten items per page. Placeholders are disabled, so
     * observers see only items that have actually loaded. Each call creates a new Pager, so
     * callers should keep one result rather than calling repeatedly.
     */
    fun getTicketPagingData(caseNumber: String?) =
        Pager(
            config = PagingConfig(pageSize = 10, enablePlaceholders = false),
            pagingSourceFactory = { createTicketPagingSource(caseNumber) }
        ).liveData

    /**
     * Sends a RequestCreateTicket built by the caller. It is the only method that splits transport
     * failures into connectivity errors and other errors.
     */
    fun createTicket(requestCreateTicket: RequestCreateTicket, apiResponse: ApiResponseCallback) {
        MyYes4G.getInstance().api.createTicket(requestCreateTicket)
            .enqueue(object : Callback<ResponseCreateTicket> {
                override fun onFailure(call: Call<ResponseCreateTicket>, throwable: Throwable) {
                    // DNS lookup failures, timeouts, TLS errors, refused connections and other
                    // socket errors all report SCRM_OFFLINE_002. This lets the caller tell a
                    // connectivity problem apart from other failures, even though the message text
                    // is the same.
                    if (throwable is UnknownHostException || throwable is SocketTimeoutException || throwable is SSLHandshakeException || throwable is SSLException || throwable is ConnectException || throwable is SocketException) {
                        apiResponse.onError(
                            errorResponseFor(
                                "SCRM_OFFLINE_002",
                                MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)
                            )
                        )
                    } else {
                        // Any other throwable, such as an error while converting the reply body,
                        // gets the generic code.
                        apiResponse.onError(
                            errorResponseFor(
                                genericErrorCode,
                                MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)
                            )
                        )
                        return
                    }
                }

                // Classification follows getTicketDetails step by step: refresh on an
                // expired-token 401, success on a 200 with "success", server error on a 200 with
                // "failed", generic otherwise.
                override fun onResponse(
                    call: Call<ResponseCreateTicket>,
                    response: Response<ResponseCreateTicket>
                ) {
                    try {
                        val jsonError = if (response.errorBody() != null)
                            response.errorBody()!!.string() else ""
                        // The error body is read before this check for the same single-read reason
                        // as in getTicketDetails.
                        if (response.code() == 401 && isTokenExpiredOrInvalid(jsonError)) {
                            CoroutineScope(Dispatchers.IO).launch {
                                if (MyYes4G.getInstance().repository.ensureSession()) {
                                    // The retry resends the same RequestCreateTicket instance. Any
                                    // change made to it after the first attempt is included.
                                    createTicket(requestCreateTicket, apiResponse)
                                } else {
                                    withContext(Dispatchers.Main) {
                                        apiResponse.onError(
                                            errorResponseFor(
                                                genericErrorCode,
                                                MyYes4G.getInstance()
                                                    .getString(R.string.alert_something_wentwrong)
                                            )
                                        )
                                    }
                                }
                            }
                            // Ends handling of this reply. The coroutine alone decides between the
                            // retry and the error.
                            return
                        }

                        // Succeeds only when all four conditions hold. A null body with code 200
                        // falls through to the generic error.
                        if (response.code() == 200 && response.isSuccessful && response.body() != null && response.body()!!.responseStatus
                                .equals(successStatus, ignoreCase = true)
                        ) {
                            apiResponse.success(response.body())
                            return
                        }

                        // The server's own errorCode and responseMessage reach the caller
                        // unchanged, so they may differ from the SCRM_ codes used elsewhere.
                        if (response.code() == 200 && response.body() != null && response.body()!!.responseStatus
                                .equals(failedStatus, ignoreCase = true)
                        ) {
                            apiResponse.onError(
                                errorResponseFor(
                                    response.body()!!.errorCode,
                                    response.body()!!.responseMessage
                                )
                            )
                            return
                        }

                        // Covers every reply not handled above, including non-200 codes other than
                        // an expired-token 401.
                        apiResponse.onError(
                            errorResponseFor(
                                genericErrorCode,
                                MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)
                            )
                        )
                    } catch (e: Exception) {
                        // The exception is reported as the generic error without any logging.
                        apiResponse.onError(
                            errorResponseFor(
                                genericErrorCode,
                                MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)
                            )
                        )
                    }
                }
            })
    }

    /**
     * Cancels or reopens a case with the given status. The reply is parsed as BaseResponseSCRM and
     * passed whole to success.
     */
    fun doTicketCancelReopenApiCall(
        caseNumber: String?,
        status: String?,
        apiResponse: ApiResponseCallback
    ) {
        // The request body is built once per call, so a retry builds a new one from the same
        // caseNumber and status.
        MyYes4G.getInstance().api.doTicketCancelReopen(createTicketCancelReopenRequest(caseNumber, status))
            .enqueue(object : Callback<BaseResponseSCRM> {
                // Transport errors are not told apart here; all of them give the generic code.
                override fun onFailure(call: Call<BaseResponseSCRM>, throwable: Throwable) {
                    apiResponse.onError(
                        errorResponseFor(
                            genericErrorCode,
                            MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)
                        )
                    )
                }

                override fun onResponse(
                    call: Call<BaseResponseSCRM>,
                    response: Response<BaseResponseSCRM>
                ) {
                    try {
                        val jsonError = if (response.errorBody() != null)
                            response.errorBody()!!.string() else ""
                        // Only this expired-token 401 leads to a refresh. Other 401 replies become
                        // generic errors further down.
                        if (response.code() == 401 && isTokenExpiredOrInvalid(jsonError)) {
                            CoroutineScope(Dispatchers.IO).launch {
                                if (MyYes4G.getInstance().repository.ensureSession()) {
                                    // Re-enters this method, so a second expired-token reply would
                                    // start another refresh in the same way.
                                    doTicketCancelReopenApiCall(caseNumber, status, apiResponse)
                                } else {
                                    withContext(Dispatchers.Main) {
                                        apiResponse.onError(
                                            errorResponseFor(
                                                genericErrorCode,
                                                MyYes4G.getInstance()
                                                    .getString(R.string.alert_something_wentwrong)
                                            )
                                        )
                                    }
                                }
                            }
                            // Prevents the reply from also reaching the generic branch while the
                            // refresh is pending.
                            return
                        }

                        // Requires code 200, a non-null body and a responseStatus equal to
                        // "success" in any letter case.
                        if (response.code() == 200 && response.isSuccessful && response.body() != null && response.body()!!.responseStatus
                                .equals(successStatus, ignoreCase = true)
                        ) {
                            apiResponse.success(response.body())
                            return
                        }

                        // A 200 marked "failed" forwards the server's code and message rather than
                        // the generic pair.
                        if (response.code() == 200 && response.body() != null && response.body()!!.responseStatus
                                .equals(failedStatus, ignoreCase = true)
                        ) {
                            apiResponse.onError(
                                errorResponseFor(
                                    response.body()!!.errorCode,
                                    response.body()!!.responseMessage
                                )
                            )
                            return
                        }

                        // The fallback for anything neither branch recognised.
                        apiResponse.onError(
                            errorResponseFor(
                                genericErrorCode,
                                MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)
                            )
                        )
                    } catch (e: Exception) {
                        // Any exception while handling the reply becomes the generic error.
                        apiResponse.onError(
                            errorResponseFor(
                                genericErrorCode,
                                MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)
                            )
                        )
                    }
                }
            })
    }

    /**
     * Adds a comment to a case. The comment text must be non-null, but caseNumber may be null and
     * is sent as given.
     */
    fun addCommentToTicket(
        caseNumber: String?,
        comment: String,
        apiResponse: ApiResponseCallback
    ) {
        // createAddCommentRequest wraps the two values. The built body is not kept, so a retry
        // rebuilds it.
        MyYes4G.getInstance().api.addComment(createAddCommentRequest(caseNumber, comment))
            .enqueue(object : Callback<BaseResponseSCRM> {
                // Every transport error here is reported with the generic code.
                override fun onFailure(call: Call<BaseResponseSCRM>, throwable: Throwable) {
                    apiResponse.onError(
                        errorResponseFor(
                            genericErrorCode,
                            MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)
                        )
                    )
                }

                override fun onResponse(
                    call: Call<BaseResponseSCRM>,
                    response: Response<BaseResponseSCRM>
                ) {
                    try {
                        val jsonError = if (response.errorBody() != null)
                            response.errorBody()!!.string() else ""
                        // The refresh decision uses the error body text read just above. A 401
                        // with an empty body is judged only by isTokenExpiredOrInvalid.
                        if (response.code() == 401 && isTokenExpiredOrInvalid(jsonError)) {
                            CoroutineScope(Dispatchers.IO).launch {
                                if (MyYes4G.getInstance().repository.ensureSession()) {
                                    // The retry passes the original caseNumber, comment and
                                    // callback, so the caller gets its answer from the repeated
                                    // call.
                                    addCommentToTicket(caseNumber, comment, apiResponse)
                                } else {
                                    withContext(Dispatchers.Main) {
                                        apiResponse.onError(
                                            errorResponseFor(
                                                genericErrorCode,
                                                MyYes4G.getInstance()
                                                    .getString(R.string.alert_something_wentwrong)
                                            )
                                        )
                                    }
                                }
                            }
                            return
                        }

                        // Same success rule as the other methods: a 200 whose status matches
                        // "success" in any case.
                        if (response.code() == 200 && response.isSuccessful && response.body() != null && response.body()!!.responseStatus
                                .equals(successStatus, ignoreCase = true)
                        ) {
                            apiResponse.success(response.body())
                            return
                        }

                        // A 200 "failed" reply carries the server's reason for refusing the
                        // comment.
                        if (response.code() == 200 && response.body() != null && response.body()!!.responseStatus
                                .equals(failedStatus, ignoreCase = true)
                        ) {
                            apiResponse.onError(
                                errorResponseFor(
                                    response.body()!!.errorCode,
                                    response.body()!!.responseMessage
                                )
                            )
                            return
                        }

                        // Non-200 replies and unknown statuses all land here.
                        apiResponse.onError(
                            errorResponseFor(
                                genericErrorCode,
                                MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)
                            )
                        )
                    } catch (e: Exception) {
                        // Keeps a failure while handling the reply from reaching the caller as a
                        // crash.
                        apiResponse.onError(
                            errorResponseFor(
                                genericErrorCode,
                                MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)
                            )
                        )
                    }
                }
            })
    }

    /**
     * Uploads a list of attachments for one case in a single request. The whole body goes to
     * success.
     */
    fun addAttachmentToTicket(
        caseNumber: String?,
        attachmentList: ArrayList<Any>,
        apiResponse: ApiResponseCallback
    ) {
        // The list is not copied. The request holds the caller's ArrayList as it is when the body
        // is serialised.
        MyYes4G.getInstance().api.addAttachment(createAddAttachmentRequest(caseNumber, attachmentList))
            .enqueue(object : Callback<BaseResponseSCRM> {
                // Transport errors become the generic code. Large uploads that time out are
                // therefore not told apart from other failures here.
                override fun onFailure(call: Call<BaseResponseSCRM>, throwable: Throwable) {
                    apiResponse.onError(
                        errorResponseFor(
                            genericErrorCode,
                            MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)
                        )
                    )
                }

                override fun onResponse(
                    call: Call<BaseResponseSCRM>,
                    response: Response<BaseResponseSCRM>
                ) {
                    try {
                        val jsonError = if (response.errorBody() != null)
                            response.errorBody()!!.string() else ""
                        if (response.code() == 401 && isTokenExpiredOrInvalid(jsonError)) {
                            CoroutineScope(Dispatchers.IO).launch {
                                if (MyYes4G.getInstance().repository.ensureSession()) {
                                    // Re-sends the same attachmentList reference captured by this
                                    // callback.
                                    addAttachmentToTicket(caseNumber, attachmentList, apiResponse)
                                } else {
                                    withContext(Dispatchers.Main) {
                                        apiResponse.onError(
                                            errorResponseFor(
                                                genericErrorCode,
                                                MyYes4G.getInstance()
                                                    .getString(R.string.alert_something_wentwrong)
                                            )
                                        )
                                    }
                                }
                            }
                            return
                        }

                        // Success requires the full check: code 200, isSuccessful, a non-null body
                        // and status "success".
                        if (response.code() == 200 && response.isSuccessful && response.body() != null && response.body()!!.responseStatus
                                .equals(successStatus, ignoreCase = true)
                        ) {
                            apiResponse.success(response.body())
                            return
                        }

                        // Forwards the server's errorCode and responseMessage when it rejects the
                        // upload with a 200 "failed".
                        if (response.code() == 200 && response.body() != null && response.body()!!.responseStatus
                                .equals(failedStatus, ignoreCase = true)
                        ) {
                            apiResponse.onError(
                                errorResponseFor(
                                    response.body()!!.errorCode,
                                    response.body()!!.responseMessage
                                )
                            )
                            return
                        }

                        // Reached when neither status branch matched.
                        apiResponse.onError(
                            errorResponseFor(
                                genericErrorCode,
                                MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)
                            )
                        )
                    } catch (e: Exception) {
                        // Handling errors are reported with the generic code, like the other catch
                        // blocks.
                        apiResponse.onError(
                            errorResponseFor(
                                genericErrorCode,
                                MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)
                            )
                        )
                    }
                }
            })
    }

    /**
     * Sends a rating with a comment for a case. Both rating and comment are non-null strings
     * passed through unchanged.
     */
    fun updateTicketRating(
        caseNumber: String?,
        rating: String,
        comment: String,
        apiResponse: ApiResponseCallback
    ) {
        // The body comes from createUpdateTicketRatingRequest and is rebuilt on each retry.
        MyYes4G.getInstance().api.updateTicketRating(createUpdateTicketRatingRequest(caseNumber, rating, comment))
            .enqueue(object : Callback<BaseResponseSCRM> {
                // Every throwable gives the generic code and message.
                override fun onFailure(call: Call<BaseResponseSCRM>, throwable: Throwable) {
                    apiResponse.onError(
                        errorResponseFor(
                            genericErrorCode,
                            MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)
                        )
                    )
                }

                override fun onResponse(
                    call: Call<BaseResponseSCRM>,
                    response: Response<BaseResponseSCRM>
                ) {
                    try {
                        val jsonError = if (response.errorBody() != null)
                            response.errorBody()!!.string() else ""
                        // Refreshes only when the body read above marks the token as expired or
                        // invalid.
                        if (response.code() == 401 && isTokenExpiredOrInvalid(jsonError)) {
                            CoroutineScope(Dispatchers.IO).launch {
                                if (MyYes4G.getInstance().repository.ensureSession()) {
                                    // Repeats the rating call with the same four arguments after a
                                    // successful refresh.
                                    updateTicketRating(caseNumber, rating, comment, apiResponse)
                                } else {
                                    withContext(Dispatchers.Main) {
                                        apiResponse.onError(
                                            errorResponseFor(
                                                genericErrorCode,
                                                MyYes4G.getInstance()
                                                    .getString(R.string.alert_something_wentwrong)
                                            )
                                        )
                                    }
                                }
                            }
                            return
                        }

                        // A 200 reply whose status matches "success" in any case counts as
                        // success.
                        if (response.code() == 200 && response.isSuccessful && response.body() != null && response.body()!!.responseStatus
                                .equals(successStatus, ignoreCase = true)
                        ) {
                            apiResponse.success(response.body())
                            return
                        }

                        // A 200 "failed" reply reports the server's own code and message.
                        if (response.code() == 200 && response.body() != null && response.body()!!.responseStatus
                                .equals(failedStatus, ignoreCase = true)
                        ) {
                            apiResponse.onError(
                                errorResponseFor(
                                    response.body()!!.errorCode,
                                    response.body()!!.responseMessage
                                )
                            )
                            return
                        }

                        // The generic error for every remaining reply.
                        apiResponse.onError(
                            errorResponseFor(
                                genericErrorCode,
                                MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)
                            )
                        )
                    } catch (e: Exception) {
                        // An exception while handling the reply becomes the generic error, without
                        // logging.
                        apiResponse.onError(
                            errorResponseFor(
                                genericErrorCode,
                                MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)
                            )
                        )
                    }
                }
            })
    }

    /**
     * Removes one attachment by its id. A null attachmentId is placed in the body as it is.
     */
    fun deleteAttachmentFromTicket(attachmentId: String?, apiResponse: ApiResponseCallback) {
        // The body carries only the attachment id.
        MyYes4G.getInstance().api.deleteAttachment(createDeleteAttachmentRequest(attachmentId))
            .enqueue(object : Callback<BaseResponseSCRM> {
                // All transport errors give the generic code.
                override fun onFailure(call: Call<BaseResponseSCRM>, throwable: Throwable) {
                    apiResponse.onError(
                        errorResponseFor(
                            genericErrorCode,
                            MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)
                        )
                    )
                }

                override fun onResponse(
                    call: Call<BaseResponseSCRM>,
                    response: Response<BaseResponseSCRM>
                ) {
                    try {
                        val jsonError = if (response.errorBody() != null)
                            response.errorBody()!!.string() else ""
                        // The same expired-token check as in the other methods, based on the error
                        // body text.
                        if (response.code() == 401 && isTokenExpiredOrInvalid(jsonError)) {
                            CoroutineScope(Dispatchers.IO).launch {
                                if (MyYes4G.getInstance().repository.ensureSession()) {
                                    // Retries the delete with the same attachmentId after
                                    // ensureSession succeeds.
                                    deleteAttachmentFromTicket(attachmentId, apiResponse)
                                } else {
                                    withContext(Dispatchers.Main) {
                                        apiResponse.onError(
                                            errorResponseFor(
                                                genericErrorCode,
                                                MyYes4G.getInstance()
                                                    .getString(R.string.alert_something_wentwrong)
                                            )
                                        )
                                    }
                                }
                            }
                            return
                        }

                        // Success needs code 200 and a "success" status in any letter case.
                        if (response.code() == 200 && response.isSuccessful && response.body() != null && response.body()!!.responseStatus
                                .equals(successStatus, ignoreCase = true)
                        ) {
                            apiResponse.success(response.body())
                            return
                        }

                        // Server-side refusals arrive as a 200 with "failed" and carry their own
                        // code and message.
                        if (response.code() == 200 && response.body() != null && response.body()!!.responseStatus
                                .equals(failedStatus, ignoreCase = true)
                        ) {
                            apiResponse.onError(
                                errorResponseFor(
                                    response.body()!!.errorCode,
                                    response.body()!!.responseMessage
                                )
                            )
                            return
                        }

                        // Anything not classified above gets the generic code.
                        apiResponse.onError(
                            errorResponseFor(
                                genericErrorCode,
                                MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)
                            )
                        )
                    } catch (e: Exception) {
                        // The catch reports the generic error, so the caller still receives a
                        // result.
                        apiResponse.onError(
                            errorResponseFor(
                                genericErrorCode,
                                MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)
                            )
                        )
                    }
                }
            })
    }

    /**
     * Takes only the callback. The account number comes from the inherited store when the request
     * is built.
     */
    fun updateFlagInstalled(apiResponse: ApiResponseCallback) {
        // createUpdateFlagInstalledRequest is evaluated here on each call, so the current account
        // number is used.
        MyYes4G.getInstance().api.updateFlagInstalled(createUpdateFlagInstalledRequest())
            .enqueue(object : Callback<BaseResponseSCRM> {
                // Every failure to reach the server is reported with the generic code.
                override fun onFailure(call: Call<BaseResponseSCRM>, throwable: Throwable) {
                    apiResponse.onError(
                        errorResponseFor(
                            genericErrorCode,
                            MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)
                        )
                    )
                }

                override fun onResponse(
                    call: Call<BaseResponseSCRM>,
                    response: Response<BaseResponseSCRM>
                ) {
                    try {
                        val jsonError = if (response.errorBody() != null)
                            response.errorBody()!!.string() else ""
                        // An expired or invalid token starts the refresh. Any other 401 becomes a
                        // generic error.
                        if (response.code() == 401 && isTokenExpiredOrInvalid(jsonError)) {
                            CoroutineScope(Dispatchers.IO).launch {
                                if (MyYes4G.getInstance().repository.ensureSession()) {
                                    // The retry rebuilds the request and so reads the account
                                    // number from store again.
                                    updateFlagInstalled(apiResponse)
                                } else {
                                    withContext(Dispatchers.Main) {
                                        apiResponse.onError(
                                            errorResponseFor(
                                                genericErrorCode,
                                                MyYes4G.getInstance()
                                                    .getString(R.string.alert_something_wentwrong)
                                            )
                                        )
                                    }
                                }
                            }
                            return
                        }

                        // A 200 with status "success" in any case passes the body to success.
                        if (response.code() == 200 && response.isSuccessful && response.body() != null && response.body()!!.responseStatus
                                .equals(successStatus, ignoreCase = true)
                        ) {
                            apiResponse.success(response.body())
                            return
                        }

                        // A 200 with status "failed" passes on the server's errorCode and
                        // responseMessage.
                        if (response.code() == 200 && response.body() != null && response.body()!!.responseStatus
                                .equals(failedStatus, ignoreCase = true)
                        ) {
                            apiResponse.onError(
                                errorResponseFor(
                                    response.body()!!.errorCode,
                                    response.body()!!.responseMessage
                                )
                            )
                            return
                        }

                        // Reached for non-200 codes, a null body or an unknown status.
                        apiResponse.onError(
                            errorResponseFor(
                                genericErrorCode,
                                MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)
                            )
                        )
                    } catch (e: Exception) {
                        // A failure while handling the reply becomes the generic error, the last
                        // path in this callback.
                        apiResponse.onError(
                            errorResponseFor(
                                genericErrorCode,
                                MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)
                            )
                        )
                    }
                }
            })
    }
}
