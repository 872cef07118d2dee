package my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplan

import unnamed.JsonName

/**
 * Defaults are empty strings, yet every field stays nullable.
 */
class AddtionalData {
    @JsonName("dataType")
    var dataType: String? = ""

    @JsonName("dataValue")
    var dataValue: String? = ""

    @JsonName("displayDataValue")
    var displayDataValue: String? = ""
}
