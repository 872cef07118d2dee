package unnamed

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.RoamingDepositDTO
import my.yes.myyes4g.model.dto.AddonPurchaseDTO
import my.yes.myyes4g.model.dto.BillPaymentDTO
import my.yes.myyes4g.model.dto.IncreaseCreditLimitDTO
import my.yes.myyes4g.model.dto.ReloadPurchaseDTO
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess

/**
 * The confirm payment screen's state, observed through ConfirmPaymentObserver's cases: done (0),
 * loading (1), errorBody (2), exception (3), errorInfo (4), sessionLogout (5), noInternet (6) and
 * the paid answer (paymentSuccess), each answer and refusal flagged with the payment it was.
 */
class ConfirmPaymentViewModel : BaseViewModel() {
    @JvmField val done = MutableStateHolder()
    @JvmField val sessionLogout = MutableStateHolder()
    @JvmField val noInternet = MutableStateHolder()
    @JvmField val paymentSuccess = MutableStateHolder()

    /** A postpaid bill paid with the rewards balance. */
    fun payBillWithRewards(dto: BillPaymentDTO) {
        loading.value = true
        MyYes4G.instance.mobileSelfCareRepository.makeBillPaymentWithRewardsBalance(dto, PaymentAnswer(
            { it.setBillPaymentUsingRewardsSuccess(true) }, { it.setBillPaymentUsingRewardsFailed(true) }))
    }

    /** A reload, add-on (a gift's too), bill or credit limit increase charged to the saved card. */
    fun payWithSavedCard(reload: ReloadPurchaseDTO?, addon: AddonPurchaseDTO?, bill: BillPaymentDTO?, icl: IncreaseCreditLimitDTO?) {
        loading.value = true
        val answer = when {
            reload != null || addon != null -> PaymentAnswer({ it.setAddonPurchaseUsingCCSuccess(true) }, { it.setAddonPurchaseUsingCCFailed(true) })
            bill != null -> PaymentAnswer({ it.setBillPaymentUsingCCSuccess(true) }, { it.setBillPaymentUsingCCFailed(true) })
            else -> PaymentAnswer({ it.setICLPaymentSuccess(true) }, { it.setICLPaymentFailed(true) })
        }
        MyYes4G.instance.mobileSelfCareRepository.createPurchaseWithSavedCard(reload, addon, bill, icl, null, answer)
    }

    /** The roaming deposit paid with the saved card, roaming then turned on. */
    fun activateRoaming(dto: RoamingDepositDTO) {
        loading.value = true
        MyYes4G.instance.mobileSelfCareRepository.activateRoaming(dto.depositAmount, dto.activateRoaming, dto.preBooking, PaymentAnswer(
            { it.setRoamingActivationSuccess(true) }, { it.setRoamingActivationFailed(true) }))
    }

    /** One payment's answer: the paid response or the refusal, flagged, or the call's failure. */
    inner class PaymentAnswer(
        val paid: (ResponsePaymentSuccess) -> Unit, val refused: (ResponseErrorBody) -> Unit
    ) : ResultCallback {
        override fun success(obj: Any?) {
            loading.postValue(false)
            (obj as ResponsePaymentSuccess?)?.let(paid)
            paymentSuccess.postValue(obj)
        }

        private fun refuse(body: ResponseErrorBody?) {
            loading.postValue(false)
            body?.let(refused)
            errorBody.postValue(body)
        }

        override fun onError(errorBody: ResponseErrorBody?) = refuse(errorBody)
        override fun onErrorResponse(errorBody: ResponseErrorBody?) = refuse(errorBody)
        override fun onFailureBody(errorBody: ResponseErrorBody?) = refuse(errorBody)

        override fun onFailure(th: Throwable?) {
            loading.postValue(false)
            exception.postValue(th)
        }

        override fun onException(errorInfo: ErrorInfo?) {
            loading.postValue(false)
            this@ConfirmPaymentViewModel.errorInfo.postValue(errorInfo)
        }

        override fun onSessionExpired() = sessionLogout.postValue(true)
    }
}
