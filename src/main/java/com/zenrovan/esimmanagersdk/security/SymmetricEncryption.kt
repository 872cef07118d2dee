/*
 * Encrypts and decrypts strings with AES-GCM under a 32-character random session key. encrypt
 * splits the cipher output into text and tag and emits Base64 of "iv.text.tag", with each part
 * itself Base64. decrypt reverses that layout, so the two must stay in step.
 */
package com.zenrovan.esimmanagersdk.security

import com.zenrovan.esimmanagersdk.utils.decodeBase64
import com.zenrovan.esimmanagersdk.utils.encodeBase64

import java.security.SecureRandom
import java.util.Objects
import java.util.Random

import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

internal class SymmetricEncryption {

    /**
     * Rejoins text and tag in the order Cipher.doFinal expects when decrypting GCM.
     */
    private fun getCipherText(text: ByteArray, tag: ByteArray): ByteArray {
        val cipher = ByteArray(text.size + tag.size)
        System.arraycopy(text, 0, cipher, 0, text.size)
        System.arraycopy(tag, 0, cipher, text.size, tag.size)
        return cipher
    }

    private fun getSecretKey(sessionKey: String): SecretKeySpec {
        // The key bytes are the string's UTF-8 bytes, so a 32-character ASCII key gives a 256-bit
        // AES key.
        return SecretKeySpec(Objects.requireNonNull(sessionKey.toByteArray()), "AES")
    }

    private fun getTagFromCipher(cipher: ByteArray): ByteArray {
        val tag = ByteArray(TAG_SIZE)
        // GCM encryption appends the 16-byte tag; for example, a 5-byte payload yields 21 bytes,
        // where bytes 5 to 20 are the tag and bytes 0 to 4 the text.
        System.arraycopy(cipher, cipher.size - TAG_SIZE, tag, 0, TAG_SIZE)
        return tag
    }

    private fun getTextFromCipher(cipherText: ByteArray): ByteArray {
        val text = ByteArray(cipherText.size - TAG_SIZE)
        System.arraycopy(cipherText, 0, text, 0, cipherText.size - TAG_SIZE)
        return text
    }

    internal fun createSessionKey(): String {
        val letters = "abcdefghijklmnopqrstuvwxyzABCDEFGJKLMNPRSTUVWXYZ0123456789"
        val pw = ""
        val random: Random = SecureRandom()
        // Draws SESSION_KEY_SIZE characters from letters with SecureRandom and joins them with no
        // separator.
        val key = (0 until SESSION_KEY_SIZE).joinToString(pw) {
            letters[random.nextInt(letters.length)].toString()
        }
        return key
    }

    internal fun decrypt(sessionKey: String, encryptedPayload: String): String {
        // Expects at least three dot-separated parts, and fewer throws an index exception; a wrong
        // key or altered data makes doFinal throw.
        val decodedPayload = String(encryptedPayload.decodeBase64()).split(".")
        val iv: ByteArray = decodedPayload.first().decodeBase64()
        val cipherText: ByteArray =
            getCipherText(decodedPayload[1].decodeBase64(), decodedPayload[2].decodeBase64())

        val cipher = Cipher.getInstance(CIPHER_ALG)
        val keySpec = GCMParameterSpec(GCM_TAG_SIZE, iv)
        cipher.init(Cipher.DECRYPT_MODE, getSecretKey(sessionKey), keySpec)

        return String(cipher.doFinal(cipherText))
    }

    internal fun encrypt(sessionKey: String, payload: String): String {
        // A fresh random 16-byte IV is made on each call, because reusing an IV with the same key
        // breaks GCM.
        val iv = ByteArray(16)
        SecureRandom().nextBytes(iv)

        val cipher = Cipher.getInstance(CIPHER_ALG)
        val keySpec = GCMParameterSpec(GCM_TAG_SIZE, iv)

        cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(sessionKey), keySpec)

        val cipherText = cipher.doFinal(payload.toByteArray())
        // Tag and text are taken as separate slices so they can be encoded as separate parts.
        val tag = getTagFromCipher(cipherText)
        val encodedText = getTextFromCipher(cipherText)

        var finalResult = iv.encodeBase64()
        finalResult += "."
        finalResult += encodedText.encodeBase64()
        finalResult += "."
        finalResult += tag.encodeBase64()
        return finalResult.toByteArray().encodeBase64()
    }

    companion object {
        private const val GCM_TAG_SIZE = 128
        private const val CIPHER_ALG = "AES/GCM/NoPadding"
        private const val SESSION_KEY_SIZE = 32
        private const val IV_SIZE = 16
        private const val TAG_SIZE = 16
    }
}
