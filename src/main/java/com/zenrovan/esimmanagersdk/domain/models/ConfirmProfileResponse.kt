/*
 * Gson model of a confirm-profile reply that pairs the ICCID (JSON key "iccid") with its
 * activation code.
 */
package com.zenrovan.esimmanagersdk.domain.models

import com.google.gson.annotations.SerializedName as FieldName

internal data class ConfirmProfileResponse(
    @FieldName("iccid")
    val iccId: String,
    @FieldName("activationCode")
    val activationCode: String
)
