/*
 * SIM tagging request for the network test drive. It pairs a SIM serial number with a security ID
 * and inherits the fixed build and platform fields.
 */
package my.yes.myyes4g.webservices.request.networktestdrive.simtagging

import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.request.networktestdrive.BaseRequestNetworkTestDrive

class RequestDoSimTagging : BaseRequestNetworkTestDrive() {

    @SerializedName("sim_serial_number")        var simSerialNumber: String = ""
    @SerializedName("security_id")              var securityId: String = ""
}
