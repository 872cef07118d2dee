package unnamed

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody

/**
 * The card screen's state: the card-issuing countries, the saved card, a card update's answer and
 * the page payment's details that tell whether a new card was accepted; failure and finished as
 * CreditCardApiCallback posts them.
 */
class CreditCardViewModel : BaseViewModel() {
    @JvmField val failure = MutableStateHolder()
    @JvmField val finished = MutableStateHolder()
    @JvmField val countries = MutableStateHolder()
    @JvmField val creditCards = MutableStateHolder()
    @JvmField val updateResult = MutableStateHolder()
    @JvmField val paymentDetails = MutableStateHolder()

    /** Saves, replaces or (isDelete) removes the account's card. */
    fun saveCard(
        isDelete: Boolean, yesId: String, cardNumber: String?, nameOnCard: String, expiryMonth: String,
        expiryYear: String, cardType: String, countryCode: String
    ) {
        loading.value = true
        MyYes4G.instance.mobileSelfCareRepository.updateCreditCard(
            isDelete, yesId, cardNumber, nameOnCard, expiryMonth, expiryYear, cardType, countryCode,
            object : ResultCallback {
                override fun success(obj: Any?) {
                    loading.postValue(false)
                    updateResult.postValue(obj)
                }

                override fun onErrorResponse(errorBody: ResponseErrorBody?) {
                    loading.postValue(false)
                    this@CreditCardViewModel.errorBody.postValue(errorBody)
                }

                override fun onError(th: Throwable?) {
                    loading.postValue(false)
                    failure.postValue(th)
                }

                override fun onException(errorInfo: ErrorInfo?) {
                    loading.postValue(false)
                    this@CreditCardViewModel.errorInfo.postValue(errorInfo)
                }
            })
    }
}
