package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.cconeclickeligibilty.ResponseEligibilityCheckForOneClickTransaction
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import my.yes.myyes4g.webservices.response.ytlservice.paymentwithewallet.ResponsePaymentWithEwallet
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails

/**
 * The roaming deposit payment's state, one stream per ActivityResultHandler case (the screen observes each under
 * the name below with that case): loading (0), the FPX banks (1), the saved card (2), the one-click card check (3),
 * the page payment's status (4), a refused request (5), a failed connection (6), an unreadable answer (7), an ended
 * session (8), no internet (9), the e-wallet's page (10) and the e-wallet payment's status (11).
 */
class RoamingDepositPaymentViewModel : ViewModel() {
    @JvmField val loadingState = MutableLiveData<Boolean>()
    @JvmField val pendingState = MutableLiveData<ResponseFPXBankList>()
    @JvmField val fpxState = MutableLiveData<ResponseGetCreditCard>()
    @JvmField val m2uState = MutableLiveData<ResponseEligibilityCheckForOneClickTransaction>()
    @JvmField val walletState = MutableLiveData<ResponsePaymentPendingTransactionDetails>()
    @JvmField val dataState = MutableLiveData<ResponseErrorBody>()
    @JvmField val ewalletState = MutableLiveData<Throwable>()
    @JvmField val paymentState = MutableLiveData<ErrorInfo>()
    @JvmField val depositState = MutableLiveData<Boolean>()
    @JvmField val otpState = MutableLiveData<Boolean>()
    @JvmField val roamingState = MutableLiveData<ResponsePaymentWithEwallet>()
    @JvmField val cardState = MutableLiveData<ResponsePaymentSuccess>()
}
