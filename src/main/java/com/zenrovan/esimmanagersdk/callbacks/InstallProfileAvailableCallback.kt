/*
 * Reports an available-profile result as a single iccId, or an ESimManagerError.
 */
package com.zenrovan.esimmanagersdk.callbacks

import com.zenrovan.esimmanagersdk.domain.models.ESimManagerError

interface InstallProfileAvailableCallback {
    fun onSuccess(iccId: String)
    fun onFailure(error: ESimManagerError)
}
