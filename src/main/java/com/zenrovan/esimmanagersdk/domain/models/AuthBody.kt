/*
 * Gson model with two strings; the property symmetricData maps to the JSON key symetricData.
 */
package com.zenrovan.esimmanagersdk.domain.models

import com.google.gson.annotations.SerializedName as JsonName

internal data class AuthBody(
    @JsonName("encryptedData")
    val encryptedData: String,
    @JsonName("symetricData")
    val symmetricData: String
)
