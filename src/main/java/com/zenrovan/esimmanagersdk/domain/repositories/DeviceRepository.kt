/*
 * Keeps the device ID and four separate transaction IDs, each with its own save, remove and get,
 * plus a PhoneInfo snapshot of the device. Auth sends the device ID and PhoneInfo at login, and
 * ConfirmProfile treats a null reserve ID as no reservation.
 */
package com.zenrovan.esimmanagersdk.domain.repositories

import com.zenrovan.esimmanagersdk.domain.models.PhoneInfo

internal interface DeviceRepository {
    fun saveDeviceID(value: String)
    fun getDeviceID(): String?

    fun saveTransactionIDReserve(value: String)
    fun removeTransactionIDReserve()
    fun getTransactionIDReserve(): String?

    fun saveTransactionIDActivationCode(value: String)
    fun removeTransactionIDActivationCode()
    fun getTransactionIDActivationCode(): String?

    fun saveTransactionIDAvailable(value: String)
    fun removeTransactionIDAvailable()
    fun getTransactionIDAvailable(): String?

    fun saveTransactionIDRelease(value: String)
    fun removeTransactionIDRelease()
    fun getTransactionIDRelease(): String?

    fun getDeviceInformation(): PhoneInfo
}
