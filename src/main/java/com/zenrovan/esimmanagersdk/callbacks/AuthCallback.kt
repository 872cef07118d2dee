/*
 * Reports an authentication outcome as success or as an ESimManagerError.
 */
package com.zenrovan.esimmanagersdk.callbacks

import com.zenrovan.esimmanagersdk.domain.models.ESimManagerError

interface AuthCallback {
    fun onSuccess()
    fun onFailure(error: ESimManagerError)
}
