/*
 * Declares the eSIM backend's Retrofit endpoints as suspend calls that return Response, so HTTP
 * error codes come back as values instead of exceptions. Every call carries the
 * x-valid-em-sdk-version header, and every call except auth also sends a JWT in sdk-authorization.
 * Payloads travel as EncryptedData in both directions. The one exception is auth, whose body is
 * AuthBody and whose reply is AuthResponse.
 */
package com.zenrovan.esimmanagersdk.data.api

import com.zenrovan.esimmanagersdk.domain.models.AuthBody
import com.zenrovan.esimmanagersdk.domain.models.EncryptedData

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Query

internal interface ESimManagerService {

    /**
     * The only endpoint without an sdk-authorization header. The jwt field of its reply is itself
     * EncryptedData.
     */
    @Headers("Content-Type: application/json")
    @POST("auth")
    suspend fun auth(@Header("x-valid-em-sdk-version") sdkVersion: String, @Body body: AuthBody) : Response<AuthResponse>

    @Headers("Content-Type: application/json")
    @POST("activation-code/verify")
    suspend fun activationCodeValidate(
        @Header("sdk-authorization") jwt: String,
        @Header("x-valid-em-sdk-version") sdkVersion: String,
        @Body encryptedData: EncryptedData
    ): Response<EncryptedData>

    /**
     * onlyActive is sent as the string query parameter onlyactive, so passing "true" requests
     * profile?onlyactive=true.
     */
    @GET("profile")
    @Headers("Content-Type: application/json")
    suspend fun getProfiles(
        @Header("sdk-authorization") jwt: String,
        @Header("x-valid-em-sdk-version") sdkVersion: String,
        @Query("onlyactive") onlyActive: String
    ): Response<EncryptedData>

    /**
     * Overload with no query parameter that requests profile with the same headers.
     */
    @GET("profile")
    @Headers("Content-Type: application/json")
    suspend fun getProfiles(
        @Header("sdk-authorization") jwt: String,
        @Header("x-valid-em-sdk-version") sdkVersion: String
    ): Response<EncryptedData>


    /**
     * PATCH that carries the encrypted reservation request. The reply is also EncryptedData.
     */
    @Headers("Content-Type: application/json")
    @PATCH("activation-code/reserve")
    suspend fun reserveProfile(
        @Header("sdk-authorization") jwt: String,
        @Header("x-valid-em-sdk-version") sdkVersion: String,
        @Body encryptedData: EncryptedData
    ):  Response<EncryptedData>

    @Headers("Content-Type: application/json")
    @PATCH("activation-code/confirm")
    suspend fun confirmProfile(
        @Header("sdk-authorization") jwt: String,
        @Header("X-Valid-SDK-TransactionId") transactionId: String?,
        @Header("x-valid-em-sdk-version") sdkVersion: String,
        @Body encryptedData: EncryptedData
    ):  Response<EncryptedData>

    @Headers("Content-Type: application/json")
    @PATCH("profile/subscriptionId")
    suspend fun updateProfile(
        @Header("sdk-authorization") jwt: String,
        @Header("X-Valid-SDK-TransactionId") transactionId: String?,
        @Header("x-valid-em-sdk-version") sdkVersion: String,
        @Body encryptedData: EncryptedData
    ):  Response<EncryptedData>

    /**
     * Shares its path and signature with activationCodeAvailableProfileType, so only the encrypted
     * body content tells the two requests apart.
     */
    @Headers("Content-Type: application/json")
    @PATCH("activation-code/available")
    suspend fun activationCodeAvailableIccId(
        @Header("sdk-authorization") jwt: String,
        @Header("x-valid-em-sdk-version") sdkVersion: String,
        @Body encryptedData: EncryptedData
    ): Response<EncryptedData>

    @Headers("Content-Type: application/json")
    @PATCH("activation-code/available")
    suspend fun activationCodeAvailableProfileType(
        @Header("sdk-authorization") jwt: String,
        @Header("x-valid-em-sdk-version") sdkVersion: String,
        @Body encryptedData: EncryptedData
    ): Response<EncryptedData>

    @PATCH("activation-code/released")
    @Headers("Content-Type: application/json")
    suspend fun activationCodeReleased(
        @Header("sdk-authorization") jwt: String,
        @Header("X-Valid-SDK-TransactionId") transactionId: String?,
        @Header("x-valid-em-sdk-version") sdkVersion: String,
        @Body encryptedData: EncryptedData
    ): Response<EncryptedData>

    /**
     * Sent as POST, like deviceCheck and auth, while the other activation-code writes use PATCH.
     */
    @POST("activation-code/cancel")
    suspend fun cancel(
        @Header("sdk-authorization") jwt: String,
        @Header("X-Valid-SDK-TransactionId") transactionId: String?,
        @Header("x-valid-em-sdk-version") sdkVersion: String,
        @Body encryptedData: EncryptedData?
    ):  Response<EncryptedData>

    /**
     * Takes the same jwt, version and encrypted body as activationCodeValidate but posts to
     * device-check.
     */
    @Headers("Content-Type: application/json")
    @POST("activation-code/device-check")
    suspend fun deviceCheck(
        @Header("sdk-authorization") jwt: String,
        @Header("x-valid-em-sdk-version") sdkVersion: String,
        @Body encryptedData: EncryptedData
    ):  Response<EncryptedData>
}
