package my.yes.myyes4g.webservices.response.ytlservice.getuniversitylist

import unnamed.ko4

/**
 * Both fields start as empty strings but are declared nullable, so callers must still handle null.
 */
class University {
    @ko4("universityName")
    var universityName: String? = ""

    @ko4("universityStatus")
    var universityStatus: String? = ""
}
