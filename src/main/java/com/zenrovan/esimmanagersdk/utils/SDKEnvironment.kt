/*
 * Chooses which certificate asset and default base URL the SDK uses.
 */
package com.zenrovan.esimmanagersdk.utils

enum class SDKEnvironment {
    DEVELOPMENT,
    STAGING,
    PRODUCTION
}
