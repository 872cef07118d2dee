package my.yes.myyes4g.webservices.request.ytlservice.uploadpassportimage

import unnamed.CellParamMap
import unnamed.JsonKey

/**
 * Like MyKadContentData but with no identityType field. The other keys match it one for one.
 */
class PassportContentData {
    @JsonKey("additionalIdentifiers")
    var additionalIdentifiers: CellParamMap? = null

    @JsonKey("requestImageCropped")
    var requestImageCropped: Boolean = false

    @JsonKey("simSerialNumber")
    var simSerialNumber: String = ""

    @JsonKey("base64EncodedImageString")
    var base64EncodedImageString: String = ""

    @JsonKey("msisdn")
    var msisdn: String = ""

    @JsonKey("mobileAppId")
    var mobileAppId: String = ""
}
