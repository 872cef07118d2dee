/*
 * Device description serialized through Gson under the keys named by @JsonField; all eight fields
 * are non-null Strings, so apiLevel and androidVersion travel as text, not numbers.
 */
package com.zenrovan.esimmanagersdk.domain.models

import com.google.gson.annotations.SerializedName as JsonField

data class PhoneInfo(
    @JsonField("eId")
    val eId: String,
    @JsonField("imei")
    val imei: String,
    @JsonField("manufacturer")
    val manufacturer: String,
    @JsonField("model")
    val model: String,
    @JsonField("incremental")
    val incremental: String,
    @JsonField("securityPatch")
    val securityPatch: String,
    @JsonField("apiLevel")
    val apiLevel: String,
    @JsonField("androidVersion")
    val androidVersion: String
)
