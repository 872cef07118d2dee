/*
 * Gson request body whose SerializedName annotations pin the JSON keys to iccid, subscriptionId,
 * timestamp and tac, whatever the Kotlin properties are called.
 */
package com.zenrovan.esimmanagersdk.domain.models

import com.google.gson.annotations.SerializedName

/**
 * The properties iccId and timesTamp are still written out as iccid and timestamp.
 */
internal data class UpdateProfileBody(
    @SerializedName("iccid") val iccId: String,
    @SerializedName("subscriptionId") val subscriptionId: String,
    @SerializedName("timestamp") val timesTamp: String,
    @SerializedName("tac")val tac: String
)
