/*
 * Groups the pre-login page content from one response into four lists, each mapped from an
 * upper-case JSON key. Each list stays null when its key is absent from the response.
 */
package my.yes.myyes4g.webservices.response.yesshop.preloginpagedetails

import com.google.gson.annotations.SerializedName

class ResponsePreLoginPageDetails {

    @SerializedName("MOBILE_PRODUCTS_SECTION")
    var mobileProductsSection: List<MobileProductsSection>? = null

    @SerializedName("OTHER_PRODUCTS_SECTION")
    var otherProductsSection: List<OtherProductsSection>? = null

    @SerializedName("PRE_LOGIN_BANNERS")
    var preLoginBanners: List<PreLoginBanner>? = null

    @SerializedName("TEST_SIGN_UP_SECTION")
    var testSignUpSection: List<TestSignUpSection>? = null
}
