/*
 * Logging levels whose codes are android.util.Log priorities; ALL stands for every level.
 */
package com.zenrovan.esimmanagersdk.utils

import android.util.Log

enum class LogLevels(val code: Int, val level: String) {
    DEBUG(Log.DEBUG, "Debug"),
    INFO(Log.INFO, "Info"),
    ERROR(Log.ERROR, "Error"),
    ALL(1, "All")
}
