package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import unnamed.ko4

class RedeemVoucherConfig {
    @ko4("rv_enabled")
    var rvEnabled = false

    @ko4("rv_min_version_android")
    var rvMinVersionAndroid = ""

    @ko4("shopee_voucher_banner_en")
    var shopeeVoucherBannerEn = ""

    @ko4("shopee_voucher_banner_bm")
    var shopeeVoucherBannerBm = ""

    /**
     * Defaults to null rather than an empty list, so check for null before iterating.
     */
    @ko4("databack_header_banners")
    var databackHeaderBanners: List<DatabackHeaderBanner>? = null
}
