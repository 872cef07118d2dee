package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getajakreferralcode.ResponseGetAjakReferralCode
import my.yes.myyes4g.webservices.response.ytlservice.referraldetails.ResponseReferralDetails
import my.yes.myyes4g.webservices.response.ytlservice.saveajakcustomreferralcode.ResponseSaveAjakCustomReferralCode

/**
 * The invite-and-earn screen's state (AjakAndEarnRewardsActivity observes each through AjakRewardsCallback):
 * loading, a refusal, a failed call, an unreadable answer, an expired session, no connection, then the
 * referral details, the referral code and a saved custom code.
 */
class AjakAndEarnViewModel : ViewModel() {
    val isLoading = MutableLiveData<Boolean?>()
    val errorBody = MutableLiveData<ResponseErrorBody?>()
    val failure = MutableLiveData<Throwable?>()
    val errorInfo = MutableLiveData<ErrorInfo?>()
    val sessionExpired = MutableLiveData<Boolean?>()
    val noInternet = MutableLiveData<Boolean?>()
    val referralDetails = MutableLiveData<ResponseReferralDetails?>()
    val referralCode = MutableLiveData<ResponseGetAjakReferralCode?>()
    val customReferralCode = MutableLiveData<ResponseSaveAjakCustomReferralCode?>()
}
