/*
 * The rollout value defaults to the string no_rollout when its key is missing, and the alert
 * message list then stays null.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class PlanPlusDevice {
    @SerializedName("early_access_rollout")
    var earlyAccessRollout = "no_rollout"

    @SerializedName("disabled_alert_message")
    var disabledAlertMessage: List<DisabledAlertMessage>? = null
}
