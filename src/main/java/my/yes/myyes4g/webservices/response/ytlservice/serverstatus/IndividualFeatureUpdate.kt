/*
 * Maps the per-feature part of the server-status response into one nullable field per JSON key,
 * twenty-five in all, each parsed by Gson into a FeatureUpdateDetails object. Every field starts
 * as null and stays null when the server omits its key, so each read needs a null check before
 * use.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

//region individual feature Update
class IndividualFeatureUpdate {

    /**
     * Each property name is the camel-case form of its JSON key. Renaming a property is harmless
     * while its SerializedName string stays the same. Changing that string breaks the mapping
     * without any error, because an unmatched key is ignored and the field stays null.
     */
    @SerializedName("login")
    var login: FeatureUpdateDetails? = null

    @SerializedName("ebill")
    var ebill: FeatureUpdateDetails? = null

    @SerializedName("yes_roam")
    var yesRoam: FeatureUpdateDetails? = null

    @SerializedName("yes_databack")
    var yesDataback: FeatureUpdateDetails? = null

    @SerializedName("cash_balance")
    var cashBalance: FeatureUpdateDetails? = null

    @SerializedName("sim_status")
    var simStatus: FeatureUpdateDetails? = null

    @SerializedName("buy_addon")
    var buyAddon: FeatureUpdateDetails? = null

    @SerializedName("yes_care")
    var yesCare: FeatureUpdateDetails? = null

    @SerializedName("billing_info")
    var billingInfo: FeatureUpdateDetails? = null

    @SerializedName("purchase_history")
    var purchaseHistory: FeatureUpdateDetails? = null

    @SerializedName("bill_payment")
    var billPayment: FeatureUpdateDetails? = null

    @SerializedName("manage_card")
    var manageCard: FeatureUpdateDetails? = null

    @SerializedName("sim_replacement")
    var simReplacement: FeatureUpdateDetails? = null

    @SerializedName("upgrade_plan_only")
    var upgradePlanOnly: FeatureUpdateDetails? = null

    @SerializedName("upgrade_plan_and_device")
    var upgradePlanAndDevice: FeatureUpdateDetails? = null

    @SerializedName("pay_for_others")
    var payForOthers: FeatureUpdateDetails? = null

    @SerializedName("notifications_center")
    var notificationsCenter: FeatureUpdateDetails? = null

    @SerializedName("reload_online")
    var reloadOnline: FeatureUpdateDetails? = null

    @SerializedName("auto_reload")
    var autoReload: FeatureUpdateDetails? = null

    @SerializedName("reload_card")
    var reloadCard: FeatureUpdateDetails? = null

    @SerializedName("supplementary_line")
    var supplementaryLine: FeatureUpdateDetails? = null

    @SerializedName("buy_sim")
    var buySim: FeatureUpdateDetails? = null

    @SerializedName("sim_activation")
    var simActivation: FeatureUpdateDetails? = null

    @SerializedName("switch_to_yes")
    var switchToYes: FeatureUpdateDetails? = null

    /**
     * Adding a feature means adding another property with its exact JSON key here; nothing else in
     * this class needs to change.
     */
    @SerializedName("sofia_chat")
    var sofiaChat: FeatureUpdateDetails? = null

}
//endregion
