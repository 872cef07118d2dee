/*
 * Declares the remote calls of the eSIM service as suspending functions that return a ResponseApi.
 * The use cases check its value first, then its error, and fall back to a generic error. Every
 * call except auth takes a JWT, and every call except auth and getProfiles takes an EncryptedData
 * body; some calls return typed responses instead of EncryptedData.
 */
package com.zenrovan.esimmanagersdk.domain.repositories

import com.zenrovan.esimmanagersdk.domain.models.ActivationCodeResponse
import com.zenrovan.esimmanagersdk.domain.models.AuthBody
import com.zenrovan.esimmanagersdk.domain.models.AvailableProfileResponse
import com.zenrovan.esimmanagersdk.domain.models.EncryptedData
import com.zenrovan.esimmanagersdk.domain.models.ReleaseProfileResponse
import com.zenrovan.esimmanagersdk.domain.models.ReserveProfileResponse
import com.zenrovan.esimmanagersdk.domain.models.ResponseApi

internal interface ValidRepository {

    /**
     * The only call that takes no JWT; Auth uses it to obtain the JWT and to hand over the session
     * key.
     */
    suspend fun auth(body: AuthBody): ResponseApi<EncryptedData?>

    suspend fun deviceCheck(
        jwt: String, body: EncryptedData
    ): ResponseApi<EncryptedData?>

    suspend fun reserveProfile(
        jwt: String, body: EncryptedData
    ): ResponseApi<ReserveProfileResponse?>

    suspend fun getActivationCodeAvailableWithProfileType(
        jwt: String, body: EncryptedData
    ): ResponseApi<AvailableProfileResponse?>

    suspend fun getActivationCodeAvailableWithIccId(
        jwt: String, encryptedData: EncryptedData
    ): ResponseApi<AvailableProfileResponse?>

    /**
     * tranId is nullable here and in confirmProfile, updateProfile and cancel, so a caller may
     * send no transaction ID.
     */
    suspend fun getActivationCodeReleased(
        jwt: String, tranId: String?, body: EncryptedData
    ): ResponseApi<ReleaseProfileResponse?>

    suspend fun validateActivationCode(
        jwt: String, body: EncryptedData
    ): ResponseApi<ActivationCodeResponse?>

    suspend fun confirmProfile(
        jwt: String, tranId: String?, body: EncryptedData
    ): ResponseApi<EncryptedData?>

    suspend fun updateProfile(
        jwt: String, tranId: String?, body: EncryptedData
    ): ResponseApi<EncryptedData?>

    suspend fun cancel(
        jwt: String, tranId: String?, body: EncryptedData
    ): ResponseApi<EncryptedData?>

    suspend fun getProfiles(
        jwt: String, onlyActive: String
    ): ResponseApi<EncryptedData?>
}
