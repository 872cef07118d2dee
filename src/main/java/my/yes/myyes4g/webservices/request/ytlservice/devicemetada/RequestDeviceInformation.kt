/*
 * Carries device and network data as four JsonObject sections serialized under their keys; with a
 * default Gson, a section left null is omitted from the output.
 */
package my.yes.myyes4g.webservices.request.ytlservice.devicemetada

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class RequestDeviceInformation {

    @SerializedName("LTE_SIM_Network_Details")
    var LteSimNetworkDetails: JsonObject? = null

    @SerializedName("Mobile_Meta_Data_Details")
    var MobileMetaDataDetails: JsonObject? = null

    @SerializedName("Neighboring_Cell_Info")
    var NeighboringCellInfo: JsonObject? = null

    @SerializedName("Network_Speed_Test_Details")
    var NetworkSpeedTestDetails: JsonObject? = null

    @SerializedName("MCC_MNC")
    @Transient
    var mccMnc: String = ""

    @SerializedName("device_model")
    @Transient
    var deviceModel: String = ""

    @SerializedName("device_manufacturer")
    @Transient
    var deviceManufacturer: String = ""

    @SerializedName("roaming_status")
    @Transient
    var roamingStatus: String = ""

    @SerializedName("ip_address")
    @Transient
    var ipAddress: String = ""

}
