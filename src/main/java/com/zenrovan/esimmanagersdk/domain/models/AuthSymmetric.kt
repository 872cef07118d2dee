/*
 * Gson model combining clientId, clientSecret, a nullable deviceId and a nested metadata object.
 */
package com.zenrovan.esimmanagersdk.domain.models

import com.google.gson.annotations.SerializedName as JsonName

internal data class AuthSymmetric(
    @JsonName("clientId")
    val clientId: Int,
    @JsonName("clientSecret")
    val clientSecret: String,
    @JsonName("metadata")
    val metadata: AuthMetadata,
    @JsonName("deviceId")
    val deviceId: String?
) {
    /**
     * Declared nested rather than inner, so it holds no reference to the outer AuthSymmetric.
     */
    data class AuthMetadata(
        @JsonName("phoneInfo")
        val phoneInfo: PhoneInfo,
        @JsonName("extras")
        val extras: String?
    )
}
