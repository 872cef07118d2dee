package com.zenrovan.esimmanagersdk.domain.models

import unnamed.JsonName

/**
 * Public, unlike the internal models beside it; tacNumber is tagged "tac".
 */
data class CheckDeviceBody(
    @JsonName("tac")
    val tacNumber: String
)
