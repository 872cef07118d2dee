/*
 * Holds an app's package name, version strings and process details as a value type. The hash and
 * text form also include the device manufacturer, read from Build on every call rather than stored
 * in a field.
 */
package unnamed

import android.os.Build

class AndroidApplicationInfo(
    val packageName: String,
    val versionName: String,
    val appBuildVersion: String,
    val currentProcessDetails: ProcessInfo,
    val appProcessDetails: ArrayList<*>
) {
    /**
     * Two instances are equal when the package name, both version strings and both process-detail
     * values match, with the process details compared by their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidApplicationInfo) {
            return false
        }
        return packageName == other.packageName &&
                versionName == other.versionName &&
                appBuildVersion == other.appBuildVersion &&
                Build.MANUFACTURER == Build.MANUFACTURER &&
                currentProcessDetails == other.currentProcessDetails &&
                appProcessDetails == other.appProcessDetails
    }

    override fun hashCode(): Int {
        // The string fields are chained through HashCombiner with 31 as the multiplier, starting
        // from the package-name hash times 31.
        val combined = HashCombiner.combine(
            HashCombiner.combine(
                HashCombiner.combine(
                    packageName.hashCode() * 31, 31,
                    versionName
                ), 31, appBuildVersion
            ), 31, Build.MANUFACTURER
        )
        // The process-detail hashes are folded in last, so they are part of the result along with
        // the string fields.
        return (currentProcessDetails.hashCode() + combined) * 31 + appProcessDetails.hashCode()
    }

    override fun toString(): String {
        // The manufacturer is read again here, so the text reflects the running device and not a
        // copied value.
        return "AndroidApplicationInfo(packageName=$packageName, versionName=$versionName, appBuildVersion=$appBuildVersion, deviceManufacturer=${Build.MANUFACTURER}, currentProcessDetails=$currentProcessDetails, appProcessDetails=$appProcessDetails)"
    }
}
