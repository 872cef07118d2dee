/*
 * Confirms a reserved profile: it needs the stored JWT, the session key and the reserve
 * transaction ID. It encrypts the validation ID, iccid and extras with the session key and sends
 * them under that transaction ID. A returned value is decrypted and parsed into
 * ConfirmProfileResponse. Any other outcome first runs Cancel with the same iccid and transaction
 * ID and then reports the error.
 */
package com.zenrovan.esimmanagersdk.domain.usecases

import com.google.gson.Gson
import com.zenrovan.esimmanagersdk.domain.models.ConfirmProfileBody
import com.zenrovan.esimmanagersdk.domain.models.ConfirmProfileResponse
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerError
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerErrors
import com.zenrovan.esimmanagersdk.domain.models.EncryptedData
import com.zenrovan.esimmanagersdk.domain.models.Response
import com.zenrovan.esimmanagersdk.domain.repositories.AuthorizationRepository
import com.zenrovan.esimmanagersdk.domain.repositories.DeviceRepository
import com.zenrovan.esimmanagersdk.domain.repositories.ValidRepository
import com.zenrovan.esimmanagersdk.security.SymmetricEncryption

internal class ConfirmProfile(
    private val validRepository: ValidRepository,
    private val deviceRepository: DeviceRepository,
    private val authorizationRepository: AuthorizationRepository,
    private val symmetricEncryption: SymmetricEncryption

) {
    suspend fun execute(
        iccid: String, validationId: String?, extras: String?
    ): Response<ConfirmProfileResponse> {
        val jwt = authorizationRepository.getJWT()
        val sessionKey = authorizationRepository.getSessionKey()

        if (jwt.isNullOrEmpty() || sessionKey.isNullOrEmpty()) return Response(
            value = null,
            error = ESimManagerError(
                ESimManagerErrors.ERROR_UNAUTHORIZED.error,
            )
        )

        // Only null counts as not reserved; an empty stored ID is sent as is. This check comes
        // after the login check, so a missing login reports ERROR_UNAUTHORIZED even when nothing
        // is reserved.
        val tranId = deviceRepository.getTransactionIDReserve() ?: return Response(
            value = null, error = ESimManagerError(
                ESimManagerErrors.ERROR_PROFILE_NOT_RESERVED.error,
            )
        )

        val body = ConfirmProfileBody(
            validationId = validationId, iccId = iccid, extras = extras
        )
        val bodyFormatted = Gson().toJson(
            body
        )
        val base64EncryptedData = symmetricEncryption.encrypt(sessionKey, bodyFormatted)
        val data = EncryptedData(
            encryptedData = base64EncryptedData
        )
        val response = validRepository.confirmProfile(
            jwt = jwt, tranId = tranId, body = data
        )
        response.value?.let {
            val textToParse =
                response.value.encryptedData?.let { it1 -> symmetricEncryption.decrypt(sessionKey, it1) }

            // Gson returns null for null text, so a reply without encryptedData gives success with
            // a null value.
            val value = Gson().fromJson(
                textToParse, ConfirmProfileResponse::class.java
            )
            return Response(
                value = value, error = null
            )
        }
        // A failed confirmation cancels the reserved profile before reporting the error
        response.error?.let {
            val cancel = Cancel(
                validRepository, authorizationRepository, symmetricEncryption
            )
            // The Cancel result is discarded, so the caller always sees the confirmation error,
            // not the cancel outcome.
            cancel.execute(iccid, tranId, null)
            return Response(
                value = null, error = ESimManagerError(it.error, it.description, it.extra)
            )
        }
        // With neither value nor error the profile is cancelled the same way before ERROR_SERVER
        // is returned.
        val cancel = Cancel(
            validRepository, authorizationRepository, symmetricEncryption
        )
        cancel.execute(iccid, tranId, null)
        return Response(
            value = null, error = ESimManagerError(
                ESimManagerErrors.ERROR_SERVER.error,
            )
        )
    }
}
