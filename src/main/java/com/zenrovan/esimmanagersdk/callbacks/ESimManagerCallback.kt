/*
 * A general outcome listener that gets a plain success signal or an ESimManagerError.
 */
package com.zenrovan.esimmanagersdk.callbacks

import com.zenrovan.esimmanagersdk.domain.models.ESimManagerError

interface ESimManagerCallback {
    fun onSuccess()
    fun onFailure(error: ESimManagerError)
}
