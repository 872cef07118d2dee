package unnamed

import android.text.Editable
import android.text.TextWatcher

/**
 * A card number field: its digits in groups of four, separated by spaces, and the card's type told to the
 * listener from its first digits (4 Visa; 51 to 55 or 2221 to 2720 Mastercard).
 */
class CardNumberTextWatcher(private val listener: CardTypeListener) : TextWatcher {
    private var formatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        if (formatting) return
        formatting = true
        val digits = s.filter { it.isDigit() }.take(16).toString()
        val grouped = digits.chunked(4).joinToString(" ")
        if (grouped != s.toString()) s.replace(0, s.length, grouped)
        formatting = false
        val prefix = digits.take(4).toIntOrNull() ?: 0
        when {
            digits.startsWith("4") -> listener.onCardTypeChanged(0)
            digits.length >= 2 && (digits.take(2).toInt() in 51..55 || (digits.length >= 4 && prefix in 2221..2720)) ->
                listener.onCardTypeChanged(1)
            else -> listener.onCardTypeCleared()
        }
    }
}
