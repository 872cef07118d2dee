/*
 * Lifecycle states of an eSIM; each value string equals its constant's name.
 */
package com.zenrovan.esimmanagersdk.domain.models

enum class ESimStatus(val value: String) {
    DOWNLOADED("DOWNLOADED"),
    RELEASED("RELEASED"),
    INSTALLED("INSTALLED"),
    ENABLED("ENABLED"),
    DISABLED("DISABLED"),
    DELETED("DELETED")
}
