/*
 * Pairs a language's display name with its code.
 */
package my.yes.myyes4g.model

data class AppLanguage(
    val displayName: String,
    val langCode: String
)
