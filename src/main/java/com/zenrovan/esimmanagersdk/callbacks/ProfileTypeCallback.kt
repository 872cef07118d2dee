/*
 * Delivers a ProfileTypeResponse when the lookup succeeds, otherwise an ESimManagerError
 * describing the failure.
 */
package com.zenrovan.esimmanagersdk.callbacks

import com.zenrovan.esimmanagersdk.domain.models.ESimManagerError
import com.zenrovan.esimmanagersdk.domain.models.ProfileTypeResponse

interface ProfileTypeCallback {
    fun onSuccess(profileTypeResponse: ProfileTypeResponse)
    fun onFailure(error: ESimManagerError)
}
