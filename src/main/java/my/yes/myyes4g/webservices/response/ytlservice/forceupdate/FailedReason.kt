package my.yes.myyes4g.webservices.response.ytlservice.forceupdate

import unnamed.ko4

/**
 * All three fields default to empty strings, never null.
 */
class FailedReason {
    @ko4("title")
    var title: String = ""

    @ko4("icon")
    var icon: String = ""

    @ko4("detail")
    var detail: String = ""
}
