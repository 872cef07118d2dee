/*
 * Reserves an eSIM profile on the server and returns the ICCID the server assigns. execute first
 * needs a stored JWT and session key. It then builds one request body from whichever identifier is
 * present, serialises it to JSON, encrypts it with the session key and sends it through
 * ValidRepository. A successful reply is decrypted with the same key, its "iccid" field is
 * returned, and its transaction ID is stored through DeviceRepository. Otherwise the server's
 * error is passed on, or a generic server error is returned when the reply holds neither a value
 * nor an error.
 */
package com.zenrovan.esimmanagersdk.domain.usecases

import android.telephony.TelephonyManager
import com.google.gson.Gson
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerError
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerErrors
import com.zenrovan.esimmanagersdk.domain.models.EncryptedData
import com.zenrovan.esimmanagersdk.domain.models.ReserveProfileBody
import com.zenrovan.esimmanagersdk.domain.models.ReserveProfileResponse
import com.zenrovan.esimmanagersdk.domain.models.Response
import com.zenrovan.esimmanagersdk.domain.models.ResponseApi
import com.zenrovan.esimmanagersdk.domain.repositories.AuthorizationRepository
import com.zenrovan.esimmanagersdk.domain.repositories.DeviceRepository
import com.zenrovan.esimmanagersdk.domain.repositories.ValidRepository
import com.zenrovan.esimmanagersdk.security.SymmetricEncryption
import com.zenrovan.esimmanagersdk.utils.Logger
import com.google.gson.JsonParser

internal class ReserveProfile (private val validRepository: ValidRepository,
                       private val deviceRepository: DeviceRepository,
                       private val telephonyManager: TelephonyManager,
                       private val authorizationRepository: AuthorizationRepository,
                       private val symmetricEncryption: SymmetricEncryption) {

    suspend fun execute(profileType: String?,
                        iccId: String?,
                        validationId: String?,
                        extras: String?) : Response<String> {
        val jwt = authorizationRepository.getJWT()
        val sessionKey = authorizationRepository.getSessionKey()
        // Both credentials are checked before any body is built, so a missing or empty token or
        // key returns ERROR_UNAUTHORIZED without calling the repository.
        if(jwt.isNullOrEmpty() || sessionKey.isNullOrEmpty()){
            return Response(null, ESimManagerError(ESimManagerErrors.ERROR_UNAUTHORIZED.error))
        }
        // The identifier is picked by priority: an ICCID beats a profile type, and the device's
        // type allocation code is sent only when both are null. For example, iccId "A" with
        // profileType "B" sends only "A".
        val result = if(iccId != null){
            val data = ReserveProfileBody(null, iccId, null, validationId, extras)
            val dataString = Gson().toJson(data)
            val encryptedDataString = symmetricEncryption.encrypt(sessionKey, dataString)
            validRepository.reserveProfile(jwt, EncryptedData(encryptedDataString))
        } else {
            if(profileType != null){
                val data = ReserveProfileBody(profileType, null, null, validationId, extras)
                val dataString = Gson().toJson(data)
                val encryptedDataString = symmetricEncryption.encrypt(sessionKey, dataString)
                validRepository.reserveProfile(jwt, EncryptedData(encryptedDataString))
            } else {
                val data = ReserveProfileBody(null, null, telephonyManager.typeAllocationCode, validationId, extras)
                val dataString = Gson().toJson(data)
                val encryptedDataString = symmetricEncryption.encrypt(sessionKey, dataString)
                validRepository.reserveProfile(jwt, EncryptedData(encryptedDataString))
            }
        }
        // If the repository returns both a value and an error, the value takes precedence.
        if (result.value != null){
            // The response payload is encrypted with the session key and carries the reserved ICCID
            val encryptedData = result.value?.encryptedData
            // The !! calls here and below throw if the reply lacks encrypted data, does not parse
            // to a JSON object, has no "iccid" field or has no transaction ID.
            val data = symmetricEncryption.decrypt(sessionKey, encryptedData!!)
            val parsedData = JsonParser.parseString(data)?.asJsonObject
            val newIccid = parsedData!!["iccid"]!!.asString
            Logger.d("reserveProfile: (TransactionID: ${result.value?.transactionId})")
            // The transaction ID is stored only on this success path, before the ICCID is
            // returned.
            deviceRepository.saveTransactionIDReserve(result.value?.transactionId!!)
            return Response(newIccid, null)

        }else if (result.error != null){
            // The server's error code, description and extra are copied across unchanged.
            return Response(null, ESimManagerError(
                error = result.error?.error,
                description = result.error?.description,
                extra = result.error?.extra))

        }else {
            return Response(null, ESimManagerError(ESimManagerErrors.ERROR_SERVER.error))

        }
    }
}
