package com.zenrovan.esimmanagersdk.domain.models

import unnamed.JsonField

/**
 * Holds the array under "profiles"; the list itself is never null.
 */
data class GetProfilesResponse(@JsonField("profiles") val profiles: List<GetProfileResponse>)
