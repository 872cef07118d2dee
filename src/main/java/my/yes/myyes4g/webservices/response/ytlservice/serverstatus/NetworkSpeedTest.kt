/*
 * Holds speed-test settings that Gson fills from a JSON object, with each field bound to the key
 * named in its SerializedName annotation. A key missing from the JSON keeps the initializer's
 * value, so flags read false, durations and timeout read 0, and URLs read empty.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class NetworkSpeedTest {
    @SerializedName("speedtest_enabled")
    var speedtestEnabled = false

    @SerializedName("speedtest_public_ip_enable")
    var speedtestPublicIpEnable = false

    @SerializedName("speedtest_socket_timeout")
    var speedtestSocketTimeout: Long = 0

    @SerializedName("speedtest_upload_test_duration")
    var speedtestUploadTestDuration: Long = 0

    @SerializedName("speedtest_download_test_duration")
    var speedtestDownloadTestDuration: Long = 0

    @SerializedName("speedtest_download_URL")
    var speedtestDownloadURL = ""

    @SerializedName("speedtest_upload_URL")
    var speedtestUploadURL = ""

    /**
     * Held as one unparsed string, not a structured list.
     */
    @SerializedName("speedtest_network_subtypes_association")
    var speedtestNetworkSubtypesAssociation = ""
}
