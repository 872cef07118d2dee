/*
 * Installs a profile from a QR code image. It first checks for a JWT and session key, then decodes
 * the image with ReadQRCodeFromImage. The decoded text is passed as the activation code to
 * InstallProfileWithActivationCode, together with the same retry count and callback. That flow
 * checks the credentials again and handles validation, install and retries.
 */
package com.zenrovan.esimmanagersdk.domain.usecases

import android.app.Activity
import android.graphics.Bitmap
import android.telephony.TelephonyManager
import android.telephony.euicc.EuiccManager
import com.zenrovan.esimmanagersdk.callbacks.ESimManagerCallback
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerError
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerErrors
import com.zenrovan.esimmanagersdk.domain.repositories.AuthorizationRepository
import com.zenrovan.esimmanagersdk.domain.repositories.DeviceRepository
import com.zenrovan.esimmanagersdk.domain.repositories.ValidRepository
import com.zenrovan.esimmanagersdk.security.SymmetricEncryption

internal class InstallProfileWithQRCode(
    private val validRepository: ValidRepository,
    private val telephonyManager: TelephonyManager,
    private val deviceRepository: DeviceRepository,
    private val authorizationRepository: AuthorizationRepository,
    private val symmetricEncryption: SymmetricEncryption,
    private val euiccManager: EuiccManager
) {
    suspend fun execute(
        activity: Activity,
        bitmap: Bitmap,
        validationId: String?,
        extras: String?,
        totalRetryInstallESim: Int,
        callback: ESimManagerCallback
    ) {
        val jwt = authorizationRepository.getJWT()
        val sessionKey = authorizationRepository.getSessionKey()

        // Checked before decoding, so missing credentials fail without scanning the image.
        if (jwt.isNullOrEmpty() || sessionKey.isNullOrEmpty()) {
            callback.onFailure(ESimManagerError(ESimManagerErrors.ERROR_UNAUTHORIZED.error))
            return
        }
        val readQRCodeFromImage = ReadQRCodeFromImage()
        val response = readQRCodeFromImage.execute(bitmap)
        // A decode failure is reported here. The block below then does nothing, because
        // ReadQRCodeFromImage returns a null value whenever it returns an error.
        if (response.error != null) {
            callback.onFailure(response.error!!)
        }

        // The decoded text is used as the activation code without a format check. Validation is
        // left to the server call in InstallProfileWithActivationCode.
        response.value?.let {
            val useCase = InstallProfileWithActivationCode(
                validRepository = validRepository,
                telephonyManager = telephonyManager,
                deviceRepository = deviceRepository,
                authorizationRepository = authorizationRepository,
                symmetricEncryption = symmetricEncryption,
                euiccManager = euiccManager,
            )
            useCase.execute(
                activity = activity,
                activationCode = it,
                validationId = validationId,
                extras = extras,
                totalRetryInstallESim = totalRetryInstallESim,
                callback = callback
            )
        }
    }
}
