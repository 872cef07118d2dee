package unnamed

import androidx.lifecycle.MutableLiveData
import my.yes.myyes4g.webservices.response.ytlservice.login.ResponseLogin

/**
 * The latest successful login of this session; a new instance replaces it at logout, so a later
 * login screen does not see the old result.
 */
object LoginEvents {
    @JvmStatic
    var loginResult = MutableLiveData<ResponseLogin>()
}
