package my.yes.myyes4g.webservices.response.yesshop.broadbandlist

import unnamed.ko4

class ResponseGetBroadbandListByPartNo {

    /**
     * data starts as null, so check it before iterating.
     */
    @ko4("data")
    var data: List<BroadbandDeviceDetails>? = null
}
