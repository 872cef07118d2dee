package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import unnamed.ko4

/**
 * Before population, length is 0 and numPrefix is empty.
 */
class PhoneNumber {
    @ko4("length")
    var length: Long = 0

    @ko4("num_prefix")
    var numPrefix = ""
}
