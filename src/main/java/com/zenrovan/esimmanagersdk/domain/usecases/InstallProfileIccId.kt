/*
 * Installs an eSIM from an activation code and then reports the installed profile to the backend.
 * execute checks for a stored session key and JWT, then installESim runs the install through
 * InstallESim and calls itself again with a smaller counter on retryable download failures. After
 * a successful install, updateProfile encrypts a JSON body with the session key and sends it under
 * a reserved transaction ID on an IO coroutine. The caller's onSuccess fires once that request
 * returns, whatever its outcome.
 */
package com.zenrovan.esimmanagersdk.domain.usecases

import android.app.Activity
import android.os.Build
import android.telephony.TelephonyManager
import android.telephony.euicc.EuiccManager

import com.google.gson.Gson
import com.zenrovan.esimmanagersdk.callbacks.ESimManagerCallback
import com.zenrovan.esimmanagersdk.callbacks.InstallESimCallback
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

internal class InstallProfileIccId(
    private val validRepository: ValidRepository,
    private val authorizationRepository: AuthorizationRepository,
    private val deviceRepository: DeviceRepository,
    private val telephonyManager: TelephonyManager,
    private val symmetricEncryption: SymmetricEncryption,
    private val euiccManager: EuiccManager,
) {

    fun execute(
        activity: Activity,
        iccId: String,
        activationCode: String,
        totalRetryInstallESim: Int,
        callback: ESimManagerCallback,
    ) {
        // Both values are needed later, the key to encrypt the update body and the JWT to send it.
        // A missing or empty one ends the call with ERROR_UNAUTHORIZED before any install is
        // tried.
        val currentKey = authorizationRepository.getSessionKey()
        val currentJWT = authorizationRepository.getJWT()
        if (currentKey.isNullOrEmpty() || currentJWT.isNullOrEmpty()) {
            callback.onFailure(ESimManagerError(error = ESimManagerErrors.ERROR_UNAUTHORIZED.error))
            return
        }
        installESim(activity, activationCode, callback, currentKey, iccId, currentJWT, totalRetryInstallESim)
    }

    private fun installESim(
        activity: Activity,
        activationCode: String,
        callback: ESimManagerCallback,
        currentKey: String,
        iccId: String,
        currentJWT: String,
        totalRetryInstallESim: Int,
    ) {
        // The timestamp is taken before the install starts, so it marks the start of this attempt.
        // Each retry takes a fresh one. ISO_INSTANT always renders it in UTC.
        val formatter = DateTimeFormatter.ISO_INSTANT
        val timestamp = formatter.format(Instant.now())
        InstallESim(euiccManager).execute(
            activity, activationCode,
            object : InstallESimCallback {
                override fun onFailure(error: ESimManagerError) {
                    Logger.e("Error on installProfileWithIccId")
                    Logger.d("Retry intents remaining = $totalRetryInstallESim")
                    // Only download failures flagged as retryable are attempted again
                    if (totalRetryInstallESim > 0 && error.error == ESimManagerErrors.ERROR_TO_DOWNLOAD_PROFILE.error && error.extra != null && error.extra == "retry") {
                        Logger.d("installProfileWithIccId: Retry Install")
                        // The counter counts retries, not attempts: with totalRetryInstallESim = 2
                        // the install can run three times (counter 2, 1, 0). At 0 the error goes
                        // straight to the caller.
                        installESim(activity, activationCode, callback, currentKey, iccId, currentJWT, totalRetryInstallESim - 1)
                        return
                    }
                    callback.onFailure(error)
                }

                override fun onSuccess(profiles: List<ESim>) {
                    val id: String
                    // The loop does not stop at the first match, so if several profiles share the
                    // ICCID the last one's id is used. If none matches, id stays an empty string,
                    // which is still sent.
                    if (profiles.isNotEmpty()) {
                        var internalId = ""
                        for (profile in profiles) {
                            if ((profile.iccId == iccId)) {
                                internalId = profile.id
                            }
                        }
                        id = internalId
                    } else {
                        // No profiles reported: the device manufacturer is sent instead
                        id = Build.MANUFACTURER
                    }

                    updateProfile(
                        currentKey,
                        currentJWT,
                        id,
                        iccId,
                        timestamp,
                        callback,
                    )
                }
            },
        )
    }

    private fun updateProfile(
        currentKey: String,
        currentJWT: String,
        internalId: String,
        iccId: String,
        timesTamp: String,
        callback: ESimManagerCallback,
    ) {
        // A new scope is created on each call, so the request and the final callback run on an IO
        // worker thread, not the caller's thread.
        CoroutineScope(Dispatchers.IO).launch {
            Logger.d("installProfileWithIccId: Updating profile with subscriptionId = $internalId")
            // A null type allocation code is sent as an empty string rather than skipping the
            // update.
            val tac: String = telephonyManager.typeAllocationCode ?: ""
            val updateBody = symmetricEncryption.encrypt(
                currentKey,
                Gson().toJson(
                    UpdateProfileBody(
                        iccId = iccId,
                        timesTamp = timesTamp,
                        subscriptionId = internalId,
                        tac = tac,
                    ),
                ),
            ).let { EncryptedData(encryptedData = it) }
            // The reserved transaction ID travels with this update and is released afterwards,
            // whether the update succeeded or not.
            val reservationId = deviceRepository.getTransactionIDReserve()
            val updateProfileResponse =
                validRepository.updateProfile(currentJWT, reservationId, updateBody)
            // The response is checked for a value first, then an error. Both branches, and the
            // case where neither is set, only log.
            if (updateProfileResponse.value != null) {
                Logger.d("installProfileWithIccId: Profile updated")
            } else if (updateProfileResponse.error != null) {
                Logger.e("installProfileWithIccId: Profile couldn't be updated - error = ${updateProfileResponse.error}")
            } else {
                Logger.e("installProfileWithIccId: Profile couldn't be updated")
            }
            deviceRepository.removeTransactionIDReserve()
            // Install success is reported to the caller even if the profile update failed.
            callback.onSuccess()
        }
    }
}
