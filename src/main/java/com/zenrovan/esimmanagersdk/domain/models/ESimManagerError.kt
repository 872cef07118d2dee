/*
 * Error details where error and description default to an empty string and extra defaults to null.
 */
package com.zenrovan.esimmanagersdk.domain.models

data class ESimManagerError(
    val error: String? = "",
    val description: String? = "",
    val extra: String? = null
)
