/*
 * Extra detail nested in EncryptedData that wraps one required, non-null status.
 */
package com.zenrovan.esimmanagersdk.domain.models

internal data class Extras(
    val status: Status
)
