/*
 * Decodes the detailed EuiccManager result code and turns its parts into readable text. A code
 * packs an operation in bits 24 to 31 and an error in bits 0 to 23. The error part can itself hold
 * a subject in bits 12 to 23 and a reason in bits 0 to 11. The string mappers fall back to the
 * decimal number for any code they do not list, and errorDescriptionToString also accepts an
 * operation code as its key.
 */
package com.zenrovan.esimmanagersdk.utils

import android.annotation.SuppressLint
import android.telephony.euicc.EuiccManager.ERROR_ADDRESS_MISSING
import android.telephony.euicc.EuiccManager.ERROR_CARRIER_LOCKED
import android.telephony.euicc.EuiccManager.ERROR_CERTIFICATE_ERROR
import android.telephony.euicc.EuiccManager.ERROR_CONNECTION_ERROR
import android.telephony.euicc.EuiccManager.ERROR_DISALLOWED_BY_PPR
import android.telephony.euicc.EuiccManager.ERROR_EUICC_INSUFFICIENT_MEMORY
import android.telephony.euicc.EuiccManager.ERROR_EUICC_MISSING
import android.telephony.euicc.EuiccManager.ERROR_INCOMPATIBLE_CARRIER
import android.telephony.euicc.EuiccManager.ERROR_INSTALL_PROFILE
import android.telephony.euicc.EuiccManager.ERROR_INVALID_ACTIVATION_CODE
import android.telephony.euicc.EuiccManager.ERROR_INVALID_CONFIRMATION_CODE
import android.telephony.euicc.EuiccManager.ERROR_INVALID_RESPONSE
import android.telephony.euicc.EuiccManager.ERROR_NO_PROFILES_AVAILABLE
import android.telephony.euicc.EuiccManager.ERROR_OPERATION_BUSY
import android.telephony.euicc.EuiccManager.ERROR_SIM_MISSING
import android.telephony.euicc.EuiccManager.ERROR_TIME_OUT
import android.telephony.euicc.EuiccManager.ERROR_UNSUPPORTED_VERSION
import android.telephony.euicc.EuiccManager.OPERATION_APDU
import android.telephony.euicc.EuiccManager.OPERATION_DOWNLOAD
import android.telephony.euicc.EuiccManager.OPERATION_EUICC_CARD
import android.telephony.euicc.EuiccManager.OPERATION_EUICC_GSMA
import android.telephony.euicc.EuiccManager.OPERATION_HTTP
import android.telephony.euicc.EuiccManager.OPERATION_METADATA
import android.telephony.euicc.EuiccManager.OPERATION_SIM_SLOT
import android.telephony.euicc.EuiccManager.OPERATION_SMDX
import android.telephony.euicc.EuiccManager.OPERATION_SMDX_SUBJECT_REASON_CODE
import android.telephony.euicc.EuiccManager.OPERATION_SWITCH
import android.telephony.euicc.EuiccManager.OPERATION_SYSTEM

/**
 * The unsigned shift keeps the result in 0 to 255 even when bit 31 is set; for example, 0xFF000000
 * gives 255 rather than -1.
 */
internal fun Int.getOperationCode() =
    (this and 0xFF000000.toInt()).ushr(24)

/**
 * Keeps bits 0 to 23; for example, 0x0A123403 gives 0x123403.
 */
internal fun Int.getErrorCode() =
    this and 0x00FFFFFF

/**
 * Formats the low 12 bits of the error code as three nibbles
 * e.g. 1027 (0x403) to 4.0.3
 * @return String of reasonCode
 */
internal fun Int.getReasonCode(): String {
    // Each part prints in decimal, so a nibble of 0xA appears as 10; for example, 0xA03 gives
    // 10.0.3.
    val errorCode = this.getErrorCode()
    return "${(errorCode and 0xF00).ushr(8)}" +
            ".${(errorCode and 0x0F0).ushr(4)}" +
            ".${errorCode and 0x00F}"
}

/**
 * Formats bits 12 to 23 of the error code as three nibbles
 * e.g. 0x123000 to 1.2.3
 * @return String of subjectCode
 */
internal fun Int.getSubjectCode(): String {
    // Masking with 0x00FFF000 and shifting by 12 moves bits 12 to 23 to the bottom; for example,
    // 0x123403 gives 0x123, printed as 1.2.3.
    val subjectCode = (this.getErrorCode() and 0x00FFF000).ushr(12)
    return "${(subjectCode and 0xF00).ushr(8)}" +
            ".${(subjectCode and 0x0F0).ushr(4)}" +
            ".${subjectCode and 0x00F}"
}

/**
 * Takes the value from getOperationCode; any number not listed prints in decimal.
 */
internal fun Int.operationCodeToString() =
    when (this) {
        OPERATION_SYSTEM -> "OPERATION_SYSTEM"
        OPERATION_SIM_SLOT -> "OPERATION_SIM_SLOT"
        OPERATION_EUICC_CARD -> "OPERATION_EUICC_CARD"
        OPERATION_SWITCH -> "OPERATION_SWITCH"
        OPERATION_DOWNLOAD -> "OPERATION_DOWNLOAD"
        OPERATION_METADATA -> "OPERATION_METADATA"
        OPERATION_EUICC_GSMA -> "OPERATION_EUICC_GSMA"
        OPERATION_APDU -> "OPERATION_APDU"
        OPERATION_SMDX -> "OPERATION_SMDX"
        OPERATION_SMDX_SUBJECT_REASON_CODE -> "OPERATION_SMDX_SUBJECT_REASON_CODE"
        OPERATION_HTTP -> "OPERATION_HTTP"
        else -> this.toString()
    }

/**
 * Takes the value from getErrorCode; ERROR_INSTALL_PROFILE_CUSTOM is the SDK's own constant, and
 * any unlisted value prints in decimal.
 */
internal fun Int.errorCodeToString() =
    when (this) {
        ERROR_CARRIER_LOCKED -> "ERROR_CARRIER_LOCKED"
        ERROR_INVALID_ACTIVATION_CODE -> "ERROR_INVALID_ACTIVATION_CODE"
        ERROR_INVALID_CONFIRMATION_CODE -> "ERROR_INVALID_CONFIRMATION_CODE"
        ERROR_INCOMPATIBLE_CARRIER -> "ERROR_INCOMPATIBLE_CARRIER"
        ERROR_EUICC_INSUFFICIENT_MEMORY -> "ERROR_EUICC_INSUFFICIENT_MEMORY"
        ERROR_TIME_OUT -> "ERROR_TIME_OUT"
        ERROR_EUICC_MISSING -> "ERROR_EUICC_MISSING"
        ERROR_UNSUPPORTED_VERSION -> "ERROR_UNSUPPORTED_VERSION"
        ERROR_SIM_MISSING -> "ERROR_SIM_MISSING"
        ERROR_INSTALL_PROFILE -> "ERROR_INSTALL_PROFILE"
        ERROR_DISALLOWED_BY_PPR -> "ERROR_DISALLOWED_BY_PPR"
        ERROR_ADDRESS_MISSING -> "ERROR_ADDRESS_MISSING"
        ERROR_CERTIFICATE_ERROR -> "ERROR_CERTIFICATE_ERROR"
        ERROR_NO_PROFILES_AVAILABLE -> "ERROR_NO_PROFILES_AVAILABLE"
        ERROR_CONNECTION_ERROR -> "ERROR_CONNECTION_ERROR"
        ERROR_INVALID_RESPONSE -> "ERROR_INVALID_RESPONSE"
        ERROR_OPERATION_BUSY -> "ERROR_OPERATION_BUSY"
        ERROR_INSTALL_PROFILE_CUSTOM -> "ERROR_INSTALL_PROFILE_CUSTOM"
        else -> this.toString()
    }

/**
 * The lint suppression covers a when on an int that mixes error and operation constants and does
 * not list every annotated value. The return type is nullable, but every branch yields text.
 */
@SuppressLint("SwitchIntDef")
internal fun Int.errorDescriptionToString() : String? =
    when (this) {
        ERROR_INSTALL_PROFILE_CUSTOM -> {
            "Possible known errors: There is no more space available on the eUICC for new profiles."
        }
        ERROR_CARRIER_LOCKED -> {
            "Operation such as downloading/switching to another profile failed due to device being carrier locked."
        }
        ERROR_INVALID_ACTIVATION_CODE -> {
            "The activation code(SGP.22 v2.2 section[4.1]) is invalid."
        }
        ERROR_INVALID_CONFIRMATION_CODE -> {
            "The confirmation code(SGP.22 v2.2 section[4.7]) is invalid."
        }
        ERROR_INCOMPATIBLE_CARRIER -> {
            "The profile's carrier is incompatible with the LPA."
        }
        ERROR_EUICC_INSUFFICIENT_MEMORY -> {
            "There is no more space available on the eUICC for new profiles."
        }
        ERROR_TIME_OUT -> {
            "Timed out while waiting for an operation to complete. i.e restart, disable, switch reset etc."
        }
        ERROR_EUICC_MISSING -> {
            "eUICC is missing or defective on the device."
        }
        ERROR_UNSUPPORTED_VERSION -> {
            "The eUICC card(hardware) version is incompatible with the software"
        }
        ERROR_SIM_MISSING -> {
            "No SIM card is available in the device."
        }
        ERROR_INSTALL_PROFILE -> {
            "Failure to load the profile onto the eUICC card. e.g 1. iccid of the profile already exists on the eUICC. 2. GSMA(.22 v2.2) Profile Install Result - installFailedDueToDataMismatch 3. operation was interrupted 4. SIMalliance error in PEStatus(SGP.22 v2.2 section 2.5.6.1)"
        }
        ERROR_DISALLOWED_BY_PPR -> {
            "Failed to load profile onto eUICC due to Profile Poicly Rules."
        }
        ERROR_ADDRESS_MISSING -> {
            "Address is missing e.g SMDS/SMDP address is missing."
        }
        ERROR_CERTIFICATE_ERROR -> {
            "Certificate needed for authentication is not valid or missing. E.g SMDP/SMDS authentication failed."
        }
        ERROR_NO_PROFILES_AVAILABLE -> {
            "No profiles available."
        }
        ERROR_CONNECTION_ERROR -> {
            "Failure to create a connection."
        }
        ERROR_INVALID_RESPONSE -> {
            "Response format is invalid. e.g SMDP/SMDS response contains invalid json, header or/and ASN1."
        }
        ERROR_OPERATION_BUSY -> {
            "The operation is currently busy, try again later."
        }
        // Matches when an operation code equal to this constant is passed in, as the receiver does
        // for operation 10.
        OPERATION_SMDX_SUBJECT_REASON_CODE -> {
            "SubjectCode[5.2.6.1] and ReasonCode[5.2.6.2] error from GSMA (SGP.22 v2.2)."
        }
        else -> {
            "Error not defined by EuiccManager: $this"
        }
    }

/**
 * Returns false for the listed codes and true for any other value, including ERROR_TIME_OUT,
 * ERROR_CONNECTION_ERROR, ERROR_INVALID_RESPONSE and codes these mappers do not know.
 */
internal fun Int.errorExtraRetry() =
    when (this) {
        ERROR_INSTALL_PROFILE_CUSTOM,
        ERROR_CARRIER_LOCKED,
        ERROR_INVALID_ACTIVATION_CODE,
        ERROR_INVALID_CONFIRMATION_CODE,
        ERROR_INCOMPATIBLE_CARRIER,
        ERROR_EUICC_INSUFFICIENT_MEMORY,
        ERROR_EUICC_MISSING,
        ERROR_UNSUPPORTED_VERSION,
        ERROR_SIM_MISSING,
        ERROR_INSTALL_PROFILE,
        ERROR_DISALLOWED_BY_PPR,
        ERROR_ADDRESS_MISSING,
        ERROR_CERTIFICATE_ERROR,
        ERROR_NO_PROFILES_AVAILABLE,
        ERROR_OPERATION_BUSY -> false
        else -> true
    }

/**
 * SDK-defined error code used in the mappings above; it fits within the 24 bits that getErrorCode
 * keeps.
 */
internal const val ERROR_INSTALL_PROFILE_CUSTOM = 100003
