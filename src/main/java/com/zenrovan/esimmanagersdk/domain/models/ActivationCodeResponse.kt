/*
 * Response model that maps the JSON keys encryptedData and transactionId to two non-null strings
 * through Gson.
 */
package com.zenrovan.esimmanagersdk.domain.models

import com.google.gson.annotations.SerializedName as JsonName

internal data class ActivationCodeResponse(
    @JsonName("encryptedData")
    val encryptedData: String,
    @JsonName("transactionId")
    val transactionId: String
)
