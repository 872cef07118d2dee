/*
 * Abstracts the eSIM backend for the rest of the SDK. Each method mirrors an ESimManagerService
 * call but takes no SDK version argument, and it wraps the outcome in ResponseApi, whose value is
 * nullable. Several methods return domain models such as ActivationCodeResponse or
 * ReserveProfileResponse where the service itself returns only EncryptedData.
 */
package com.zenrovan.esimmanagersdk.data.api.dataSource

import com.zenrovan.esimmanagersdk.domain.models.ActivationCodeResponse
import com.zenrovan.esimmanagersdk.domain.models.AuthBody
import com.zenrovan.esimmanagersdk.domain.models.AvailableProfileResponse
import com.zenrovan.esimmanagersdk.domain.models.EncryptedData
import com.zenrovan.esimmanagersdk.domain.models.ReleaseProfileResponse
import com.zenrovan.esimmanagersdk.domain.models.ReserveProfileResponse
import com.zenrovan.esimmanagersdk.domain.models.ResponseApi

internal interface ApiDataSource {
    /**
     * auth yields EncryptedData rather than the AuthResponse wrapper that the service returns.
     */
    suspend fun auth(body: AuthBody): ResponseApi<EncryptedData?>
    suspend fun activationCodeValidate(jwt: String, encryptedData: EncryptedData): ResponseApi<ActivationCodeResponse?>
    suspend fun activationCodeAvailableIccId(jwt: String, encryptedData: EncryptedData): ResponseApi<AvailableProfileResponse?>
    suspend fun activationCodeAvailableProfileType(jwt: String, encryptedData: EncryptedData): ResponseApi<AvailableProfileResponse?>
    suspend fun activationCodeReleased(jwt: String,transactionId: String?, encryptedData: EncryptedData): ResponseApi<ReleaseProfileResponse?>
    /**
     * cancel is the only method here that accepts a nullable encryptedData, matching the service
     * signature.
     */
    suspend fun cancel(jwt: String,transactionId: String?, encryptedData: EncryptedData?): ResponseApi<EncryptedData?>
    suspend fun confirmProfile(jwt: String,transactionId: String?, encryptedData: EncryptedData): ResponseApi<EncryptedData?>
    suspend fun deviceCheck(jwt: String, encryptedData: EncryptedData): ResponseApi<EncryptedData?>
    /**
     * Only the service variant that takes onlyActive is declared here.
     */
    suspend fun getProfiles(
        jwt: String,
        onlyActive: String
    ): ResponseApi<EncryptedData?>
    suspend fun reserveProfile(
        jwt: String,
        encryptedData: EncryptedData
    ): ResponseApi<ReserveProfileResponse?>
    suspend fun updateProfile(jwt: String,transactionId: String?, encryptedData: EncryptedData): ResponseApi<EncryptedData?>
}
