/*
 * Encrypts strings with RSA-OAEP using SHA-256, under the public key of an X.509 certificate
 * bundled as an app asset, with the asset chosen by SDK environment.
 */
package com.zenrovan.esimmanagersdk.security

import android.content.Context

import com.zenrovan.esimmanagersdk.utils.EnvironmentObject
import com.zenrovan.esimmanagersdk.utils.SDKEnvironment
import com.zenrovan.esimmanagersdk.utils.encodeBase64

import java.security.PublicKey
import java.security.cert.Certificate
import java.security.cert.CertificateFactory

import javax.crypto.Cipher

internal class AsymmetricEncryption(
    context: Context, private val env: SDKEnvironment
) {
    /**
     * Loaded during construction, so a missing or malformed certificate asset makes the
     * constructor throw.
     */
    private var publicKey: PublicKey = getPublicKeyFromFile(context)

    private fun getPublicKeyFromFile(context: Context): PublicKey {
        val certificateInputStream = context.assets.open(EnvironmentObject.getPublicKey(env))
        val certificateFactory = CertificateFactory.getInstance("X.509")
        val certificate: Certificate = certificateInputStream.use { certificateFactory.generateCertificate(it) }
        return certificate.publicKey
    }

    /**
     * Returns Base64 of the ciphertext of the string's UTF-8 bytes, or null on any failure, such
     * as input too long for the key.
     */
    internal fun encrypt(data: String): String? {
        return try {
            val cipher = Cipher.getInstance("RSA/ECB/OAEPwithSHA-256andMGF1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            val encryptedByteData = cipher.doFinal(data.toByteArray())
            return encryptedByteData.encodeBase64()
        } catch (exception: Exception) {
            null
        }
    }
}
