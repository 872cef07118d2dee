/*
 * Formats response extras as text for messages and converts between byte arrays and standard
 * padded Base64 text.
 */
package com.zenrovan.esimmanagersdk.utils

import com.zenrovan.esimmanagersdk.domain.models.Extras

import java.util.Base64

internal fun Extras?.convertExtrasToString(): String {
    // A null receiver or status prints each field as "null".
    return "Message: ${this?.status?.message}, ReasonCode: ${this?.status?.reasonCode}, SubjectCode: ${this?.status?.subjectCode}, SubjectIdentifier: ${this?.status?.subjectIdentifier}"
}

internal fun String.decodeBase64(): ByteArray =
    Base64.getDecoder().decode(this)

internal fun ByteArray.encodeBase64(): String =
    Base64.getEncoder().encodeToString(this)
