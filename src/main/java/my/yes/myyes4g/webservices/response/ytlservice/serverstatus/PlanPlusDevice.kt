package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import unnamed.ko4

class PlanPlusDevice {
    /**
     * Unlike sibling fields, this defaults to the non-empty value no_rollout.
     */
    @ko4("early_access_rollout")
    var earlyAccessRollout = "no_rollout"

    @ko4("disabled_alert_message")
    var disabledAlertMessage: List<DisabledAlertMessage>? = null
}
