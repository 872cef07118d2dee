package my.yes.myyes4g.webservices.request.ytlservice.validatecustomerandbillingaddress

import unnamed.JsonKey

/**
 * The wire keys say ProductCode where the property names say BundleMapId. Renaming a property
 * leaves its key unchanged.
 */
class MultiLineOrder {
    @JsonKey("primaryProductCodeDetails")
    var primaryBundleMapIdDetails: PrimaryBundleMapIdDetails? = null

    @JsonKey("supplementaryProductCodeList")
    var supplementaryBundleMapIdList: List<SupplementaryBundleMapId>? = null
}
