/*
 * Describes one SIM for a device metadata request, as a Gson model whose fields map to snake_case
 * JSON keys through @SerializedName. Every field starts as an empty string, so a field that is
 * never set is sent as "" and not left out.
 */
package my.yes.myyes4g.webservices.request.ytlservice.devicemetada

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OtherSimInfo {
    @Expose
    @SerializedName("phone_number")
    var phoneNumber: String = ""

    @Expose
    @SerializedName("mcc_mnc")
    var mccMnc: String = ""

    @Expose
    @SerializedName("carrier_name")
    var carrierName: String = ""

    @Expose
    @SerializedName("display_name")
    var displayName: String = ""

    @Expose
    @SerializedName("roaming_status")
    var roamingStatus: String = ""

    @Expose
    @SerializedName("device_id_imei_meid_no")
    var deviceIdImeiMeidNo: String = ""

    @Expose
    @SerializedName("subscriber_id")
    var subscriberId: String = ""

    @Expose
    @SerializedName("sim_state")
    var simState: String = ""

    @Expose
    @SerializedName("sim_slot")
    var simSlot: String = ""

    @Expose
    @SerializedName("country")
    var country: String = ""
}
