/*
 * Cancels a profile by iccid: the stored JWT and session key are read, and a CancelBody with the
 * iccid and extras is encrypted with the session key. The request goes out under the given
 * transaction ID. A response with any value yields true, an error is passed through, and no value
 * and no error becomes ERROR_SERVER. ConfirmProfile also calls it after a failed confirmation.
 */
package com.zenrovan.esimmanagersdk.domain.usecases

import com.google.gson.Gson
import com.zenrovan.esimmanagersdk.domain.models.CancelBody
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerError
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerErrors
import com.zenrovan.esimmanagersdk.domain.models.EncryptedData
import com.zenrovan.esimmanagersdk.domain.models.Response
import com.zenrovan.esimmanagersdk.domain.repositories.AuthorizationRepository
import com.zenrovan.esimmanagersdk.domain.repositories.ValidRepository
import com.zenrovan.esimmanagersdk.security.SymmetricEncryption

internal class Cancel(
    private val validRepository: ValidRepository,
    private val authorizationRepository: AuthorizationRepository,
    private val symmetricEncryption: SymmetricEncryption,
) {
    suspend fun execute(
        iccid: String, tranId: String?, extras: String?
    ): Response<Boolean> {
        val jwt = authorizationRepository.getJWT()
        val sessionKey = authorizationRepository.getSessionKey()

        // Empty values count as missing, so no request is made without a full login.
        if (jwt.isNullOrEmpty() || sessionKey.isNullOrEmpty()) return Response(
            value = null,
            error = ESimManagerError(
                ESimManagerErrors.ERROR_UNAUTHORIZED.error,
            )
        )

        val cancelBody = CancelBody(
            iccid, extras
        )
        val cancelBodyFormatted = Gson().toJson(
            cancelBody
        )
        val cancelBodyEncrypted = symmetricEncryption.encrypt(sessionKey, cancelBodyFormatted)

        val response = validRepository.cancel(
            jwt = jwt, tranId = tranId, body = EncryptedData(
                encryptedData = cancelBodyEncrypted
            )
        )
        // The reply's content is neither decrypted nor checked; its presence alone counts as
        // success.
        response.value?.let {
            return Response(
                value = true, error = null
            )
        }
        response.error?.let {
            return Response(
                value = null, error = ESimManagerError(it.error, it.description, it.extra)
            )
        }
        return Response(
            value = null, error = ESimManagerError(
                ESimManagerErrors.ERROR_SERVER.error
            )
        )
    }
}
