package unnamed

import android.text.Editable
import android.text.TextWatcher

/**
 * Groups a card number's digits by four with dashes as it is typed and tells the listener the card
 * type from its first digit (4 VISA, 5 MASTER).
 */
class CardNumberTextWatcher(private val listener: CardTypeListener) : TextWatcher {
    private var formatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable) {
        // A masked number (a saved card's, "************1111") is shown as it is.
        if (formatting || !s.all { it.isDigit() || it == '-' || it == ' ' }) return
        val digits = s.filter { it.isDigit() }.take(16)
        val grouped = digits.chunked(4).joinToString("-")
        if (grouped != s.toString()) {
            formatting = true
            s.replace(0, s.length, grouped)
            formatting = false
        }
        when {
            digits.startsWith("4") -> listener.onCardTypeChanged(0)
            digits.startsWith("5") -> listener.onCardTypeChanged(1)
            else -> listener.onCardTypeCleared()
        }
    }
}
