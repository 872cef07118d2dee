package my.yes.myyes4g.webservices.response.yesshop.broadbandlist

import unnamed.ko4

class BroadbandDeviceDetails {

    @ko4("id")
    var id: Long = 0

    @ko4("bb_name")
    var bbName: String? = ""

    @ko4("bb_sub_name")
    var bbSubName: String? = ""

    @ko4("bb_part_no")
    var bbPartNo: String? = ""

    @ko4("bb_status")
    var bbStatus: String? = ""

    @ko4("single_img_path")
    var singleImgPath: String? = ""

    /**
     * Held as a String, not a number, so parse it before doing arithmetic.
     */
    @ko4("bb_capacity_rrp")
    var bbCapacityRrp: String? = ""
}
