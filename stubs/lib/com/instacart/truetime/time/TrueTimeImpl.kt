// Stand-in for TrueTime (com.github.instacart:truetime-android), which no registry here serves.
// Only the members the app calls; it never reaches an NTP server, so it never holds the time.
package com.instacart.truetime.time

class TrueTimeImpl {
    fun initialized(): Boolean = false

    fun nowSafely(): java.util.Date = java.util.Date()

    fun sync() {
    }
}
