/*
 * Installs an eSIM profile from an activation code fetched from a release endpoint, then reports
 * the installed profile back to the server. execute checks the stored session key and JWT,
 * encrypts the request with the session key, decrypts the returned activation code and saves a
 * transaction id in deviceRepository. installESim then runs the install. On failure,
 * onFailedProfileInstall checks the device's profiles and may retry the install. On success,
 * updateProfile sends an encrypted update that uses the saved transaction id, clears that id and
 * reports success.
 */
package com.zenrovan.esimmanagersdk.domain.usecases

import android.app.Activity
import android.os.Build
import android.telephony.TelephonyManager
import android.telephony.euicc.EuiccManager
import com.google.gson.Gson
import com.zenrovan.esimmanagersdk.ESimManagerSDK
import com.zenrovan.esimmanagersdk.callbacks.ESimManagerCallback
import com.zenrovan.esimmanagersdk.callbacks.GetProfilesCallback
import com.zenrovan.esimmanagersdk.callbacks.InstallESimCallback
import com.zenrovan.esimmanagersdk.domain.models.ActivationCodeAvailableResponse
import com.zenrovan.esimmanagersdk.domain.models.ActivationCodeReleasedBody
import com.zenrovan.esimmanagersdk.domain.models.ESim
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerError
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerErrors
import com.zenrovan.esimmanagersdk.domain.models.ESimStatus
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

internal class InstallProfileReleased(
    private val validRepository: ValidRepository,
    private val authorizationRepository: AuthorizationRepository,
    private val deviceRepository: DeviceRepository,
    private val telephonyManager: TelephonyManager,
    private val symmetricEncryption: SymmetricEncryption,
    private val euiccManager: EuiccManager
) {
    /**
     * totalRetryInstallESim counts extra install attempts after the first, so 2 allows up to three
     * installs. Each early exit reports a failure through callback and returns without installing.
     */
    suspend fun execute(
        activity: Activity,
        iccId: String,
        validationId: String?,
        extras: String?,
        transactionId: String?,
        totalRetryInstallESim: Int,
        callback: ESimManagerCallback
    ) {
        val sessionKey = authorizationRepository.getSessionKey()
        val jwt = authorizationRepository.getJWT()

        // Both credentials must be non-null and non-empty, because the session key encrypts and
        // decrypts every body and the JWT goes with every request.
        if (sessionKey.isNullOrEmpty() || jwt.isNullOrEmpty()) {
            callback.onFailure(
                ESimManagerError(ESimManagerErrors.ERROR_UNAUTHORIZED.error)
            )
            return
        }

        val bodyJson = Gson().toJson(
            ActivationCodeReleasedBody(
                iccId, validationId, extras
            )
        )
        // The same session key later decrypts this call's response and encrypts the update body,
        // so it must stay unchanged for the whole flow.
        val encryptBody = symmetricEncryption.encrypt(sessionKey, bodyJson)

        val response = validRepository.getActivationCodeReleased(
            jwt, transactionId, EncryptedData(encryptBody)
        )

        // There are three outcomes. A value is decrypted and parsed for its activation code. An
        // error is passed on with its error, description and extra. If there is neither, a generic
        // server error is reported.
        val activationCode = if (response.value != null) {
            val data = symmetricEncryption.decrypt(
                sessionKey,
                response.value.encryptedData
            )

            Gson().fromJson(data, ActivationCodeAvailableResponse::class.java).activationCode

        } else if (response.error != null) {
            callback.onFailure(
                ESimManagerError(
                    error = response.error.error,
                    description = response.error.description,
                    extra = response.error.extra
                )
            )
            return
        } else {
            callback.onFailure(
                ESimManagerError(
                    error = ESimManagerErrors.ERROR_SERVER.error
                )
            )
            return
        }

        // The caller's transaction id is used when given; otherwise the id from the server
        // response is used. Here response.value is known to be non-null, because the other
        // branches returned.
        if (transactionId != null) {
            deviceRepository.saveTransactionIDRelease(transactionId)
        } else {
            deviceRepository.saveTransactionIDRelease(response.value.transactionId)
        }
        installESim(
            activity, activationCode, callback,
            sessionKey, iccId, jwt, totalRetryInstallESim
        )
    }

    private fun installESim(
        activity: Activity,
        activationCode: String,
        callback: ESimManagerCallback,
        sessionKey: String,
        iccId: String,
        jwt: String,
        totalRetryInstallESim: Int
    ) {
        // The timestamp is taken again on each call, so a retried install reports the time of the
        // last attempt.
        val dateActivated = DateTimeFormatter.ISO_INSTANT.format(Instant.now())
        val installProfile = InstallESim(euiccManager = euiccManager)
        // The failure path passes this object's own onSuccess, so a failed install whose profile
        // turns out to be enabled still reaches updateProfile.
        installProfile.execute(activity, activationCode, object : InstallESimCallback {
            override fun onFailure(error: ESimManagerError) {
                Logger.e("Error on InstallProfileReleased")
                Logger.d("Retry intents remaining = $totalRetryInstallESim")
                onFailedProfileInstall(
                    activity, activationCode, callback, sessionKey, iccId, jwt,
                    totalRetryInstallESim, error, ::onSuccess
                )
            }

            override fun onSuccess(profiles: List<ESim>) {
                // Without profiles the manufacturer name stands in for the subscription id
                val subscriptionId = if (profiles.isNotEmpty()) {
                    // This takes the id of the last profile whose iccId matches, or "" if none
                    // match. For profiles (icc1, id 5) and (icc1, id 7) it gives "7".
                    profiles.lastOrNull { it.iccId == iccId }?.id ?: ""
                } else {
                    Build.MANUFACTURER
                }
                updateProfile(sessionKey, jwt, subscriptionId, iccId, dateActivated, callback)
            }
        })
    }

    private fun onFailedProfileInstall(
        activity: Activity,
        activationCode: String,
        callback: ESimManagerCallback,
        sessionKey: String,
        iccId: String,
        jwt: String,
        totalRetryInstallESim: Int,
        error: ESimManagerError,
        success: (profiles: List<ESim>) -> Unit
    ) {
        // This blocks whichever thread delivered the install failure for 50 ms before the device
        // profiles are listed.
        Thread.sleep(50)
        ESimManagerSDK.getESimProfiles(object : GetProfilesCallback {
            override fun onSuccess(profiles: List<ESim>) {
                if (profiles.isNotEmpty()) {
                    for (profile in profiles) {
                        // A matching iccId alone is not enough; the profile's status string must
                        // also equal the ENABLED constant's string form.
                        if (profile.iccId == iccId && profile.status == ESimStatus.ENABLED.toString()) {
                            return success(profiles)
                        }
                    }
                }
                // This routes the original install error into the listing callback's onFailure
                // below, so the retry rules apply to it.
                return onFailure(error)
            }

            override fun onFailure(error: ESimManagerError) {
                // A retry needs a remaining count above zero, the ERROR_TO_DOWNLOAD_PROFILE code
                // and extra exactly "retry". With a count of 1, one more install runs with 0, and
                // a further failure goes to callback.
                if (totalRetryInstallESim > 0 && error.error == ESimManagerErrors.ERROR_TO_DOWNLOAD_PROFILE.error
                    && error.extra != null && error.extra == "retry"
                ) {
                    Logger.d("InstallProfileReleased: Retry Install")
                    installESim(
                        activity, activationCode, callback, sessionKey, iccId,
                        jwt, totalRetryInstallESim - 1
                    )
                } else {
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
        timesTamp: String,
        callback: ESimManagerCallback
    ) {
        // The work runs in a new IO-dispatcher scope that is not tied to the caller, so this
        // function returns at once and callback.onSuccess runs on an IO thread.
        CoroutineScope(Dispatchers.IO).launch {
            Logger.d("installProfileReleased: Updating profile with subscriptionId = $subscriptionId")
            val updateProfileBody = Gson().toJson(
                UpdateProfileBody(
                    iccId = iccId,
                    subscriptionId = subscriptionId,
                    timesTamp = timesTamp,
                    tac = telephonyManager.typeAllocationCode ?: ""
                )
            )
            val encryptBody = symmetricEncryption.encrypt(sessionKey, updateProfileBody)

            // This reads the transaction id that execute saved before the install started.
            val response = validRepository.updateProfile(
                jwt, deviceRepository.getTransactionIDRelease(),
                EncryptedData(encryptBody)
            )

            // The update result is only logged and does not change what the caller is told.
            when {
                response.value != null -> {
                    Logger.d("installProfileReleased: Profile updated")
                }

                response.error != null -> {
                    Logger.e("installProfileReleased: Profile couldn't be updated - error = ${response.error}")
                }

                else -> {
                    Logger.e("installProfileReleased: Profile couldn't be updated")
                }
            }
            // The saved transaction id is cleared and success is reported whether or not the
            // update was accepted.
            deviceRepository.removeTransactionIDRelease()
            callback.onSuccess()
        }
    }
}
