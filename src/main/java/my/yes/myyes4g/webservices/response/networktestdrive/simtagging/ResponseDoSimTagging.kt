package my.yes.myyes4g.webservices.response.networktestdrive.simtagging

import unnamed.ko4

/**
 * Both flags default to false, so an unset value reads as untagged and unsuccessful.
 */
class ResponseDoSimTagging {
    @ko4("isTagged")
    var isTagged: Boolean = false

    @ko4("success")
    var success: Boolean = false

    @ko4("message")
    var message: String? = ""
}
