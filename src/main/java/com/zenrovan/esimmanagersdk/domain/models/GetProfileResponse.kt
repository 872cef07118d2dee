/*
 * Describes one profile record read from JSON. Each @JsonField fixes the JSON key, so a Kotlin
 * property name can differ from it, as iccId reads from "iccid".
 */
package com.zenrovan.esimmanagersdk.domain.models

import com.google.gson.annotations.SerializedName as JsonField
import unnamed.ProfileEvents
import java.util.Date

data class GetProfileResponse(
    @JsonField("id")
    val id: Int,
    @JsonField("deviceId")
    val deviceId: String,
    @JsonField("iccid")
    val iccId: String,
    @JsonField("lastUpdate")
    val lastUpdate: Date,
    @JsonField("status")
    val status: String,
    @JsonField("subscriptionId")
    val subscriptionId: String?,
    @JsonField("events")
    val events: ProfileEvents?,
    @JsonField("createdAt")
    val createdAt: Date,
    @JsonField("updatedAt")
    val updatedAt: Date
)
