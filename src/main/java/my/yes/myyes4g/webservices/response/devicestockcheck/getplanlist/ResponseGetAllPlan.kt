package my.yes.myyes4g.webservices.response.devicestockcheck.getplanlist

import unnamed.JsonKey

class ResponseGetAllPlan {

    @JsonKey("result")
    var result: Result? = null
}
