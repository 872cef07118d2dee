/*
 * Holds the LiveData a rewards-history screen observes, plus two static number helpers. refresh
 * raises loading and hands the rewards-history request to the repository through a
 * CallbackAdapter2 bound to this view model. It overrides only the session-expired path, which
 * clears loading and raises sessionExpired. calculatePercent and formatRinggit are plain functions
 * that never use their viewModel argument.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.utils.AppUtils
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
        MyYes4G.instance.mobileSelfCareRepository.getRewardsHistory(object : CallbackAdapter2(viewModel, 12) {
            // The session's end (the token refresh's onUnauthorized), which CallbackAdapter2 leaves to ResultCallback's default.
            override fun onSessionExpired() { loading.postValue(false); sessionExpired.postValue(true) }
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
                    // Share of value in the sum, truncated: "30" and "70" give 100*30/100 = 30,
                    // and "1" and "2" give 33.33, so 33. Two zeros make 0/0 = NaN, which toInt
                    // turns into 0. Non-numeric input skips this block and returns 0.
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
                // Whole amounts drop the decimals, so 12.0 gives "RM12". Others get two places
                // with a dot separator fixed by Locale.US, so 12.5 gives "RM12.50".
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
