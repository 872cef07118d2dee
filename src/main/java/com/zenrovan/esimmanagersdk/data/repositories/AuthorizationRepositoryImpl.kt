/*
 * Gives the domain layer the JWT and session key part of local storage. Each read and write goes
 * straight to LocalDataSource, so null means nothing was stored and a save overwrites the old
 * value.
 */
package com.zenrovan.esimmanagersdk.data.repositories

import com.zenrovan.esimmanagersdk.data.datasources.LocalDataSource
import com.zenrovan.esimmanagersdk.domain.repositories.AuthorizationRepository

class AuthorizationRepositoryImpl(
    private val localDataSource: LocalDataSource
) : AuthorizationRepository {

    override fun getJWT(): String? {
        return localDataSource.getJWT()
    }

    override fun getSessionKey(): String? {
        return localDataSource.getSessionKey()
    }

    override fun saveJWT(jwt: String) {
        localDataSource.saveJWT(jwt)
    }

    override fun saveSessionKey(sessionKey: String) {
        localDataSource.saveSessionKey(sessionKey)
    }
}
