package com.zenrovan.esimmanagersdk.domain.models

import unnamed.ko4

/**
 * Carries only tac, under the same ko4 string as in UpdateProfileBody.
 */
internal data class UpdateProfileActivationCodeBody(
    @ko4("tac") val tac: String
)
