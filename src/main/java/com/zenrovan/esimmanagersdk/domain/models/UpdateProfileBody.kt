package com.zenrovan.esimmanagersdk.domain.models

import unnamed.ko4

/**
 * iccId and timesTamp differ in case from their ko4 strings. All four fields are required.
 */
internal data class UpdateProfileBody(
    @ko4("iccid") val iccId: String,
    @ko4("subscriptionId") val subscriptionId: String,
    @ko4("timestamp") val timesTamp: String,
    @ko4("tac")val tac: String
)
