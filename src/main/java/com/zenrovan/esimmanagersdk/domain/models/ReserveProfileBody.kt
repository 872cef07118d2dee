/*
 * Request body with five nullable fields; with Gson's default settings any left null are omitted
 * from the JSON.
 */
package com.zenrovan.esimmanagersdk.domain.models

import com.google.gson.annotations.SerializedName as JsonField

data class ReserveProfileBody(
    @JsonField("profileType")
    val profileType: String?,
    @JsonField("iccid")
    val iccId: String?,
    @JsonField("tac")
    val tac: String?,
    @JsonField("validationId")
    val validationId: String?,
    @JsonField("extras")
    val extras: String?
)
