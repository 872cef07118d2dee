/*
 * Carries a required activation code plus a validation id and extras, either of which may be null.
 */
package com.zenrovan.esimmanagersdk.domain.models

internal data class ValidateActivationCodeBody(
    val activationCode: String,
    val validationId: String?,
    val extras: String?
)
