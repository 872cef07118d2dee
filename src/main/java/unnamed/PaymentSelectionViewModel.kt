package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.request.ytlservice.paymentwithewallet.PaymentWithEwalletContentData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.cconeclickeligibilty.ResponseEligibilityCheckForOneClickTransaction
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import my.yes.myyes4g.webservices.response.ytlservice.getpricedetailswitheligiblecheck.ResponseGetPriceDetailsWithEligibleCheck
import my.yes.myyes4g.webservices.response.ytlservice.ippmonthlyinstalmentdetail.ResponseGetIppMonthlyInstalment
import my.yes.myyes4g.webservices.response.ytlservice.ipptenuredetails.ResponseIppTenureDetails
import my.yes.myyes4g.webservices.response.ytlservice.paymentwithewallet.ResponsePaymentWithEwallet
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails
import my.yes.myyes4g.webservices.response.ytlservice.planconversionorder.ResponseCreatePlanConversionOrder
import my.yes.myyes4g.webservices.response.ytlservice.purchasewithwallet.ResponsePurchaseWithWallet

/**
 * The plan conversion payment selection's state, one stream per PaymentSelectionResultHandler case
 * (the screen observes each under the name below with that case): loading (0), an ended session (1),
 * no internet (2), the conversion order (3), the FPX banks (4), the saved card (5), the instalment
 * tenures (6), an instalment's monthly amount (7), the e-wallet's page (8), the e-wallet payment's
 * status (9), the one-click card check (10), the page payment's status (11), the price (12), a refused
 * request (13), a failed connection (14) and an unreadable answer (15).
 */
class PaymentSelectionViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val fpxBanks = MutableLiveData<Boolean>()
    val paymentProcess = MutableLiveData<Boolean>()
    val submitResult = MutableLiveData<ResponseCreatePlanConversionOrder>()
    val walletResult = MutableLiveData<ResponseFPXBankList>()
    val ippResult = MutableLiveData<ResponseGetCreditCard>()
    val ippStatus = MutableLiveData<ResponseIppTenureDetails>()
    val bankResult = MutableLiveData<ResponseGetIppMonthlyInstalment>()
    val planResult = MutableLiveData<ResponsePaymentWithEwallet>()
    val priceResult = MutableLiveData<ResponsePaymentSuccess>()
    val eligibilityResult = MutableLiveData<ResponseEligibilityCheckForOneClickTransaction>()
    val statusResult = MutableLiveData<ResponsePaymentPendingTransactionDetails>()
    val errorResult = MutableLiveData<ResponseGetPriceDetailsWithEligibleCheck>()
    val error = MutableLiveData<ResponseErrorBody>()
    val creditCards = MutableLiveData<Throwable>()
    val paymentStatus = MutableLiveData<ErrorInfo>()

    /** A request whose answer goes to [stream] once the loading ends. */
    fun <T> answerTo(stream: MutableLiveData<T>): ResultCallback = StreamCallback(loading, error, creditCards, paymentStatus, fpxBanks) {
        loading.postValue(false)
        @Suppress("UNCHECKED_CAST")
        stream.postValue(it as T?)
    }
}

/** Pays a wallet order (as the payment service made it) with its e-wallet; the answer, the wallet's page, goes to [callback]. */
fun payOrderWithEwallet(order: ResponsePurchaseWithWallet, callback: ResultCallback) {
    val content = PaymentWithEwalletContentData()
    content.billingAccountNum = order.billingAccountNum.toString()
    content.amount = order.amount
    content.customerType = order.customerType.toString()
    content.accountNumber = order.accountNumber.toString()
    content.orderId = order.orderId.toString()
    MyYes4G.instance.mobileSelfCareRepository.payWithEwallet(content, callback)
}
