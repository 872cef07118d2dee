/*
 * Settings with an rv-prefixed enabled flag and minimum Android version, two banner strings and a
 * list of header banners, all filled by Gson from the annotated keys.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class RedeemVoucherConfig {
    @SerializedName("rv_enabled")
    var rvEnabled = false

    @SerializedName("rv_min_version_android")
    var rvMinVersionAndroid = ""

    @SerializedName("shopee_voucher_banner_en")
    var shopeeVoucherBannerEn = ""

    @SerializedName("shopee_voucher_banner_bm")
    var shopeeVoucherBannerBm = ""

    /**
     * This is null rather than empty when the key is missing.
     */
    @SerializedName("databack_header_banners")
    var databackHeaderBanners: List<DatabackHeaderBanner>? = null
}
