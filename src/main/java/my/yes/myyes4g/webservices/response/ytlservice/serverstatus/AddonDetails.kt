/*
 * Gson model for the no-active-add-on info, with one list of strings per suffix: bm, bn, ch and
 * en.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class AddonDetails{

    /**
     * Each list stays null when its key is missing from the JSON.
     */
    @SerializedName("no_active_addon_info_bm")
    var noActiveAddonInfoBm: List<String>? = null

    @SerializedName("no_active_addon_info_bn")
    var noActiveAddonInfoBn: List<String>? = null

    @SerializedName("no_active_addon_info_ch")
    var noActiveAddonInfoCh: List<String>? = null

    @SerializedName("no_active_addon_info_en")
    var noActiveAddonInfoEn: List<String>? = null
}
