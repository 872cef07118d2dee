/*
 * Fetches an activation code from the server, installs it as an eSIM through the EuiccManager and
 * then reports the result back to the server. execute checks the stored session key and JWT and
 * sends an encrypted request keyed by iccId, profile type or the type allocation code. It decrypts
 * the reply, saves its transaction ID and hands the activation code to installESim. installESim
 * retries flagged download failures; on final failure it cancels the iccId, and on success
 * updateProfile reports the subscription. Both later paths read the transaction ID saved by
 * execute and then remove it, so the save must happen before installESim runs.
 */
package com.zenrovan.esimmanagersdk.domain.usecases

import android.app.Activity
import android.os.Build
import android.telephony.TelephonyManager
import android.telephony.euicc.EuiccManager
import com.google.gson.Gson
import com.zenrovan.esimmanagersdk.callbacks.InstallESimCallback
import com.zenrovan.esimmanagersdk.callbacks.InstallProfileAvailableCallback
import com.zenrovan.esimmanagersdk.domain.models.ActivationCodeAvailableBody
import com.zenrovan.esimmanagersdk.domain.models.ActivationCodeAvailableResponse
import com.zenrovan.esimmanagersdk.domain.models.ESim
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerError
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerErrors
import com.zenrovan.esimmanagersdk.domain.models.EncryptedData
import com.zenrovan.esimmanagersdk.domain.models.UpdateProfileBody
import com.zenrovan.esimmanagersdk.domain.repositories.AuthorizationRepository
import com.zenrovan.esimmanagersdk.domain.repositories.DeviceRepository
import com.zenrovan.esimmanagersdk.domain.repositories.ValidRepository
import com.zenrovan.esimmanagersdk.security.SymmetricEncryption
import com.zenrovan.esimmanagersdk.utils.Logger
import java.time.Instant
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each call builds its own Gson and coroutine scopes, so instances hold no state between runs
 * apart from what the repositories persist.
 */
internal class InstallProfileAvailable(
    private val validRepository: ValidRepository,
    private val authorizationRepository: AuthorizationRepository,
    private val deviceRepository: DeviceRepository,
    private val telephonyManager: TelephonyManager,
    private val symmetricEncryption: SymmetricEncryption,
    private val euiccManager: EuiccManager,
) {

    /**
     * Launched fire-and-forget on the IO dispatcher, so callers such as onFailure return before
     * the cancel request finishes.
     */
    private fun cancelIccId(iccId: String) {
        CoroutineScope(Dispatchers.IO).launch {
            Logger.e("installProfileAvailable: " + "Canceling iccId $iccId")
            val transactionId = deviceRepository.getTransactionIDAvailable()
            Cancel(validRepository, authorizationRepository, symmetricEncryption).execute(
                iccId,
                transactionId,
                null
            )
            // Clears the transaction ID saved by execute only after the cancel call has returned.
            deviceRepository.removeTransactionIDAvailable()
        }
    }

    private fun installESim(
        activity: Activity,
        activationCode: String,
        iccId: String,
        sessionKey: String,
        callback: InstallProfileAvailableCallback,
        jwt: String,
        retryCount: Int,
    ) {
        // Taken before the install starts, and recomputed on every retry because each retry
        // re-enters this method.
        val timestamp = DateTimeFormatter.ISO_INSTANT.format(Instant.now())
        InstallESim(euiccManager).execute(activity, activationCode, object : InstallESimCallback {
            override fun onSuccess(profiles: List<ESim>) {
                // The loop keeps the id of the last profile whose iccId matches, or an empty
                // string when profiles exist but none match.
                val subscriptionId = if (profiles.isNotEmpty()) {
                    var subId = ""
                    profiles.forEach { profile ->
                        if (profile.iccId == iccId) {
                            subId = profile.id
                        }
                    }
                    subId
                } else {
                    // No installed profiles reported: the device manufacturer is sent instead
                    Build.MANUFACTURER
                }
                updateProfile(
                    sessionKey,
                    jwt,
                    subscriptionId,
                    iccId,
                    timestamp,
                    callback
                )
            }

            override fun onFailure(error: ESimManagerError) {
                Logger.e("Error on InstallProfileAvailable")
                Logger.d("Retry intents remaining = $retryCount")
                // Only download failures flagged as retryable are attempted again
                if (retryCount > 0 && error.error == ESimManagerErrors.ERROR_TO_DOWNLOAD_PROFILE.error && error.extra != null && error.extra == "retry"
                ) {
                    Logger.d("InstallProfileAvailable: Retry Install")
                    // The same callback is passed down, so the caller hears only the final
                    // outcome, never an intermediate failure.
                    installESim(
                        activity,
                        activationCode,
                        iccId,
                        sessionKey,
                        callback,
                        jwt,
                        retryCount - 1
                    )
                } else {
                    // The cancel runs in the background while the failure is reported straight
                    // away; the two are not ordered.
                    cancelIccId(iccId)
                    callback.onFailure(error)
                }
            }
        })
    }

    private fun updateProfile(
        sessionKey: String,
        jwt: String,
        subscriptionId: String,
        iccId: String,
        timestamp: String,
        callback: InstallProfileAvailableCallback,
    ) {
        // The callback is invoked from this IO coroutine, not from the thread that started the
        // install.
        CoroutineScope(Dispatchers.IO).launch {
            Logger.d("installProfileAvailable: Updating profile with subscriptionId = $subscriptionId")
            val updateProfileBody = UpdateProfileBody(
                iccId,
                subscriptionId,
                timestamp,
                telephonyManager.typeAllocationCode ?: ""
            )
            val encryptedUpdateProfileBody = EncryptedData(
                symmetricEncryption.encrypt(
                    sessionKey,
                    Gson().toJson(updateProfileBody)
                )
            )
            val transactionId = deviceRepository.getTransactionIDAvailable()
            val response = validRepository.updateProfile(
                jwt,
                transactionId,
                encryptedUpdateProfileBody
            )
            // The outcome of the update is only logged: success is reported to the caller in all
            // three branches.
            if (response.value != null) {
                Logger.d("installProfileAvailable: Profile updated")
            } else if (response.error != null) {
                Logger.e("installProfileAvailable: Profile couldn't be updated - error = ${response.error}")
            } else {
                Logger.e("installProfileAvailable: Profile couldn't be updated")
            }
            // The transaction ID is removed whether or not the update succeeded.
            deviceRepository.removeTransactionIDAvailable()
            callback.onSuccess(iccId)
        }
    }

    /**
     * Returns once the install has been started; the install result arrives later through the
     * callback.
     */
    suspend fun execute(
        activity: Activity,
        iccId: String?,
        profileType: String?,
        validationId: String?,
        extras: String?,
        totalRetryInstallESim: Int,
        callback: InstallProfileAvailableCallback,
    ) {
        val sessionKey = authorizationRepository.getSessionKey()
        val jwt = authorizationRepository.getJWT()
        // Missing credentials end the flow with an unauthorized error before any request is
        // encrypted or sent.
        if (sessionKey.isNullOrEmpty() || jwt.isNullOrEmpty()) {
            callback.onFailure(ESimManagerError(ESimManagerErrors.ERROR_UNAUTHORIZED.error))
            return
        }
        // The branches are tried in order: a non-null iccId wins over profileType, and the type
        // allocation code is used only when both are null.
        val response = if (iccId != null) {
            val activationCodeAvailableBody = ActivationCodeAvailableBody(
                null,
                iccId,
                null,
                validationId,
                extras,
            )
            val encryptedActivationCodeAvailableBody = EncryptedData(
                symmetricEncryption.encrypt(
                    sessionKey,
                    Gson().toJson(activationCodeAvailableBody)
                )
            )
            validRepository.getActivationCodeAvailableWithIccId(
                jwt,
                encryptedActivationCodeAvailableBody
            )
        } else if (profileType != null) {
            val activationCodeAvailableBody = ActivationCodeAvailableBody(
                profileType,
                null,
                null,
                validationId,
                extras,
            )
            val encryptedActivationCodeAvailableBody = EncryptedData(
                symmetricEncryption.encrypt(
                    sessionKey,
                    Gson().toJson(activationCodeAvailableBody)
                )
            )
            validRepository.getActivationCodeAvailableWithProfileType(
                jwt,
                encryptedActivationCodeAvailableBody
            )
        } else {
            // Unlike updateProfile, a null type allocation code is passed through unchanged here.
            val activationCodeAvailableBody = ActivationCodeAvailableBody(
                null,
                null,
                telephonyManager.typeAllocationCode,
                validationId,
                extras,
            )
            val encryptedActivationCodeAvailableBody = EncryptedData(
                symmetricEncryption.encrypt(
                    sessionKey,
                    Gson().toJson(activationCodeAvailableBody)
                )
            )
            // This fallback uses the same profile-type endpoint as the branch above; only the body
            // differs.
            validRepository.getActivationCodeAvailableWithProfileType(
                jwt,
                encryptedActivationCodeAvailableBody
            )
        }
        // The reply payload is decrypted with the same session key that encrypted the request.
        if (response.value != null) {
            val activationCodeAvailableResponse =
                symmetricEncryption.decrypt(sessionKey, response.value!!.encryptedData)
            val activationCodeAvailableResponseObject = Gson().fromJson(
                activationCodeAvailableResponse,
                ActivationCodeAvailableResponse::class.java
            )
            // Saved before the install begins, because updateProfile and cancelIccId both read it
            // from the repository.
            deviceRepository.saveTransactionIDAvailable(response.value!!.transactionId)
            installESim(
                activity = activity,
                activationCode = activationCodeAvailableResponseObject.activationCode,
                iccId = activationCodeAvailableResponseObject.iccId,
                sessionKey = sessionKey,
                callback = callback,
                jwt = jwt,
                retryCount = totalRetryInstallESim
            )
        } else if (response.error != null) {
            // Server-side errors are passed through with their description and extra fields
            // intact.
            callback.onFailure(
                ESimManagerError(
                    response.error!!.error,
                    response.error!!.description,
                    response.error!!.extra
                )
            )
        } else {
            // A response with neither value nor error is reported as a generic server error.
            callback.onFailure(ESimManagerError(ESimManagerErrors.ERROR_SERVER.error))
        }
    }
}
