/*
 * Wraps the JSON "profiles" array as a list of GetProfileResponse entries.
 */
package com.zenrovan.esimmanagersdk.domain.models

import com.google.gson.annotations.SerializedName as JsonField

data class GetProfilesResponse(@JsonField("profiles") val profiles: List<GetProfileResponse>)
