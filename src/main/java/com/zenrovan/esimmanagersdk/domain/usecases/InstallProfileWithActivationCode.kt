/*
 * Validates an activation code with the server, installs the profile on the device, then reports
 * the device's type allocation code back to the server. execute reads the JWT and session key,
 * encrypts a JSON body with the session key, and on a valid response stores the returned
 * transaction ID before installESim starts the install. installESim retries itself on flagged
 * download failures, and on success hands off to updateProfile. updateProfile runs on an IO
 * coroutine, sends the encrypted update tagged with the stored transaction ID, then clears that
 * ID. Each path through execute ends by calling onSuccess or onFailure on the caller's callback.
 */
package com.zenrovan.esimmanagersdk.domain.usecases

import android.app.Activity
import android.telephony.TelephonyManager
import android.telephony.euicc.EuiccManager
import com.google.gson.Gson
import com.zenrovan.esimmanagersdk.callbacks.ESimManagerCallback
import com.zenrovan.esimmanagersdk.callbacks.InstallESimCallback
import com.zenrovan.esimmanagersdk.domain.models.ESim
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerError
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerErrors
import com.zenrovan.esimmanagersdk.domain.models.EncryptedData
import com.zenrovan.esimmanagersdk.domain.models.UpdateProfileActivationCodeBody
import com.zenrovan.esimmanagersdk.domain.models.ValidateActivationCodeBody
import com.zenrovan.esimmanagersdk.domain.repositories.AuthorizationRepository
import com.zenrovan.esimmanagersdk.domain.repositories.DeviceRepository
import com.zenrovan.esimmanagersdk.domain.repositories.ValidRepository
import com.zenrovan.esimmanagersdk.security.SymmetricEncryption
import com.zenrovan.esimmanagersdk.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class InstallProfileWithActivationCode(
    private val validRepository: ValidRepository,
    private val telephonyManager: TelephonyManager,
    private val deviceRepository: DeviceRepository,
    private val authorizationRepository: AuthorizationRepository,
    private val symmetricEncryption: SymmetricEncryption,
    private val euiccManager: EuiccManager
) {

    /**
     * Runs one install attempt, and its retries through recursion. totalRetryInstallESim counts
     * the attempts still allowed after this one, so a value of 2 allows up to three attempts in
     * all.
     */
    private fun installESim(
        activity: Activity,
        activationCode: String,
        sessionKey: String,
        jwt: String,
        callback: ESimManagerCallback,
        totalRetryInstallESim: Int
    ) {
        val useCase = InstallESim(euiccManager)
        useCase.execute(
            activity = activity,
            activationCode = activationCode,
            callback = object : InstallESimCallback {
                override fun onSuccess(profiles: List<ESim>) {
                    // The install is reported to the caller only once updateProfile has run, not
                    // here.
                    updateProfile(sessionKey, jwt, callback)
                }

                override fun onFailure(error: ESimManagerError) {
                    Logger.e("Error on InstallProfileWithActivationCode")
                    Logger.d("Retry intents remaining = $totalRetryInstallESim")
                    // Only a download failure flagged for retry is attempted again
                    if (totalRetryInstallESim > 0 &&
                        error.error == ESimManagerErrors.ERROR_TO_DOWNLOAD_PROFILE.error &&
                        error.extra != null && error.extra == "retry"
                    ) {
                        Logger.d("InstallProfileWithActivationCode: Retry Install")
                        // Each retry passes the same code, keys and callback with the count
                        // lowered by one, so the recursion stops when the count reaches 0.
                        installESim(
                            activity = activity,
                            activationCode = activationCode,
                            sessionKey = sessionKey,
                            jwt = jwt,
                            callback = callback,
                            totalRetryInstallESim = totalRetryInstallESim - 1
                        )
                        // Returning here keeps the caller from also seeing this intermediate
                        // failure.
                        return
                    }

                    // Reached when retries are used up or the error is not a flagged download
                    // failure, and the error is passed on unchanged.
                    callback.onFailure(error)
                }
            }
        )
    }

    /**
     * Sends the post-install update and ends with callback.onSuccess whether or not the server
     * accepted it. A failed update is only logged.
     */
    private fun updateProfile(
        sessionKey: String,
        jwt: String,
        callback: ESimManagerCallback
    ) {
        // The work runs in a new coroutine on Dispatchers.IO, so updateProfile returns at once and
        // the caller learns the outcome only through the callback.
        CoroutineScope(Dispatchers.IO).launch {
            Logger.d("installProfileWithActivationCode")

            // A null type allocation code is sent as an empty string rather than stopping the
            // update.
            val updateProfileBody = UpdateProfileActivationCodeBody(telephonyManager.typeAllocationCode ?: "")
            val bodyJson = Gson().toJson(updateProfileBody)
            // Uses the same session key that execute read and used for validation.
            val encryptedData = symmetricEncryption.encrypt(
                sessionKey = sessionKey,
                payload = bodyJson
            )

            // This is the ID that execute saved when validation succeeded, and it ties this update
            // to that validation.
            val transactionIDActivationCode = deviceRepository.getTransactionIDActivationCode()

            val response = validRepository.updateProfile(
                jwt,
                transactionIDActivationCode,
                EncryptedData(encryptedData)
            )
            when {
                response.value != null -> {
                    Logger.d("installProfileWithActivationCode: Profile updated")
                }
                else -> {
                    if (response.error != null) {
                        Logger.e("installProfileWithActivationCode: Profile couldn't be updated - error = ${response.error}")
                    } else {
                        Logger.e("installProfileWithActivationCode: Profile couldn't be updated")
                    }
                }
            }

            // The ID is cleared whether or not the update succeeded, so a later install does not
            // pick up a stale transaction.
            deviceRepository.removeTransactionIDActivationCode()

            callback.onSuccess()
        }
    }

    /**
     * Validates the code and, on success, starts the install. Every outcome is reported through
     * callback rather than returned.
     */
    suspend fun execute(
        activity: Activity,
        activationCode: String,
        validationId: String?,
        extras: String?,
        totalRetryInstallESim: Int,
        callback: ESimManagerCallback
    ) {
        val jwt = authorizationRepository.getJWT()
        val sessionKey = authorizationRepository.getSessionKey()

        // An empty string counts as missing, so the server is never called without both
        // credentials.
        if (jwt.isNullOrEmpty() || sessionKey.isNullOrEmpty()) {
            callback.onFailure(ESimManagerError(ESimManagerErrors.ERROR_UNAUTHORIZED.error))
            return
        }

        val body = ValidateActivationCodeBody(
            activationCode = activationCode,
            validationId = validationId,
            extras = extras
        )

        val bodyJson = Gson().toJson(body)
        // Gson omits null fields by default, so a null validationId or extras is left out of the
        // encrypted body.
        val encryptedData = EncryptedData(
            symmetricEncryption.encrypt(
                sessionKey = sessionKey,
                payload = bodyJson
            )
        )

        val response = validRepository.validateActivationCode(jwt, encryptedData)
        val value = response.value
        val error = response.error
        when {
            value != null -> {
                // Saved before the install starts, because updateProfile reads it back after the
                // install callback fires.
                deviceRepository.saveTransactionIDActivationCode(value.transactionId)
                installESim(activity, activationCode, sessionKey, jwt, callback, totalRetryInstallESim)
            }
            error != null -> {
                // Server-reported errors keep their code, description and extra.
                callback.onFailure(ESimManagerError(error.error, error.description, error.extra))
            }
            else -> {
                // A response with neither a value nor an error is treated as a server error.
                callback.onFailure(ESimManagerError(ESimManagerErrors.ERROR_SERVER.error))
            }
        }
    }
}
