package com.zenrovan.esimmanagersdk.data.api

import com.zenrovan.esimmanagersdk.domain.models.EncryptedData

import unnamed.ko4

/**
 * The "jwt" JSON field arrives as EncryptedData, not as a plain token string.
 */
data class AuthResponse(
    @field:ko4("jwt") val jwt: EncryptedData
)
