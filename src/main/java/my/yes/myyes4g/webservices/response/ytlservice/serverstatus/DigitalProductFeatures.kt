/*
 * Gson model that groups four digital-product settings objects, each read from its own JSON key.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class DigitalProductFeatures{

    @SerializedName("dashboard_floating_bubble")
    var dashboardFloatingBubble: DashboardFloatingBubble? = null

    @SerializedName("dashboard_middle_section_banner")
    var dashboardMiddleSectionBanner: DashboardMiddleSectionBanner? = null

    @SerializedName("pre_login_floating_bubble")
    var preLoginFloatingBubble: PreLoginFloatingBubble? = null

    /**
     * Each of the four objects stays null when its key is missing from the JSON.
     */
    @SerializedName("sooka_plan")
    var sookaPlan: SookaPlan? = null
}
