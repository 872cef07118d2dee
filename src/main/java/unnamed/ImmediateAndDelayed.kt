/*
 * Carries immediate and delayed in-app entries as one AppHelpers value.
 */
package unnamed

data class ImmediateAndDelayed(val immediateInApps: List<InAppInfo>, val delayedInApps: List<InAppInfo>) : AppHelpers()
