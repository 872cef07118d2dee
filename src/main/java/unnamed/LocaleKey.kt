package unnamed

import java.util.Locale

/**
 * A wrapper for a locale that provides a special equals that is language
 * sensitive.
 */

class LocaleKey(val locale: Locale) {
    override fun equals(other: Any?): Boolean {
        return when {
            other == null -> false
            other !is LocaleKey -> false
            this === other -> true
            else -> locale.toLanguageTag() == other.locale.toLanguageTag()
        }
    }

    override fun hashCode() = locale.toLanguageTag().hashCode()
    override fun toString() = locale.toLanguageTag()
}
