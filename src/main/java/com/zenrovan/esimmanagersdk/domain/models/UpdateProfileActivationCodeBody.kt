/*
 * Request body whose single field Gson writes under the JSON key tac.
 */
package com.zenrovan.esimmanagersdk.domain.models

import com.google.gson.annotations.SerializedName

internal data class UpdateProfileActivationCodeBody(
    @SerializedName("tac") val tac: String
)
