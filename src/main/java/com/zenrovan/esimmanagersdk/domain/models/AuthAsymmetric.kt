/*
 * Gson model wrapping one sessionKey string under the same JSON key.
 */
package com.zenrovan.esimmanagersdk.domain.models

import com.google.gson.annotations.SerializedName as JsonName

internal data class AuthAsymmetric(
    @JsonName("sessionKey")
    val sessionKey: String
)
