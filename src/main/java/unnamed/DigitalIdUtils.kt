/*
 * Decides whether a customer is asked to verify with MyDigital ID. It returns true only when the
 * server status lists the security type for face recognition, the verification flag is on, and the
 * plan type is among the listed plan types.
 */
package unnamed

/** Who is asked to verify with MyDigital ID (moved out of AppUtils2). */
object DigitalIdUtils {
    @JvmStatic
    fun isFrApplicable(securityType: String?, planType: String?): Boolean {
      val serverStatus = AppConfig.serverStatus
      if (serverStatus != null && serverStatus.myDigitalIdFeature != null) {
        val securityTypes: Collection<*>? =
            AppConfig.serverStatus.myDigitalIdFeature?.applicableSecurityTypeForFr
        // An empty security-type list counts as a missing one, so nothing can match.
        if (securityTypes != null && !securityTypes.isEmpty()) {
          val applicableSecurityTypes =
              AppConfig.serverStatus.myDigitalIdFeature?.applicableSecurityTypeForFr
          if (applicableSecurityTypes != null) {
            for (type in applicableSecurityTypes) {
              // The flag is checked once per listed entry, so with it off no security type
              // matches.
              if (FeatureFlags.isDigitalIdVerificationEnabled() && StringUtils.matches(type, securityType, true)) {
                val currentStatus = AppConfig.serverStatus
                if (currentStatus != null && currentStatus.myDigitalIdFeature != null) {
                  val planTypes: Collection<*>? =
                      AppConfig.serverStatus.myDigitalIdFeature?.applicablePlanType
                  if (planTypes != null && !planTypes.isEmpty()) {
                    val applicablePlanTypes =
                        AppConfig.serverStatus.myDigitalIdFeature?.applicablePlanType
                    if (applicablePlanTypes != null) {
                      for (applicablePlanType in applicablePlanTypes) {
                        if (StringUtils.matches(planType, applicablePlanType, true)) {
                          // The first plan-type match ends the search at once.
                          return true
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Reached when the status, feature or either list is missing or empty, when the flag is off,
      // or when no listed pair matches.
      return false
    }
}
