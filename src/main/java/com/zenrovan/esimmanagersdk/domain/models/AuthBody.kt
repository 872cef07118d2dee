package com.zenrovan.esimmanagersdk.domain.models

import unnamed.JsonName

/**
 * symmetricData is tagged with the key "symetricData"; neither field accepts null.
 */
internal data class AuthBody(
    @JsonName("encryptedData")
    val encryptedData: String,
    @JsonName("symetricData")
    val symmetricData: String
)
