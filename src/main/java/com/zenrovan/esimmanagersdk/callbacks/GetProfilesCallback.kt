/*
 * Delivers the fetched list of ESim profiles on success, or an ESimManagerError on failure.
 */
package com.zenrovan.esimmanagersdk.callbacks

import com.zenrovan.esimmanagersdk.domain.models.ESim
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerError

interface GetProfilesCallback {
    fun onSuccess(profiles: List<ESim>)
    fun onFailure(error: ESimManagerError)
}
