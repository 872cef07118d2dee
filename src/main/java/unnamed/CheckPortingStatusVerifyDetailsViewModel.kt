package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getmnpstatus.ResponseGetMnpStatus

/**
 * Porting status query: loading while getMnpStatus runs, then refreshData with the server's status list,
 * errorData with its refusal, error with a failed connection and status when the session has ended.
 * result and portingData are observed by the screen but nothing posts to them.
 */
class CheckPortingStatusVerifyDetailsViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Throwable>()
    val result = MutableLiveData<String>()
    val status = MutableLiveData<Boolean>()
    val refreshData = MutableLiveData<ResponseGetMnpStatus>()
    val portingData = MutableLiveData<Any>()
    val errorData = MutableLiveData<ResponseErrorBody>()

    /** The signed-in owner's port-in requests (the flat check-status screen): the stored security ID, no number. */
    fun fetchMnpStatus() {
        loading.value = true
        MyYes4G.instance.mobileSelfCareRepository.getMnpStatus("", PrefUtils.readString(MyYes4G.instance, "security_id"), MnpStatusResultCallback(this, 8))
    }
}

/** The porting history screen's status query: the same streams, reloading the list (MnpStatusResultCallback kinds 7 and 1). */
typealias CheckPortingStatusHistoryViewModel = CheckPortingStatusVerifyDetailsViewModel
