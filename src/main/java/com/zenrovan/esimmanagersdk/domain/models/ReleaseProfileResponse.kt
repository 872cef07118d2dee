/*
 * Pairs an encrypted payload string with its transactionId; both fields are non-null.
 */
package com.zenrovan.esimmanagersdk.domain.models

import com.google.gson.annotations.SerializedName as JsonField

data class ReleaseProfileResponse(
    @JsonField("encryptedData")
    val encryptedData: String,
    @JsonField("transactionId")
    val transactionId: String
)
