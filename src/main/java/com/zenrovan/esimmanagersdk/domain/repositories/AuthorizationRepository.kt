/*
 * Persists the JWT and session key that Auth writes and other use cases read.
 */
package com.zenrovan.esimmanagersdk.domain.repositories

internal interface AuthorizationRepository {
    fun saveJWT(value: String)
    fun getJWT(): String?

    fun saveSessionKey(value: String)
    fun getSessionKey(): String?
}
