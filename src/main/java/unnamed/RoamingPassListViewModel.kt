package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getactiveroamingaddon.ResponseGetActiveRoamingAddOn
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.ResponseGetRoamingPreBookPass

/**
 * The roaming pass list screen's state, one stream per RoamingPassListCallback branch: loading (0),
 * a refused request's error body (1), a failed connection (2), an unreadable answer (3), an expired
 * session (4), no internet (5), the line's passes (6) and its active roaming add-on (7).
 */
class RoamingPassListViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val passes = MutableLiveData<ResponseErrorBody>()
    val errors = MutableLiveData<Throwable>()
    val details = MutableLiveData<ErrorInfo>()
    val selected = MutableLiveData<Boolean>()
    val purchase = MutableLiveData<Boolean>()
    val preBook = MutableLiveData<ResponseGetRoamingPreBookPass>()
    val balance = MutableLiveData<ResponseGetActiveRoamingAddOn>()

    /** The passes request's answer: each outcome ends the loading and goes to its stream. */
    val passListCallback = object : ResultCallback {
        override fun success(obj: Any?) { loading.postValue(false); preBook.postValue(obj as ResponseGetRoamingPreBookPass) }
        override fun error(errorBody: ResponseErrorBody?) { loading.postValue(false); passes.postValue(errorBody) }
        override fun failure(th: Throwable?) { loading.postValue(false); errors.postValue(th) }
        override fun exception(errorInfo: ErrorInfo?) { loading.postValue(false); details.postValue(errorInfo) }
    }
}
