package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import unnamed.ko4

//region individual feature Update
class IndividualFeatureUpdate {

    /**
     * Every entry here is nullable and starts null, unlike the non-null defaults in the sibling
     * classes. Readers must handle a missing FeatureUpdateDetails for any feature, not only some.
     */
    @ko4("login")
    var login: FeatureUpdateDetails? = null

    @ko4("ebill")
    var ebill: FeatureUpdateDetails? = null

    @ko4("yes_roam")
    var yesRoam: FeatureUpdateDetails? = null

    @ko4("yes_databack")
    var yesDataback: FeatureUpdateDetails? = null

    @ko4("cash_balance")
    var cashBalance: FeatureUpdateDetails? = null

    @ko4("sim_status")
    var simStatus: FeatureUpdateDetails? = null

    @ko4("buy_addon")
    var buyAddon: FeatureUpdateDetails? = null

    @ko4("yes_care")
    var yesCare: FeatureUpdateDetails? = null

    @ko4("billing_info")
    var billingInfo: FeatureUpdateDetails? = null

    @ko4("purchase_history")
    var purchaseHistory: FeatureUpdateDetails? = null

    @ko4("bill_payment")
    var billPayment: FeatureUpdateDetails? = null

    @ko4("manage_card")
    var manageCard: FeatureUpdateDetails? = null

    @ko4("sim_replacement")
    var simReplacement: FeatureUpdateDetails? = null

    @ko4("upgrade_plan_only")
    var upgradePlanOnly: FeatureUpdateDetails? = null

    @ko4("upgrade_plan_and_device")
    var upgradePlanAndDevice: FeatureUpdateDetails? = null

    @ko4("pay_for_others")
    var payForOthers: FeatureUpdateDetails? = null

    @ko4("notifications_center")
    var notificationsCenter: FeatureUpdateDetails? = null

    @ko4("reload_online")
    var reloadOnline: FeatureUpdateDetails? = null

    @ko4("auto_reload")
    var autoReload: FeatureUpdateDetails? = null

    @ko4("reload_card")
    var reloadCard: FeatureUpdateDetails? = null

    @ko4("supplementary_line")
    var supplementaryLine: FeatureUpdateDetails? = null

    @ko4("buy_sim")
    var buySim: FeatureUpdateDetails? = null

    @ko4("sim_activation")
    var simActivation: FeatureUpdateDetails? = null

    @ko4("switch_to_yes")
    var switchToYes: FeatureUpdateDetails? = null

    /**
     * Each feature is one independent property with its own annotation key. Adding a feature means
     * adding a property here, and no other entry changes.
     */
    @ko4("sofia_chat")
    var sofiaChat: FeatureUpdateDetails? = null

}
//endregion
