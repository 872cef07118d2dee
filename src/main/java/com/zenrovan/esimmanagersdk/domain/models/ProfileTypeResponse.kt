/*
 * Lacks @JsonField, so Gson maps it under its property name profileType.
 */
package com.zenrovan.esimmanagersdk.domain.models

data class ProfileTypeResponse(
    val profileType: String
)
