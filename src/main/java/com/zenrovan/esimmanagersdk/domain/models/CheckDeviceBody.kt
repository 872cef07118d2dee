/*
 * Public Gson body, unlike the internal models; the property tacNumber maps to the JSON key tac.
 */
package com.zenrovan.esimmanagersdk.domain.models

import com.google.gson.annotations.SerializedName as JsonName

data class CheckDeviceBody(
    @JsonName("tac")
    val tacNumber: String
)
