package my.yes.myyes4g.webservices.request.ytlservice.uploadmykadimage

import unnamed.JsonKey

/**
 * idAutoCroppedOverlayUsed and isRescan are strings, not booleans, and both start empty.
 */
class AdditionalIdentifiers {
    @JsonKey("countryName")
    var countryName: String? = null

    @JsonKey("idAutoCroppedOverlayUsed")
    var idAutoCroppedOverlayUsed: String = ""

    @JsonKey("isRescan")
    var isRescan: String = ""
}
