/*
 * Adapts one object to several callback interfaces and picks its behaviour from kind, with primary
 * and secondary holding the collaborators that each kind casts them to. For kind 1 and for all
 * other kinds, run starts a repository request on secondary, and the session, error and
 * unavailable callbacks forward to primary as a ResultCallback or a ViewModelCallback. The
 * Retrofit methods ignore kind and report to secondary as a ResponseHandler. onComplete drops a
 * completion source from a lock-guarded collection, and provide builds a ContextService. A kind
 * that does not match the stored objects shows up only as a ClassCastException at call time.
 */
package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.Collections
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.networkoutage.gettoken.ResponseGetToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MultiCallback2 : Handler, Callback<Any?>, OnCompleteListener<Any?>, LazyProvider {
    val kind: Int
    var primary: Any
    var secondary: Any

    constructor() {
        kind = 0
        val emptyList: List<*> = Collections.EMPTY_LIST
        secondary = emptyList
        primary = emptyList
    }

    constructor(kind: Int, primary: Any, secondary: Any) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    override fun run() {
        // Only kind 1 asks for the e-wallet list; every other kind, including 0, asks for the
        // university list.
        when (kind) {
            1 -> {
                val onSuccessFunction = secondary as YosSimRegistrationRepository
                onSuccessFunction.getRmEWalletList(primary as ResultCallback)
            }

            else -> {
                val onSuccessFunction: YosSimRegistrationRepository =
                    secondary as YosSimRegistrationRepository
                onSuccessFunction.getUniversityList(primary as ViewModelCallback)
            }
        }
    }

    override fun onUnauthorized() {
        when (kind) {
            1 -> {
                val callback = primary as ResultCallback
                callback.onSessionExpired()
            }

            else -> {
                val callback = primary as ViewModelCallback
                callback.onSessionExpired()
            }
        }
    }

    override fun onErrorInfo(responseBody: ErrorInfo?) {
        when (kind) {
            1 -> {
                val callback = primary as ResultCallback
                callback.onErrorInfo(responseBody)
            }

            else -> {
                val callback = primary as ViewModelCallback
                callback.onErrorInfo(responseBody)
            }
        }
    }

    override fun onError(error: Throwable?) {
        when (kind) {
            1 -> {
                val callback = primary as ResultCallback
                callback.onError(error)
            }

            else -> {
                val callback = primary as ViewModelCallback
                callback.onError(error)
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            // Kind 4 removes the source from a ConnectionManager's pendingTasks, and other kinds
            // remove it from a TaskSourceTracker. Each removal holds its owner's lock, so it is
            // serialized with any other code that synchronizes on that lock.
            4 -> {
                val registry = primary as ConnectionManager
                val taskCompletionSource = secondary as TaskCompletionSource<*>
                synchronized(registry.lock) { registry.pendingTasks.remove(taskCompletionSource) }
            }

            else -> {
                val tracker = primary as TaskSourceTracker
                val completionSource = secondary as TaskCompletionSource<*>
                synchronized(tracker.lock) { tracker.sources.remove(completionSource) }
            }
        }
    }

    /**
     * Any transport failure becomes a ResponseErrorBody with code "-1" and a message taken from an
     * app string resource.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        val handler = secondary as ResponseHandler<*>
        val resString = MyYes4G.instance!!.getString(2131886414)
        handler.onFailureBody(ResponseErrorBody("-1", resString))
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val handler = secondary as ResponseHandler<*>
        // The follow-up request runs only when the status is 200, the body is non-null and the
        // session ID is non-empty. Every other outcome, including a 200 with an empty session ID,
        // falls through to the same "-1" failure that onFailure sends.
        if (response.code() == 200 && response.isSuccessful && response.body() != null) {
            val responseGetToken = response.body() as ResponseGetToken?
            if (responseGetToken?.sessionID?.isNotEmpty() == true) {
                val responseGetToken2 = response.body() as ResponseGetToken?
                val sessionId = java.lang.String.valueOf(responseGetToken2?.sessionID)
                val outageApi = MyYes4G.instance!!.ytlYesNetworkOutageApi
                // The session ID and the last stored latitude and longitude feed a second request.
                // Its result goes to the same handler through ResponseHandler with kind 3.
                outageApi.getOutageDetails(
                    sessionId,
                    PrefUtils.readString(MyYes4G.instance!!, "last_known_latitude"),
                    PrefUtils.readString(MyYes4G.instance!!, "last_known_longitude")
                ).enqueue(ResponseHandler(handler, 3))
                return
            }
        }
        val resString = MyYes4G.instance!!.getString(2131886414)
        handler.onFailureBody(ResponseErrorBody("-1", resString))
    }

    /**
     * Sends the same "-1" failure body to primary and picks the callback type by kind, as the
     * other forwarding methods do.
     */
    override fun onUnavailable() = when (kind) {
        1 -> {
            val callback = primary as ResultCallback
            val resString = MyYes4G.instance!!.getString(2131886414)
            callback.onFailureBody(ResponseErrorBody("-1", resString))
        }

        else -> {
            val callback = primary as ViewModelCallback
            val resString = MyYes4G.instance!!.getString(2131886414)
            callback.onFailureBody(ResponseErrorBody("-1", resString))
        }
    }

    /**
     * primary must be a LoadCallback2 whose target is a ModuleConfig, which supplies the context.
     * secondary must be another LazyProvider whose product is a ServiceHelper.
     */
    override fun provide(): Any {
        val context = ((primary as LoadCallback2).target as ModuleConfig).context
        val service = (secondary as LazyProvider).provide()
        return ContextService(context, service as ServiceHelper)
    }
}
