/*
 * Sends a device's TAC to the deviceCheck call and returns the reply as a ProfileTypeResponse. The
 * TAC is wrapped in a CheckDeviceBody, encrypted with the stored session key and sent with the
 * stored JWT. The encrypted reply is decrypted with the same key before parsing.
 */
package com.zenrovan.esimmanagersdk.domain.usecases

import com.google.gson.Gson
import com.zenrovan.esimmanagersdk.domain.models.CheckDeviceBody
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerError
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerErrors
import com.zenrovan.esimmanagersdk.domain.models.EncryptedData
import com.zenrovan.esimmanagersdk.domain.models.ProfileTypeResponse
import com.zenrovan.esimmanagersdk.domain.models.Response
import com.zenrovan.esimmanagersdk.domain.repositories.AuthorizationRepository
import com.zenrovan.esimmanagersdk.domain.repositories.ValidRepository
import com.zenrovan.esimmanagersdk.security.SymmetricEncryption

internal class DeviceCheck(
    private val authorizationRepository: AuthorizationRepository,
    private val validRepository: ValidRepository,
    private val symmetricEncryption: SymmetricEncryption,
) {
    suspend fun execute(tac: String): Response<ProfileTypeResponse> {
        val sessionKey = authorizationRepository.getSessionKey()
        val jwt = authorizationRepository.getJWT()

        // Both values come from a prior Auth; null or empty stops here with ERROR_UNAUTHORIZED and
        // no request.
        if (jwt.isNullOrEmpty() || sessionKey.isNullOrEmpty()) return Response(
            value = null,
            error = ESimManagerError(
                ESimManagerErrors.ERROR_UNAUTHORIZED.error,
            )
        )

        val body = CheckDeviceBody(tac)
        val bodyFormatted = Gson().toJson(
            body
        )
        val base64EncryptedData = symmetricEncryption.encrypt(sessionKey, bodyFormatted)
        val response = validRepository.deviceCheck(
            jwt = jwt, body = EncryptedData(
                encryptedData = base64EncryptedData
            )
        )
        // The same session key that encrypted the request decrypts the reply; if encryptedData is
        // null, Gson turns the null text into a null value that is still returned as success.
        response.value?.let {
            val decryptedJson =
                response.value.encryptedData?.let { it1 -> symmetricEncryption.decrypt(sessionKey, it1) }

            val value = Gson().fromJson(
                decryptedJson, ProfileTypeResponse::class.java
            )
            return Response(
                value = value, error = null
            )
        }
        response.error?.let {
            return Response(
                value = null, error = ESimManagerError(it.error, it.description, it.extra)
            )
        }
        // Reached only when the response has neither value nor error.
        return Response(
            value = null, error = ESimManagerError(
                ESimManagerErrors.ERROR_SERVER.error,
            )
        )
    }
}
