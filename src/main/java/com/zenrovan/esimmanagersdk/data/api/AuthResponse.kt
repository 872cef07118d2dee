/*
 * Gson shape of the auth reply, whose jwt field arrives as EncryptedData.
 */
package com.zenrovan.esimmanagersdk.data.api

import com.zenrovan.esimmanagersdk.domain.models.EncryptedData

import com.google.gson.annotations.SerializedName

internal data class AuthResponse(
    @field:SerializedName("jwt") val jwt: EncryptedData
)
