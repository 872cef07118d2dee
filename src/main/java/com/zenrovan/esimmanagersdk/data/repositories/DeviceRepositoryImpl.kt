/*
 * Gives the domain layer the device part of local storage: the device id, device details and the
 * four transaction id slots. Each call goes unchanged to LocalDataSource, with no caching or
 * checks of its own.
 */
package com.zenrovan.esimmanagersdk.data.repositories

import com.zenrovan.esimmanagersdk.data.datasources.LocalDataSource
import com.zenrovan.esimmanagersdk.domain.models.PhoneInfo
import com.zenrovan.esimmanagersdk.domain.repositories.DeviceRepository

class DeviceRepositoryImpl(
    private val localDataSource: LocalDataSource
) : DeviceRepository {

    /**
     * Through the data source, this may move a device id from the plain store into the encrypted
     * store as a side effect.
     */
    override fun getDeviceID(): String? {
        return localDataSource.getDeviceID()
    }

    /**
     * Rebuilt on every call. IMEI and EID are empty strings when the SDK lacks carrier privileges.
     */
    override fun getDeviceInformation(): PhoneInfo {
        return localDataSource.getDeviceInformation()
    }

    override fun getTransactionIDActivationCode(): String? {
        return localDataSource.getTransactionIDActivationCode()
    }

    override fun getTransactionIDAvailable(): String? {
        return localDataSource.getTransactionIDAvailable()
    }

    override fun getTransactionIDRelease(): String? {
        return localDataSource.getTransactionIDRelease()
    }

    override fun getTransactionIDReserve(): String? {
        return localDataSource.getTransactionIDReserve()
    }

    /**
     * Removes only this kind and leaves the other three transaction ids in place.
     */
    override fun removeTransactionIDActivationCode() {
        localDataSource.removeTransactionIDActivationCode()
    }

    override fun removeTransactionIDAvailable() {
        localDataSource.removeTransactionIDAvailable()
    }

    override fun removeTransactionIDRelease() {
        localDataSource.removeTransactionIDRelease()
    }

    override fun removeTransactionIDReserve() {
        localDataSource.removeTransactionIDReserve()
    }

    /**
     * Overwrites the stored id, unless a plain-store copy replaces it on the next read.
     */
    override fun saveDeviceID(deviceId: String) {
        localDataSource.saveDeviceID(deviceId)
    }

    override fun saveTransactionIDActivationCode(transactionId: String) {
        localDataSource.saveTransactionIDActivationCode(transactionId)
    }

    override fun saveTransactionIDAvailable(transactionId: String) {
        localDataSource.saveTransactionIDAvailable(transactionId)
    }

    override fun saveTransactionIDRelease(transactionId: String) {
        localDataSource.saveTransactionIDRelease(transactionId)
    }

    override fun saveTransactionIDReserve(transactionId: String) {
        localDataSource.saveTransactionIDReserve(transactionId)
    }
}
