package com.zenrovan.esimmanagersdk.domain.models

import unnamed.JsonName

/**
 * Carries only sessionKey, as a non-null String.
 */
internal data class AuthAsymmetric(
    @JsonName("sessionKey")
    val sessionKey: String
)
