/*
 * Request payload that confirms a profile by ICCID; Gson writes the property iccId under the key
 * "iccid".
 */
package com.zenrovan.esimmanagersdk.domain.models

import com.google.gson.annotations.SerializedName as FieldName

internal data class ConfirmProfileBody(
    @FieldName("iccid")
    val iccId: String,
    @FieldName("validationId")
    val validationId: String?,
    @FieldName("extras")
    val extras: String?
)
