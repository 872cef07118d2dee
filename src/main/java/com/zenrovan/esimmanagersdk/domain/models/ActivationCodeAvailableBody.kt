/*
 * Request body whose five nullable fields Gson writes under the JSON keys profileType, iccid, tac,
 * validationId and extras.
 */
package com.zenrovan.esimmanagersdk.domain.models

import com.google.gson.annotations.SerializedName as JsonName

internal data class ActivationCodeAvailableBody(
    @JsonName("profileType")
    val profileType: String?,
    @JsonName("iccid")
    val iccId: String?,
    @JsonName("tac")
    val tac: String?,
    @JsonName("validationId")
    val validationId: String?,
    @JsonName("extras")
    val extras: String?
)
