/*
 * Public Gson model of one eSIM record: id, status, ICCID, nativeObj, events and timestamps.
 */
package com.zenrovan.esimmanagersdk.domain.models

import java.util.Date

import unnamed.ESimEvents
import com.google.gson.annotations.SerializedName as FieldName

/**
 * Only id is a var, so it alone can be reassigned after parsing; status is a plain String rather
 * than an ESimStatus, and the dates and events may be null.
 */
data class ESim(
    @FieldName("id")
    var id: String,
    @FieldName("status")
    val status: String,
    @FieldName("iccId")
    val iccId: String,
    @FieldName("nativeObj")
    val nativeObj: String,
    @FieldName("lastUpdate")
    val lastUpdate: Date?,
    @FieldName("events")
    val events: ESimEvents?,
    @FieldName("createdAt")
    val createdAt: Date?,
    @FieldName("updatedAt")
    val updatedAt: Date?
)
