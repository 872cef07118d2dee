/*
 * Carries an error code, a description and an optional extra, plus internal factories that build
 * fixed errors for JSON parsing failures, empty response bodies and unknown causes.
 */
package com.zenrovan.esimmanagersdk.domain.models

/**
 * The extra field defaults to null, and none of the factories set it.
 */
data class ServerError(val error: String, val description: String, val extra: String? = null) {
    companion object {
        internal fun toJsonError(): ServerError {
            return ServerError("ERROR_PARSER_JSON", "Exception error during json parser")
        }
        internal fun toEmptyBodyError(): ServerError {
            return ServerError("ERROR_EMPTY_BODY", "Service return empty body")
        }
        internal fun toUnknownError(): ServerError {
            return ServerError("UNKNOWN_ERROR", "Error Unknown")
        }
    }
}
