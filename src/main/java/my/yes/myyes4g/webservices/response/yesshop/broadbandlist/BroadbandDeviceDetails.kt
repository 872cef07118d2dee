/*
 * Gson model for one broadband device, each field filled from the snake_case JSON key named beside
 * it.
 */
package my.yes.myyes4g.webservices.response.yesshop.broadbandlist

import com.google.gson.annotations.SerializedName

class BroadbandDeviceDetails {

    @SerializedName("id")
    var id: Long = 0

    @SerializedName("bb_name")
    var bbName: String? = ""

    @SerializedName("bb_sub_name")
    var bbSubName: String? = ""

    @SerializedName("bb_part_no")
    var bbPartNo: String? = ""

    @SerializedName("bb_status")
    var bbStatus: String? = ""

    @SerializedName("single_img_path")
    var singleImgPath: String? = ""

    /**
     * Kept as a String, so a numeric JSON value arrives as text and must be parsed by whoever
     * reads it.
     */
    @SerializedName("bb_capacity_rrp")
    var bbCapacityRrp: String? = ""
}
