package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import unnamed.ko4

/**
 * TIN info has only three language variants, with no Bn. The minimum version is a string, not a
 * number.
 */
class EinvoiceFeature {
    @ko4("enabled")
    var enabled: Boolean = false

    /**
     * Defaults to null, not an empty list.
     */
    @ko4("non_eligible_credit_class_for_tin_number")
    var nonEligibleCreditClassForTinNumber: MutableList<String>? = null

    @ko4("tin_info_en")
    var tinInfoEn: String? = ""

    @ko4("tin_info_bm")
    var tinInfoBm: String? = ""

    @ko4("tin_info_ch")
    var tinInfoCh: String? = ""

    @ko4("min_version_android")
    var minVersionAndroid: String? = ""
}
