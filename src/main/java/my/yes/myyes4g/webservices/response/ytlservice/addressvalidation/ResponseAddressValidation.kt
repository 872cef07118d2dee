package my.yes.myyes4g.webservices.response.ytlservice.addressvalidation

import unnamed.ko4

/**
 * Unlike the other responses here, this does not extend BaseResponse, and result starts null.
 */
class ResponseAddressValidation {
    @ko4("result")
    var result: Result? = null
}
