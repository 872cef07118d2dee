/*
 * Request body carrying a required iccid and optional extras under their annotated JSON keys.
 */
package com.zenrovan.esimmanagersdk.domain.models

import com.google.gson.annotations.SerializedName as JsonName

internal data class CancelBody(
    @JsonName("iccid")
    val iccId: String,
    @JsonName("extras")
    val extras: String?
)
