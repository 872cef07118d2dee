/*
 * Checks a card number's digits by the Luhn check-digit sum.
 */
package unnamed

/** A card number's check digit (Luhn). */
object CardValidator {
    @JvmStatic
    fun isValid(number: String): Boolean {
        if (number.isEmpty() || !number.all { it.isDigit() }) return false
        var sum = 0
        number.reversed().forEachIndexed { i, c ->
            var d = c - '0'
            if (i % 2 == 1) {
                d *= 2
                // For example, 8 doubles to 16, and 16 less 9 gives 7, the sum of its two digits.
                if (d > 9) d -= 9
            }
            sum += d
        }
        return sum % 10 == 0
    }
}
