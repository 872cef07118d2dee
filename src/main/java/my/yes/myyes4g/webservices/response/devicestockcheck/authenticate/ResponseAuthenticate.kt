package my.yes.myyes4g.webservices.response.devicestockcheck.authenticate

import unnamed.JsonKey

class ResponseAuthenticate {
    @JsonKey("success")
    var success = false

    @JsonKey("result")
    var result: String? = ""
}
