/*
 * Response model that Gson fills from a JSON object with non-null activationCode and iccid
 * strings.
 */
package com.zenrovan.esimmanagersdk.domain.models

import com.google.gson.annotations.SerializedName as JsonName

internal data class ActivationCodeAvailableResponse(
    @JsonName("activationCode")
    val activationCode: String,
    @JsonName("iccid")
    val iccId: String
)
