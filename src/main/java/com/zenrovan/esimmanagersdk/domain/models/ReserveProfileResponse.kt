/*
 * Same shape as ReleaseProfileResponse: an encrypted payload plus its transactionId, both
 * non-null.
 */
package com.zenrovan.esimmanagersdk.domain.models

import com.google.gson.annotations.SerializedName as JsonField

data class ReserveProfileResponse(
    @JsonField("encryptedData")
    val encryptedData: String,
    @JsonField("transactionId")
    val transactionId: String
)
