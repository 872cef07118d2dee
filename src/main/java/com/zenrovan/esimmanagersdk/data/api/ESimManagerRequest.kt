/*
 * Binds BaseRequest to ESimManagerService for a given SDK environment.
 */
package com.zenrovan.esimmanagersdk.data.api

import com.zenrovan.esimmanagersdk.utils.SDKEnvironment

internal class ESimManagerRequest(env: SDKEnvironment) : BaseRequest<ESimManagerService>(env)
