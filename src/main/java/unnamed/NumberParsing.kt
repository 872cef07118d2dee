package unnamed

/**
 * Returns the string as an [Int] number, or returns `null` if the string is not a valid number.
 */
fun String.toIntOrNull(): Int? {
    // The radix is always 10, so this requirement always holds.
    require(10 in Character.MIN_RADIX..Character.MAX_RADIX)
    val length = this.length
    if (length == 0) return null

    val firstChar = this[0]
    val start: Int
    val isNegative: Boolean
    val limit: Int
    // Characters below '0' include '+' and '-'. A lone sign or any other leading character gives
    // null.
    if (firstChar < '0') {
        if (length == 1) return null
        start = 1
        if (firstChar == '-') {
            isNegative = true
            limit = Int.MIN_VALUE
        } else if (firstChar == '+') {
            isNegative = false
            // Positive results are built negative and flipped at the end, so their bound is
            // -Int.MAX_VALUE.
            limit = -Int.MAX_VALUE
        } else {
            return null
        }
    } else {
        start = 0
        isNegative = false
        limit = -Int.MAX_VALUE
    }

    // the result is accumulated as a negative number to cover Int.MIN_VALUE
    val limitForMaxRadix = -Int.MAX_VALUE / 36
    var limitBeforeMul = limitForMaxRadix
    var result = 0
    for (i in start until length) {
        // Character.digit also accepts non-ASCII decimal digits, not only '0' to '9'.
        val digit = Character.digit(this[i].code, 10)
        if (digit < 0) return null
        // A cheap bound is checked first. Only after result passes it is the exact bound limit /
        // 10 computed. For example, the cheap bound is -59652323 and the exact one for '-' is
        // -214748364.
        if (result < limitBeforeMul) {
            if (limitBeforeMul == limitForMaxRadix) {
                limitBeforeMul = limit / 10
                if (result < limitBeforeMul) return null
            } else {
                return null
            }
        }
        result *= 10
        // This rejects the value if subtracting the digit would pass limit. For "2147483648",
        // result is -2147483640, which is below -2147483647 + 8, so the answer is null. With '-',
        // the limit is Int.MIN_VALUE, so -2147483648 is accepted.
        if (result < limit + digit) return null
        result -= digit
    }
    return if (isNegative) result else -result
}

/**
 * Returns the string as a [Long] number, or returns `null` if the string is not a valid number.
 */
fun String.toLongOrNull(): Long? {
    // Follows the same rules as toIntOrNull, with Long bounds.
    require(10 in Character.MIN_RADIX..Character.MAX_RADIX)
    val length = this.length
    if (length == 0) return null

    val firstChar = this[0]
    val start: Int
    val isNegative: Boolean
    val limit: Long
    if (firstChar < '0') {
        if (length == 1) return null
        start = 1
        if (firstChar == '-') {
            isNegative = true
            limit = Long.MIN_VALUE
        } else if (firstChar == '+') {
            isNegative = false
            limit = -Long.MAX_VALUE
        } else {
            return null
        }
    } else {
        start = 0
        isNegative = false
        limit = -Long.MAX_VALUE
    }

    // the result is accumulated as a negative number to cover Long.MIN_VALUE
    val limitForMaxRadix = -Long.MAX_VALUE / 36
    var limitBeforeMul = limitForMaxRadix
    var result = 0L
    for (i in start until length) {
        val digit = Character.digit(this[i].code, 10)
        if (digit < 0) return null
        if (result < limitBeforeMul) {
            if (limitBeforeMul == limitForMaxRadix) {
                limitBeforeMul = limit / 10
                if (result < limitBeforeMul) return null
            } else {
                return null
            }
        }
        result *= 10
        if (result < limit + digit) return null
        result -= digit
    }
    return if (isNegative) result else -result
}

/**
 * Checks whether [str] has the form of a decimal or hexadecimal floating point literal.
 */
fun isFloatLiteral(str: String): Boolean {
    // For an empty string endIndex is -1, so the trim loop is skipped and the result is false. Any
    // character up to ' ' counts as whitespace, including control characters.
    var endIndex = str.length - 1
    var startIndex = 0

    // trim leading and trailing whitespace
    while (startIndex <= endIndex && str[startIndex] <= ' ') {
        startIndex++
    }
    if (startIndex > endIndex) return false

    while (endIndex > startIndex && str[endIndex] <= ' ') {
        endIndex--
    }

    if (str[startIndex] == '+' || str[startIndex] == '-') {
        startIndex++
    }

    if (startIndex > endIndex) return false

    var isHexadecimal = false
    if (str[startIndex] == '0') {
        val next = startIndex + 1
        // A lone "0", with or without a sign, is a valid literal.
        if (next > endIndex) return true
        if ((str[next].code or 0x20 /* to lower case */) == 'x'.code) {
            startIndex += 2
            // hexadecimal integer part
            var tmp = startIndex
            while (tmp <= endIndex) {
                val c = str[tmp]
                // Subtracting and masking with 0xffff wraps characters below the range to large
                // values, so one unsigned compare checks both bounds. "or 0x20" folds A-F to a-f.
                if (((c.code - 48) and 0xffff) >= 10 && (((c.code or 0x20) - 97) and 0xffff) >= 6) {
                    break
                }
                tmp++
            }

            val hasSignificantDigits = startIndex != tmp
            if (tmp <= endIndex) {
                var hasFractionDigits = false
                if (str[tmp] == '.') {
                    tmp++
                    // hexadecimal fraction part
                    var fractionEnd = tmp
                    while (fractionEnd <= endIndex) {
                        val c = str[fractionEnd]
                        if (((c.code - 48) and 0xffff) >= 10 && (((c.code or 0x20) - 97) and 0xffff) >= 6) {
                            break
                        }
                        fractionEnd++
                    }
                    hasFractionDigits = tmp != fractionEnd
                    tmp = fractionEnd
                }
                // A hexadecimal literal needs at least one digit before or after the point. -1
                // marks rejection.
                startIndex = if (hasSignificantDigits || hasFractionDigits) tmp else -1
            } else {
                startIndex = -1
            }
            // a hexadecimal literal needs a binary exponent
            if (startIndex == -1 || startIndex > endIndex) return false
            isHexadecimal = true
        }
    }

    if (!isHexadecimal) {
        // decimal integer part
        var tmp = startIndex
        while (tmp <= endIndex && ((str[tmp].code - 48) and 0xffff) < 10) {
            tmp++
        }
        val hasSignificantDigits = startIndex != tmp
        if (tmp > endIndex) {
            startIndex = tmp
        } else {
            var hasFractionDigits = false
            if (str[tmp] == '.') {
                tmp++
                // decimal fraction part
                startIndex = tmp
                while (startIndex <= endIndex && ((str[startIndex].code - 48) and 0xffff) < 10) {
                    startIndex++
                }
                hasFractionDigits = tmp != startIndex
            } else {
                startIndex = tmp
            }
            if (!hasSignificantDigits && !hasFractionDigits) {
                // no digits at all: only NaN or Infinity may follow
                val special = when (endIndex) {
                    startIndex + 2 -> "NaN"
                    startIndex + 7 -> "Infinity"
                    else -> null
                }
                startIndex = if (special == null || str.indexOf(special, startIndex, false) != startIndex) {
                    -1
                } else {
                    endIndex + 1
                }
            }
        }
        if (startIndex == -1) return false
        if (startIndex > endIndex) return true
    }

    // rest: exponent part and float type suffix
    var index = startIndex + 1
    val exponentDesignator = str[startIndex].code or 0x20 /* to lower case */
    val expectedExponentDesignator = if (isHexadecimal) 'p'.code else 'e'.code
    // For example, "1.5f" and "2D" pass, while "1.5x" and a "0x1.8f" with no exponent fail.
    if (exponentDesignator != expectedExponentDesignator) {
        // only a decimal literal may end with a `f`/`d` suffix
        return !isHexadecimal &&
            (exponentDesignator == 'f'.code || exponentDesignator == 'd'.code) &&
            index > endIndex
    }

    if (index > endIndex) return false
    if (str[index] == '+' || str[index] == '-') {
        // This skips the exponent sign. A sign with no digits after it returns false.
        index = startIndex + 2
        if (index > endIndex) return false
    }
    // exponent digits
    while (index <= endIndex && ((str[index].code - 48) and 0xffff) < 10) {
        index++
    }
    if (index > endIndex) return true
    if (index == endIndex) {
        val suffix = str[index].code or 0x20 /* to lower case */
        return suffix == 'f'.code || suffix == 'd'.code
    }
    return false
}

/**
 * Returns the string as a [Double] number, or returns `null` if the string is not a valid number.
 */
fun String.toDoubleOrNull(): Double? =
    try {
        if (isFloatLiteral(this)) toDouble() else null
    } catch (e: NumberFormatException) {
        null
    }
