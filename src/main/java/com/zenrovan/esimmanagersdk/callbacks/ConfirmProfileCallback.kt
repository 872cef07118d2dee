/*
 * Reports confirming a profile, with its iccId and activationCode, or an ESimManagerError.
 */
package com.zenrovan.esimmanagersdk.callbacks

import com.zenrovan.esimmanagersdk.domain.models.ESimManagerError

interface ConfirmProfileCallback {
    fun onSuccess(iccId: String, activationCode: String)
    fun onFailure(error: ESimManagerError)
}
