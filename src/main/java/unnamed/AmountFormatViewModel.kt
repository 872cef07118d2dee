package unnamed

import java.util.Locale

class AmountFormatViewModel : BaseViewModel() {
    val cache = MutableStateHolder<SyncStats>()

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
