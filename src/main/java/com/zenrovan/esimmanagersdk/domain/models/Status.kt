/*
 * Groups a status message with its reason code, subject code and subject identifier; all four are
 * required and non-null.
 */
package com.zenrovan.esimmanagersdk.domain.models

internal data class Status(
    val message: String,
    val reasonCode: String,
    val subjectCode: String,
    val subjectIdentifier: String
)
