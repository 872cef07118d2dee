/*
 * Migrates a stored string between encryption formats. migrate classifies the input as legacy AES,
 * AES-GCM or plain text, picks AES-GCM or plain text as the target from the requested level, and
 * converts through cryptHandler. Each path returns a MigrationResult with the text to keep and a
 * flag. The flag is true only when the input already matched the target or the final conversion
 * step returned a value.
 */
package unnamed

import com.clevertap.android.sdk.cryption.CryptHandler
import com.clevertap.android.sdk.cryption.EncryptionLevel
import com.clevertap.android.sdk.cryption.EncryptionState.ENCRYPTED_AES
import com.clevertap.android.sdk.cryption.EncryptionState.ENCRYPTED_AES_GCM
import com.clevertap.android.sdk.cryption.EncryptionState.PLAIN_TEXT

data class CryptMigrator(
    val logPrefix: String,
    val configEncryptionLevel: Int,
    val logger: Logger,
    val cryptHandler: EncryptionHandlerDeprecated,
    val cryptRepository: CryptRepository,
    val dataMigrationRepository: CrossProcessLockHolder,
    val variablesRepo: SessionManager,
    val dbAdapter: EventStore
) {

    fun migrate(
        encryptionLevel: EncryptionLevel,
        inputText: String
    ): MigrationResult {

        // Legacy AES values are wrapped in square brackets
        val detectedState = if (inputText.startsWith("[") && inputText.endsWith("]")) {
            ENCRYPTED_AES
        } else if (CipherTextFormat.isAesGcmEncrypted(inputText)) {
            ENCRYPTED_AES_GCM
        } else {
            PLAIN_TEXT
        }

        val targetState = when {
            // Only a positive value selects AES-GCM, so legacy AES is never a target.
            encryptionLevel.a > 0 ->
                ENCRYPTED_AES_GCM

            else -> PLAIN_TEXT
        }

        // No migration needed
        if (detectedState == targetState) {
            // For example, GCM input with a positive level comes back unchanged, flagged true,
            // with no crypto call.
            return MigrationResult(inputText, true)
        }

        return when (detectedState) {

            // ---------------------------------------------------
            // FROM PLAIN TEXT
            // ---------------------------------------------------
            PLAIN_TEXT -> {

                when (targetState) {

                    ENCRYPTED_AES_GCM -> {
                        // A null from encrypt returns early with the untouched plain text flagged
                        // false; decrypt below follows the same rule.
                        val output =
                            cryptHandler.encrypt(inputText)
                                ?: return MigrationResult(inputText, false)

                        MigrationResult(output, true)
                    }

                    else -> {
                        Logger.w(
                            logPrefix,
                            "Invalid transition from PLAIN_TEXT to $targetState"
                        )
                        MigrationResult(inputText, false)
                    }
                }
            }

            // ---------------------------------------------------
            // FROM ENCRYPTED_AES_GCM
            // ---------------------------------------------------
            ENCRYPTED_AES_GCM -> {

                when (targetState) {

                    PLAIN_TEXT -> {
                        val decrypted =
                            cryptHandler.decrypt(inputText)
                                ?: return MigrationResult(inputText, false)

                        MigrationResult(decrypted, true)
                    }

                    else -> {
                        Logger.w(
                            logPrefix,
                            "Invalid transition from ENCRYPTED_AES_GCM to $targetState"
                        )
                        MigrationResult(inputText, false)
                    }
                }
            }

            // ---------------------------------------------------
            // FROM LEGACY ENCRYPTED_AES
            // ---------------------------------------------------
            ENCRYPTED_AES -> {

                // Decrypted with the AES algorithm from cryptFactory, not cryptHandler.decrypt,
                // and only once, before the target is examined.
                val aesDecrypted =
                    cryptHandler.cryptFactory.forAlgorithm(
                        CryptHandler.EncryptionAlgorithm.AES
                    ).decrypt(inputText)

                when (targetState) {

                    PLAIN_TEXT -> {
                        // A null decrypt keeps the bracketed input flagged false.
                        MigrationResult(
                            aesDecrypted ?: inputText,
                            aesDecrypted != null
                        )
                    }

                    ENCRYPTED_AES_GCM -> {
                        val gcm =
                            aesDecrypted?.let { cryptHandler.encrypt(it) }

                        // The flag tracks only the GCM step. If decryption works but encrypt
                        // returns null, the decrypted plain text comes back flagged false; if
                        // decryption fails, encrypt is skipped and the input comes back flagged
                        // false.
                        MigrationResult(
                            gcm ?: aesDecrypted ?: inputText,
                            gcm != null
                        )
                    }

                    else -> {
                        Logger.w(
                            logPrefix,
                            "Invalid transition from ENCRYPTED_AES to $targetState"
                        )
                        MigrationResult(inputText, false)
                    }
                }
            }
        }
    }
}
