package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getappcategory.ResponseGetAppCategory

/**
 * The plan category screen's state: loading while the categories (getAppCategory) load, then
 * planState with them, or error with the server's refusal or a failed connection. categoriesState,
 * navigation and registration are observed by the screen but nothing posts to them.
 */
class PlanSelectionViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Any>()
    val categoriesState = MutableLiveData<List<ResponseGetAppCategory>>()
    val planState = MutableLiveData<List<ResponseGetAppCategory>>()
    val navigation = MutableLiveData<String>()
    val registration = MutableLiveData<SIMRegistrationData>()

    /** getAppCategory's answer: the category list goes to onLoaded; loading ends either way. */
    fun categoriesCallback(onLoaded: (List<ResponseGetAppCategory>) -> Unit) = object : ResultCallback {
        override fun success(obj: Any?) {
            loading.value = false
            @Suppress("UNCHECKED_CAST")
            onLoaded(obj as List<ResponseGetAppCategory>)
        }

        override fun error(errorBody: ResponseErrorBody) {
            loading.value = false
            error.value = errorBody.displayErrorMessage
        }

        override fun failure(th: Throwable) {
            loading.value = false
            error.value = th.message
        }
    }
}
