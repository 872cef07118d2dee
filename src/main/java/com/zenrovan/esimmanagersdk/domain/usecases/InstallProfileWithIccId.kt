/*
 * Installs a profile identified by an ICC ID by delegating to InstallProfileReleased, passing the
 * transaction ID stored under the reserve key. The caller's callback is wrapped. On success, the
 * reserve transaction ID is removed before success is passed on. On failure, the ID is kept and
 * the error is forwarded unchanged.
 */
package com.zenrovan.esimmanagersdk.domain.usecases

import android.app.Activity
import android.telephony.TelephonyManager
import android.telephony.euicc.EuiccManager
import com.zenrovan.esimmanagersdk.callbacks.ESimManagerCallback
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerError
import com.zenrovan.esimmanagersdk.domain.repositories.AuthorizationRepository
import com.zenrovan.esimmanagersdk.domain.repositories.DeviceRepository
import com.zenrovan.esimmanagersdk.domain.repositories.ValidRepository
import com.zenrovan.esimmanagersdk.security.SymmetricEncryption

internal class InstallProfileWithIccId(
    private val validRepository: ValidRepository,
    private val authorizationRepository: AuthorizationRepository,
    private val deviceRepository: DeviceRepository,
    private val telephonyManager: TelephonyManager,
    private val symmetricEncryption: SymmetricEncryption,
    private val euiccManager: EuiccManager,
) {

    suspend fun execute(
        activity: Activity,
        iccId: String,
        validationId: String?,
        extras: String?,
        totalRetryInstallESim: Int,
        callback: ESimManagerCallback
    ) {
        // Read once before delegation and passed through unchanged as transactionId.
        val transactionIDReserve = deviceRepository.getTransactionIDReserve()

        val useCase = InstallProfileReleased(
            validRepository = validRepository,
            authorizationRepository = authorizationRepository,
            deviceRepository = deviceRepository,
            telephonyManager = telephonyManager,
            symmetricEncryption = symmetricEncryption,
            euiccManager = euiccManager,
        )
        useCase.execute(
            activity = activity,
            iccId = iccId,
            validationId = validationId,
            extras = extras,
            transactionId = transactionIDReserve,
            totalRetryInstallESim = totalRetryInstallESim,
            callback = object : ESimManagerCallback {
                // The reserve ID stays stored on failure, so calling execute again reads the same
                // ID.
                override fun onFailure(error: ESimManagerError) {
                    callback.onFailure(error)
                }

                override fun onSuccess() {
                    // Cleared before notifying the caller, so a new flow started from onSuccess
                    // does not see the old ID.
                    deviceRepository.removeTransactionIDReserve()
                    callback.onSuccess()
                }

            }
        )
    }
}
