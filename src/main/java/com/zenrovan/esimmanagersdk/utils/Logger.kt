/*
 * Gates Android log output by priority against a shared list of allowed levels. The list starts
 * empty, so nothing is logged until setAllowedLogLevels is called.
 */
package com.zenrovan.esimmanagersdk.utils

import android.util.Log

/**
 * Writes log lines only for the levels set as allowed [LogLevels]
 */
@Suppress("PrivatePropertyName")
internal class Logger {

    companion object {
        private const val tag = "[ESimManagerSDK]"
        private var allowedLogLevels: List<LogLevels> = listOf()

        fun d(text: String) {
            // Matches by Log priority code rather than by enum entry.
            if (allowedLogLevels.map { it.code }.contains(Log.DEBUG))
                Log.d(tag, text)
        }
        fun e(text: String) {
            if (allowedLogLevels.map { it.code }.contains(Log.ERROR))
                Log.e(tag, text)
        }
        fun i(text: String) {
            if (allowedLogLevels.map { it.code }.contains(Log.INFO))
                Log.i(tag, text)
        }
        /**
         * Writes at debug level, so it shows only when DEBUG is allowed.
         */
        fun methodHeader(method: String, mockMode: Boolean, env: SDKEnvironment) {
            d("---------------------------------------------------")
            d("Method: $method")
            d("MockMode: $mockMode")
            d("Environment: $env")
        }
        fun setAllowedLogLevels(logLevelsSelected: List<LogLevels>) {
            // ALL expands to every entry, including ALL itself, so each level check passes.
            allowedLogLevels = if (logLevelsSelected.contains(LogLevels.ALL)) {
                LogLevels.values().toList()
            } else {
                logLevelsSelected
            }
        }
    }
}
