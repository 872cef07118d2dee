/*
 * Declares the local storage that the repositories read and write. It holds a device id, a JWT and
 * a session key, device details built on demand, and four separate transaction id slots, one each
 * for activation code, available, reserve and release. Each slot has its own get, save and remove.
 */
package com.zenrovan.esimmanagersdk.data.datasources

import com.zenrovan.esimmanagersdk.domain.models.PhoneInfo

interface LocalDataSource {
    /**
     * Returns null when no device id has been stored.
     */
    fun getDeviceID(): String?
    fun getDeviceInformation(): PhoneInfo
    fun getJWT(): String?
    fun getSessionKey(): String?
    fun saveDeviceID(deviceId: String)
    fun saveJWT(jwt: String)
    fun saveSessionKey(sessionKey: String)

    // TransactionID Activation Code
    fun getTransactionIDActivationCode(): String?
    fun removeTransactionIDActivationCode()
    /**
     * Saving replaces the previous id of this kind and leaves the other three kinds as they are.
     */
    fun saveTransactionIDActivationCode(transactionId: String)

    //TransactionID Available
    fun getTransactionIDAvailable(): String?
    fun removeTransactionIDAvailable()
    fun saveTransactionIDAvailable(transactionId: String)

    //TransactionID Reserve
    fun getTransactionIDReserve(): String?
    fun removeTransactionIDReserve()
    fun saveTransactionIDReserve(transactionId: String)

    //TransactionID Release
    fun getTransactionIDRelease(): String?
    fun removeTransactionIDRelease()
    fun saveTransactionIDRelease(transactionId: String)
}
