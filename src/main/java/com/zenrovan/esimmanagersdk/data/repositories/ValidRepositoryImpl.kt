/*
 * Passes each server call of ValidRepository to ApiDataSource, one method per endpoint, adding no
 * logic, retries or mapping. All calls except auth send the JWT, and all except getProfiles send
 * an EncryptedData payload. cancel, confirmProfile, updateProfile and getActivationCodeReleased
 * also pass a nullable transaction id. Results come back wrapped in ResponseApi, either as
 * EncryptedData or as typed models for the available, reserve, release and validate calls. Every
 * method suspends, so callers must run it from a coroutine.
 */
package com.zenrovan.esimmanagersdk.data.repositories

import com.zenrovan.esimmanagersdk.data.api.dataSource.ApiDataSource
import com.zenrovan.esimmanagersdk.domain.models.ActivationCodeResponse
import com.zenrovan.esimmanagersdk.domain.models.AuthBody
import com.zenrovan.esimmanagersdk.domain.models.AvailableProfileResponse
import com.zenrovan.esimmanagersdk.domain.models.EncryptedData
import com.zenrovan.esimmanagersdk.domain.models.ReleaseProfileResponse
import com.zenrovan.esimmanagersdk.domain.models.ReserveProfileResponse
import com.zenrovan.esimmanagersdk.domain.models.ResponseApi
import com.zenrovan.esimmanagersdk.domain.repositories.ValidRepository

/**
 * Being internal, it can be built only within this module.
 */
internal class ValidRepositoryImpl(private val apiDataSource: ApiDataSource) : ValidRepository {

    /**
     * auth is the only call that sends no JWT. The body is passed as an AuthBody rather than
     * EncryptedData.
     */
    override suspend fun auth(body: AuthBody): ResponseApi<EncryptedData?> {
        return apiDataSource.auth(body)
    }

    override suspend fun cancel(
        jwt: String,
        transactionId: String?,
        encryptedData: EncryptedData
    ): ResponseApi<EncryptedData?> {
        return apiDataSource.cancel(jwt, transactionId, encryptedData)
    }

    override suspend fun confirmProfile(
        jwt: String,
        transactionId: String?,
        data: EncryptedData
    ): ResponseApi<EncryptedData?> {
        return apiDataSource.confirmProfile(jwt, transactionId, data)
    }

    override suspend fun deviceCheck(
        jwt: String,
        data: EncryptedData
    ): ResponseApi<EncryptedData?> {
        return apiDataSource.deviceCheck(jwt, data)
    }

    /**
     * The IccId and profile type lookups differ only in the data source endpoint they call, and
     * both return AvailableProfileResponse.
     */
    override suspend fun getActivationCodeAvailableWithIccId(
        jwt: String,
        encryptedData: EncryptedData
    ): ResponseApi<AvailableProfileResponse?> {
        return apiDataSource.activationCodeAvailableIccId(jwt, encryptedData)
    }

    override suspend fun getActivationCodeAvailableWithProfileType(
        jwt: String,
        encryptedData: EncryptedData
    ): ResponseApi<AvailableProfileResponse?> {
        return apiDataSource.activationCodeAvailableProfileType(jwt, encryptedData)
    }

    /**
     * A null transactionId is passed through unchanged to activationCodeReleased.
     */
    override suspend fun getActivationCodeReleased(
        jwt: String,
        transactionId: String?,
        encryptedData: EncryptedData
    ): ResponseApi<ReleaseProfileResponse?> {
        return apiDataSource.activationCodeReleased(jwt, transactionId, encryptedData)
    }

    /**
     * onlyActive is a String, not a Boolean, and is forwarded exactly as given.
     */
    override suspend fun getProfiles(
        jwt: String,
        onlyActive: String
    ): ResponseApi<EncryptedData?> {
        return apiDataSource.getProfiles(jwt, onlyActive)
    }

    /**
     * The reservation returns a typed ReserveProfileResponse rather than EncryptedData.
     */
    override suspend fun reserveProfile(
        jwt: String,
        data: EncryptedData
    ): ResponseApi<ReserveProfileResponse?> {
        return apiDataSource.reserveProfile(jwt, data)
    }

    override suspend fun updateProfile(
        jwt: String,
        transactionId: String?,
        data: EncryptedData
    ): ResponseApi<EncryptedData?> {
        return apiDataSource.updateProfile(jwt, transactionId, data)
    }

    /**
     * Calls activationCodeValidate on the data source and returns a typed ActivationCodeResponse.
     */
    override suspend fun validateActivationCode(
        jwt: String,
        encryptedData: EncryptedData
    ): ResponseApi<ActivationCodeResponse?> {
        return apiDataSource.activationCodeValidate(jwt, encryptedData)
    }
}
