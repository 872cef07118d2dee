package unnamed

import androidx.lifecycle.MutableLiveData
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.rewardshistory.ResponseRewardsHistoryDetails
import java.util.Locale

class AmountFormatViewModel : BaseViewModel() {
    val cache = MutableStateHolder()
    val rewardsHistory = MutableLiveData<ResponseRewardsHistoryDetails?>()
    val status = MutableLiveData<Boolean?>()
    val sessionExpired = MutableLiveData<Boolean?>()

    /** Asks for the rewards wallet (balance and entries) of the selected line. */
    fun refresh() {
        loading.value = true
        val viewModel = this
        // The answer as CallbackAdapter2 (kind 12) hands it to this view model (that class stays out: see build/left-out.txt)
        MyYes4G.instance.mobileSelfCareRepository.getRewardsHistory(object : ResultCallback {
            override fun success(obj: Any?) {
                val responseRewardsHistoryDetails = obj as ResponseRewardsHistoryDetails?
                // Redeeming is allowed only for a parsable, positive balance; an exception part way
                // leaves the flag as it arrived and posts the response partly formatted.
                try {
                    if (responseRewardsHistoryDetails != null) {
                        val formatted = AmountFormatter.format(responseRewardsHistoryDetails.displayRewardBalance.toString(), true).split(".")
                        responseRewardsHistoryDetails.formattedWalletBalance = formatted[0]
                        responseRewardsHistoryDetails.formattedWalletBalanceDecimal = "." + formatted[1]
                        val balance = responseRewardsHistoryDetails.rewardBalance?.replace(",", "")?.toDoubleOrNull()
                        responseRewardsHistoryDetails.redeemEnable = balance != null && balance > 0.0
                        for (list in listOf(responseRewardsHistoryDetails.individualRefereeTxnList, responseRewardsHistoryDetails.ownIndividualRefereeTxnList)) {
                            for (item in list ?: continue) {
                                if (!item.nextAwaitingRewardsDate.isNullOrEmpty()) {
                                    item.formattedUnlockAmount = formatRinggit(viewModel, item.nextAwaitingRewardsAmount)
                                    item.formattedUnlockDate = item.nextAwaitingRewardsDate.toString()
                                }
                                item.formattedNextAwaitingRewardsAmount = AmountFormatter.format(item.displayNextAwaitingRewardsAmount.toString(), true)
                                item.progressPercentage = calculatePercent(viewModel, item.collectedRewards.toString(), item.awaitingRewards.toString())
                            }
                            // Referee entries come before the account's own entries.
                            if (!list.isNullOrEmpty()) responseRewardsHistoryDetails.allRewardsDetails.addAll(list)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                loading.postValue(false)
                rewardsHistory.postValue(responseRewardsHistoryDetails)
            }
            override fun onError(errorBody: ResponseErrorBody) { loading.postValue(false); viewModel.errorBody.postValue(errorBody) }
            override fun onFailure(th: Throwable) { loading.postValue(false); exception.postValue(th) }
            override fun onErrorInfo(errorInfo: ErrorInfo) { loading.postValue(false); viewModel.errorInfo.postValue(errorInfo) }
            override fun onSessionExpired() { loading.postValue(false); sessionExpired.postValue(true) }
            override fun onComplete() { loading.postValue(false); status.postValue(true) }
        })
    }

    companion object {
        @JvmStatic
        fun calculatePercent(viewModel: AmountFormatViewModel, value: String?, otherValue: String?): Int {
            var number = 0
            if (AppUtils.isNumeric(value) && AppUtils.isNumeric(otherValue)) {
                try {
                    val den = java.lang.Double.parseDouble(value) + java.lang.Double.parseDouble(otherValue)
                    val num = java.lang.Double.parseDouble(value)
                    number = (100.0 * num / den).toInt()
                } catch (e: Exception) {
                    return 0
                }
            }
            return number
        }
        @JvmStatic
        fun formatRinggit(viewModel: AmountFormatViewModel, amount: Double): String {
            try {
                if (Math.ceil(amount) == Math.floor(amount)) {
                    return "RM" + amount.toInt()
                } else {
                    return String.format(Locale.US, "RM%.2f", amount)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return String.format(Locale.US, "RM%.2f", amount)
            }
        }

    }
}
