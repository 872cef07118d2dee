/*
 * Logs the device in: a fresh session key is created and wrapped asymmetrically. The key also
 * encrypts the client credentials, device ID and device information, and both parts are sent in
 * one AuthBody. On a successful response the session key is stored; if the reply carries encrypted
 * data, that data is decrypted with the same key and stored as the JWT. DeviceCheck, Cancel and
 * ConfirmProfile read these two values and refuse to call without them, so this must run first.
 */
package com.zenrovan.esimmanagersdk.domain.usecases

import com.google.gson.Gson
import com.zenrovan.esimmanagersdk.domain.models.AuthAsymmetric
import com.zenrovan.esimmanagersdk.domain.models.AuthBody
import com.zenrovan.esimmanagersdk.domain.models.AuthSymmetric
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerError
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerErrors
import com.zenrovan.esimmanagersdk.domain.models.Response
import com.zenrovan.esimmanagersdk.domain.repositories.AuthorizationRepository
import com.zenrovan.esimmanagersdk.domain.repositories.DeviceRepository
import com.zenrovan.esimmanagersdk.domain.repositories.ValidRepository
import com.zenrovan.esimmanagersdk.security.AsymmetricEncryption
import com.zenrovan.esimmanagersdk.security.SymmetricEncryption

internal class Auth(
    private val symmetricEncryption: SymmetricEncryption,
    private val asymmetricEncryption: AsymmetricEncryption,
    private val deviceRepository: DeviceRepository,
    private val authorizationRepository: AuthorizationRepository,
    private val validRepository: ValidRepository
) {
    suspend fun execute(
        clientID: Int, clientSecret: String, extras: String?
    ): Response<Unit> {
        // A new key is made on every call; nothing is stored until the server answers with a
        // value.
        val base64SessionKey = symmetricEncryption.createSessionKey()

        // The session key travels asymmetrically encrypted; the payload is encrypted with the session key
        val sessionKeyBody =
            AuthAsymmetric(base64SessionKey)
        val sessionKeyBodyFormatted = Gson().toJson(sessionKeyBody)
        // A null result aborts before any request is sent or anything is stored.
        val sessionKeyBodyEncrypted =
            asymmetricEncryption.encrypt(sessionKeyBodyFormatted) ?: return Response(
                value = null,
                error = ESimManagerError(
                    ESimManagerErrors.ERROR_LONG_FOR_ENCRYPT.error, description = "Data too large to encrypt"
                )
            )

        val authBody =
            AuthSymmetric(
                clientId = clientID, clientSecret = clientSecret, metadata = AuthSymmetric.AuthMetadata(
                    deviceRepository.getDeviceInformation(), extras = extras
                ), deviceId = deviceRepository.getDeviceID()
            )
        val authBodyFormatted = Gson().toJson(authBody)
        val authBodyEncrypted = symmetricEncryption.encrypt(base64SessionKey, authBodyFormatted)

        val response = validRepository.auth(
            AuthBody(
                symmetricData = sessionKeyBodyEncrypted, encryptedData = authBodyEncrypted
            )
        )
        // The reply's encryptedData is decrypted with this call's session key and kept as the JWT;
        // if it is null, the session key is still saved and success is still returned.
        response.value?.let {
            val jwt = if (response.value.encryptedData != null) symmetricEncryption.decrypt(
                base64SessionKey, response.value.encryptedData
            ) else null
            authorizationRepository.saveSessionKey(base64SessionKey)

            jwt?.let {
                authorizationRepository.saveJWT(it)
            }

            return Response(
                value = Unit, error = null
            )
        }
        // Server errors are copied field by field; with neither value nor error the call reports
        // ERROR_UNKNOWN.
        response.error?.let {
            return Response(
                value = null, error = ESimManagerError(it.error, it.description, it.extra)
            )
        }
        return Response(
            value = null, error = ESimManagerError(
                ESimManagerErrors.ERROR_UNKNOWN.error,
                ESimManagerErrors.ERROR_UNKNOWN.description
            )
        )
    }
}
