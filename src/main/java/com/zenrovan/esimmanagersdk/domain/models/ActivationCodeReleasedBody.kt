/*
 * Request body with a required iccid and optional validationId and extras, serialized by Gson
 * under the annotated keys.
 */
package com.zenrovan.esimmanagersdk.domain.models

import com.google.gson.annotations.SerializedName as JsonName

internal data class ActivationCodeReleasedBody(
    @JsonName("iccid")
    val iccId: String,
    @JsonName("validationId")
    val validationId: String?,
    @JsonName("extras")
    val extras: String?
)
