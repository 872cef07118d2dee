/*
 * Response model that maps JSON encryptedData and transactionId to two non-null strings, the same
 * shape as ActivationCodeResponse.
 */
package com.zenrovan.esimmanagersdk.domain.models

import com.google.gson.annotations.SerializedName as JsonName

internal data class AvailableProfileResponse(
    @JsonName("encryptedData")
    val encryptedData: String,
    @JsonName("transactionId")
    val transactionId: String
)
