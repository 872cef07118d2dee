/*
 * Reports a reservation outcome as an iccId or an ESimManagerError.
 */
package com.zenrovan.esimmanagersdk.callbacks

import com.zenrovan.esimmanagersdk.domain.models.ESimManagerError

interface ReserveProfileCallback {
    fun onSuccess(iccId: String)
    fun onFailure(error: ESimManagerError)
}
