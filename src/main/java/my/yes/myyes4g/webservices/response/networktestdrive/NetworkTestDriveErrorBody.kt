package my.yes.myyes4g.webservices.response.networktestdrive

import unnamed.ko4

class NetworkTestDriveErrorBody {
    @ko4("message")
    var message: String? = null

    /**
     * Defaults to false, so an unset flag reads as failure.
     */
    @ko4("success")
    var success = false
}
