/*
 * Reply model with encryptedData and error details, all nullable with null defaults; unannotated
 * fields keep their property names as JSON keys.
 */
package com.zenrovan.esimmanagersdk.domain.models

import com.google.gson.annotations.SerializedName as FieldName

internal data class EncryptedData(
    @FieldName("encryptedData") val encryptedData: String? = null,
    val error: String? = null,
    val description: String? = null,
    val extra: Extras? = null
)
