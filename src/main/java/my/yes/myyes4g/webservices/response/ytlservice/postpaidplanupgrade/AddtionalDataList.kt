package my.yes.myyes4g.webservices.response.ytlservice.postpaidplanupgrade

import P5.a_2
import P5.c_2

/**
 * Not Parcelable. Every field starts as an empty string, not null.
 */
class AddtionalDataList {

    @c_2("dataType")
    @a_2
     var dataType = ""

    @c_2("dataValue")
    @a_2
     var dataValue = ""

    @c_2("displayDataValue")
    @a_2
    var displayDataValue = ""
}
