/*
 * Reports an eSIM install outcome with a list of ESim profiles, or an ESimManagerError.
 */
package com.zenrovan.esimmanagersdk.callbacks

import com.zenrovan.esimmanagersdk.domain.models.ESim
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerError

interface InstallESimCallback {
    fun onSuccess(profiles: List<ESim>)
    fun onFailure(error: ESimManagerError)
}
