package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The recontract's ID type step (DevicePlanIdFragment): the eKYC session that the ID picture's upload needs is
 * opened through TargetPlanCallback, which hands its outcome to these streams.
 */
class DevicePlanIdTypeViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()
    /** The eKYC session's id once it is open. */
    val verificationStatus = MutableLiveData<String>()
    val eligibilityResult = MutableLiveData<Boolean>()
    val planIdResult = MutableLiveData<String>()
    val planIdValidation = MutableLiveData<Boolean>()
    val planTypeList = MutableLiveData<List<Any>>()
}
