/*
 * Implements the storage contract with two SharedPreferences stores plus the telephony and eUICC
 * services. Every stored value is read from and written to the encrypted store. The plain store is
 * touched only by getDeviceID, which moves a device id found there into the encrypted store and
 * deletes the plain copy. Writes use apply, which queues the disk write and returns nothing, so a
 * failed write is not reported to callers. getDeviceInformation builds a fresh PhoneInfo on each
 * call and reads IMEI and EID only when the SDK reports carrier privileges.
 */
package com.zenrovan.esimmanagersdk.data.local

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Build
import android.telephony.TelephonyManager
import android.telephony.euicc.EuiccManager

import com.zenrovan.esimmanagersdk.ESimManagerSDK
import com.zenrovan.esimmanagersdk.data.datasources.LocalDataSource
import com.zenrovan.esimmanagersdk.domain.models.PhoneInfo

import java.util.Objects

/**
 * The plain store is consulted only for the deviceId key, and all other keys live in the encrypted
 * store.
 */
class LocalDataSourceImpl(
    private val sharedPreferences: SharedPreferences,
    private val encryptedSharedPreferences: SharedPreferences,
    private val telephonyManager: TelephonyManager,
    private val euiccManager: EuiccManager
) : LocalDataSource {

    override fun getDeviceID(): String? {
        // Migrate a device id left in plain preferences into the encrypted store
        if (sharedPreferences.getString("deviceId", null) != null) {
            val deviceId = sharedPreferences.getString(
                "deviceId",
                null
            )
            // Removing the plain copy makes later calls skip this block. The removal and the
            // encrypted write are two separate applies, not one atomic step.
            val editor = sharedPreferences.edit()
            editor.remove("deviceId")
            editor.apply()

            // This overwrites any id already in the encrypted store, so a plain id X replaces an
            // encrypted id Y here.
            val encryptedEditor = encryptedSharedPreferences.edit()
            encryptedEditor.putString("deviceId", deviceId)
            encryptedEditor.apply()
        }
        // Returns null when neither store has held a device id.
        return encryptedSharedPreferences.getString(
            "deviceId",
            null
        )
    }

    /**
     * The lint check is suppressed because access to IMEI and EID is gated at runtime by the
     * carrier privilege check below.
     */
    @SuppressLint("MissingPermission")
    override fun getDeviceInformation(): PhoneInfo {
        // An empty string is what PhoneInfo receives when privileges are absent or the service
        // returns null.
        var imei = ""
        var eid = ""
        if (ESimManagerSDK.hasCarrierPrivileges()) {
            imei = telephonyManager.imei ?: imei
            eid = euiccManager.eid ?: eid
        }

        // requireNonNull throws NullPointerException if a Build field is null, so this method
        // fails rather than returning partial data. apiLevel is the integer SDK_INT turned into
        // text.
        return PhoneInfo(
            eId = eid,
            imei = imei,
            manufacturer = Objects.requireNonNull(Build.MANUFACTURER),
            model = Objects.requireNonNull(Build.MODEL),
            incremental = Objects.requireNonNull(Build.VERSION.INCREMENTAL),
            securityPatch = Objects.requireNonNull(Build.VERSION.SECURITY_PATCH),
            apiLevel = Build.VERSION.SDK_INT.toString(),
            androidVersion = Objects.requireNonNull(Build.VERSION.RELEASE)
        )
    }

    /**
     * Returns null until saveJWT has stored a token.
     */
    override fun getJWT(): String? {
        return encryptedSharedPreferences.getString("jwt", null)
    }

    override fun getSessionKey(): String? {
        return encryptedSharedPreferences.getString(
            "sessionKey",
            null
        )
    }

    /**
     * Each transaction kind has its own key, so reading or changing one kind never affects the
     * others.
     */
    override fun getTransactionIDActivationCode(): String? {
        return encryptedSharedPreferences.getString(
            "transactionIdActivationCode",
            null
        )
    }

    override fun getTransactionIDAvailable(): String? {
        return encryptedSharedPreferences.getString(
            "transactionIdAvailable",
            null
        )
    }

    override fun getTransactionIDRelease(): String? {
        return encryptedSharedPreferences.getString(
            "transactionIdRelease",
            null
        )
    }

    override fun getTransactionIDReserve(): String? {
        return encryptedSharedPreferences.getString(
            "transactionIdReserve",
            null
        )
    }

    /**
     * Removing an absent key changes nothing, and the matching get then returns null.
     */
    override fun removeTransactionIDActivationCode() {
        val editor = encryptedSharedPreferences.edit()
        editor.remove("transactionIdActivationCode")
        editor.apply()
    }

    override fun removeTransactionIDAvailable() {
        val editor = encryptedSharedPreferences.edit()
        editor.remove("transactionIdAvailable")
        editor.apply()
    }

    override fun removeTransactionIDRelease() {
        val editor = encryptedSharedPreferences.edit()
        editor.remove("transactionIdRelease")
        editor.apply()
    }

    override fun removeTransactionIDReserve() {
        val editor = encryptedSharedPreferences.edit()
        editor.remove("transactionIdReserve")
        editor.apply()
    }

    /**
     * Writes only the encrypted store. A device id still left in the plain store would overwrite
     * this value on the next getDeviceID.
     */
    override fun saveDeviceID(deviceId: String) {
        val editor = encryptedSharedPreferences.edit()
        editor.putString("deviceId", deviceId)
        editor.apply()
    }

    /**
     * Overwrites any previous token. No method here removes the JWT or the session key.
     */
    override fun saveJWT(jwt: String) {
        val editor = encryptedSharedPreferences.edit()
        editor.putString("jwt", jwt)
        editor.apply()
    }

    override fun saveSessionKey(sessionKey: String) {
        val editor = encryptedSharedPreferences.edit()
        editor.putString("sessionKey", sessionKey)
        editor.apply()
    }

    override fun saveTransactionIDActivationCode(transactionId: String) {
        val editor = encryptedSharedPreferences.edit()
        editor.putString(
            "transactionIdActivationCode",
            transactionId
        )
        editor.apply()
    }

    override fun saveTransactionIDAvailable(transactionId: String) {
        val editor = encryptedSharedPreferences.edit()
        editor.putString("transactionIdAvailable", transactionId)
        editor.apply()
    }

    override fun saveTransactionIDRelease(transactionId: String) {
        val editor = encryptedSharedPreferences.edit()
        editor.putString("transactionIdRelease", transactionId)
        editor.apply()
    }

    override fun saveTransactionIDReserve(transactionId: String) {
        val editor = encryptedSharedPreferences.edit()
        editor.putString("transactionIdReserve", transactionId)
        editor.apply()
    }
}
