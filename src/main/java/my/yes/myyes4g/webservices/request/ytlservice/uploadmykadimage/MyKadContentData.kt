package my.yes.myyes4g.webservices.request.ytlservice.uploadmykadimage

import unnamed.CellParamMap
import unnamed.JsonKey

/**
 * Same fields as PassportContentData plus identityType. Keep the two classes in step when adding a
 * field.
 */
class MyKadContentData {
    @JsonKey("additionalIdentifiers")
    var additionalIdentifiers: CellParamMap? = null

    @JsonKey("requestImageCropped")
    var requestImageCropped: Boolean = false

    @JsonKey("simSerialNumber")
    var simSerialNumber: String = ""

    @JsonKey("identityType")
    var identityType: String = ""

    @JsonKey("base64EncodedImageString")
    var base64EncodedImageString: String = ""

    @JsonKey("msisdn")
    var msisdn: String = ""

    @JsonKey("mobileAppId")
    var mobileAppId: String = ""
}
