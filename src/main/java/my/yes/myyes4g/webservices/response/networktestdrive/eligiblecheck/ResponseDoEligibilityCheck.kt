package my.yes.myyes4g.webservices.response.networktestdrive.eligiblecheck

import unnamed.ko4

/**
 * success starts false; message and simSerialNo start empty, not null.
 */
class ResponseDoEligibilityCheck {
    @ko4("success")
    var success: Boolean = false

    @ko4("message")
    var message: String? = ""

    @ko4("sim_serial_no")
    var simSerialNo: String? = ""
}
