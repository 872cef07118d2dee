package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.cashouttransaction.ResponsePreviousCashOutDetails
import my.yes.myyes4g.webservices.response.ytlservice.generateotp.ResponseDoGenerateOtp
import my.yes.myyes4g.webservices.response.ytlservice.getcashoutbanks.ResponseCashOutBankList

/**
 * Rewards redeem and cash out: isLoading while a request runs, responseCDataDataBase64 with the server's
 * refusal, responseMessageData with a failed connection, responseSessionExpiry with a response that could
 * not be read, cashOutState with the previous cash-out details (balance, limits, whether a cash out may
 * start), responseCDataDataBase64CashOut with the cash-out banks, responseTooManyRequestData with a sent
 * TAC, cashOutSuccess with a done cash out and paymentError with a failed one's message,
 * responseMessageDataCashOut when the session has ended and responseMessageBankListData when there is
 * no connection.
 */
class RewardsCashOutViewModel : ViewModel() {
    val isLoading = MutableLiveData<Boolean?>()
    val responseCDataDataBase64 = MutableLiveData<ResponseErrorBody?>()
    val responseMessageData = MutableLiveData<Throwable?>()
    val responseSessionExpiry = MutableLiveData<ErrorInfo?>()
    val cashOutState = MutableLiveData<ResponsePreviousCashOutDetails?>()
    val responseCDataDataBase64CashOut = MutableLiveData<ResponseCashOutBankList?>()
    val responseTooManyRequestData = MutableLiveData<ResponseDoGenerateOtp?>()
    val cashOutSuccess = MutableLiveData<ResponsePaymentSuccess?>()
    val paymentError = MutableLiveData<String?>()
    val responseMessageDataCashOut = MutableLiveData<Boolean?>()
    val responseMessageBankListData = MutableLiveData<Boolean?>()
}
