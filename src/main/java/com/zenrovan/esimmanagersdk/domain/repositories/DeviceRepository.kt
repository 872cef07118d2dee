package com.zenrovan.esimmanagersdk.domain.repositories

import com.zenrovan.esimmanagersdk.domain.models.PhoneInfo

/**
 * Keeps one transaction ID per flow so that a later step can reuse the ID from an earlier one.
 */
internal interface DeviceRepository {
    fun saveDeviceID(value: String)
    val deviceID: String?

    fun saveTransactionIDReserve(value: String)
    fun removeTransactionIDReserve()
    /**
     * ConfirmProfile uses this as its tranId and fails with ERROR_PROFILE_NOT_RESERVED when it is
     * null.
     */
    val transactionIDReserve: String?

    fun saveTransactionIDActivationCode(value: String)
    fun removeTransactionIDActivationCode()
    val transactionIDActivationCode: String?

    fun saveTransactionIDAvailable(value: String)
    fun removeTransactionIDAvailable()
    val transactionIDAvailable: String?

    fun saveTransactionIDRelease(value: String)
    fun removeTransactionIDRelease()
    val transactionIDRelease: String?

    val deviceInformation: PhoneInfo?
}
