package unnamed

/** Rules of a plan and its device. */
object PlanUtils {
    /** Whether the plan comes bundled with its device (it has a CDN bundle type). */
    @JvmStatic
    fun isDeviceBundleType(planBundleTypeCDN: String?): Boolean = !planBundleTypeCDN.isNullOrEmpty()
}
