/*
 * Holds one feature's settings as Gson decodes them: an enabled flag, separate prepaid and
 * postpaid applicability flags, a minimum Android version, and banner texts in En and Bm pairs.
 * Prepaid has both first-addon and next-addon texts, while postpaid has only next-addon texts, so
 * the class has six banner strings and three flags. Getters and setters read and write the fields
 * directly, with no checks and no links between fields.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class PrihatinAddonRedemptionFeature {

    public static final int $stable = 8;

    /**
     * Read from the plain key min_version_android, unlike the prefixed version keys in the other
     * feature classes; it stays "" when absent.
     */
    @SerializedName("min_version_android")
    @Expose
    private String minVersionAndroid = "";

    /**
     * The three flags are independent primitives that each default to false when missing. Setting
     * enabled does not change prepaidApplicable or postpaidApplicable, so a caller must combine
     * them; for example, enabled true with both applicable keys absent still leaves both
     * applicable flags false.
     */
    @SerializedName("enabled")
    @Expose
    private boolean enabled;

    @SerializedName("prepaid_applicable")
    @Expose
    private boolean prepaidApplicable;

    @SerializedName("postpaid_applicable")
    @Expose
    private boolean postpaidApplicable;

    /**
     * The six banner texts start as "", so an absent key gives an empty string. There is no
     * postpaid first-addon key, so a postpaid caller has only the next-addon pair.
     */
    @SerializedName("prepaid_first_addon_banner_content_en")
    @Expose
    private String prepaidFirstAddonBannerContentEn = "";

    @SerializedName("prepaid_first_addon_banner_content_bm")
    @Expose
    private String prepaidFirstAddonBannerContentBm = "";

    @SerializedName("prepaid_next_addon_banner_content_en")
    @Expose
    private String prepaidNextAddonBannerContentEn = "";

    @SerializedName("prepaid_next_addon_banner_content_bm")
    @Expose
    private String prepaidNextAddonBannerContentBm = "";

    @SerializedName("postpaid_next_addon_banner_content_en")
    @Expose
    private String postpaidNextAddonBannerContentEn = "";

    @SerializedName("postpaid_next_addon_banner_content_bm")
    @Expose
    private String postpaidNextAddonBannerContentBm = "";

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final String getMinVersionAndroid() {
        return this.minVersionAndroid;
    }

    public final boolean getPostpaidApplicable() {
        return this.postpaidApplicable;
    }

    public final String getPostpaidNextAddonBannerContentBm() {
        return this.postpaidNextAddonBannerContentBm;
    }

    public final String getPostpaidNextAddonBannerContentEn() {
        return this.postpaidNextAddonBannerContentEn;
    }

    public final boolean getPrepaidApplicable() {
        return this.prepaidApplicable;
    }

    public final String getPrepaidFirstAddonBannerContentBm() {
        return this.prepaidFirstAddonBannerContentBm;
    }

    public final String getPrepaidFirstAddonBannerContentEn() {
        return this.prepaidFirstAddonBannerContentEn;
    }

    public final String getPrepaidNextAddonBannerContentBm() {
        return this.prepaidNextAddonBannerContentBm;
    }

    public final String getPrepaidNextAddonBannerContentEn() {
        return this.prepaidNextAddonBannerContentEn;
    }

    /**
     * Each setter assigns only its own field; no setter adjusts another flag or text.
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setMinVersionAndroid(String minVersionAndroid) {
        this.minVersionAndroid = minVersionAndroid;
    }

    public final void setPostpaidApplicable(boolean postpaidApplicable) {
        this.postpaidApplicable = postpaidApplicable;
    }

    public final void setPostpaidNextAddonBannerContentBm(String postpaidNextAddonBannerContentBm) {
        this.postpaidNextAddonBannerContentBm = postpaidNextAddonBannerContentBm;
    }

    public final void setPostpaidNextAddonBannerContentEn(String postpaidNextAddonBannerContentEn) {
        this.postpaidNextAddonBannerContentEn = postpaidNextAddonBannerContentEn;
    }

    public final void setPrepaidApplicable(boolean prepaidApplicable) {
        this.prepaidApplicable = prepaidApplicable;
    }

    public final void setPrepaidFirstAddonBannerContentBm(String prepaidFirstAddonBannerContentBm) {
        this.prepaidFirstAddonBannerContentBm = prepaidFirstAddonBannerContentBm;
    }

    public final void setPrepaidFirstAddonBannerContentEn(String prepaidFirstAddonBannerContentEn) {
        this.prepaidFirstAddonBannerContentEn = prepaidFirstAddonBannerContentEn;
    }

    public final void setPrepaidNextAddonBannerContentBm(String prepaidNextAddonBannerContentBm) {
        this.prepaidNextAddonBannerContentBm = prepaidNextAddonBannerContentBm;
    }

    public final void setPrepaidNextAddonBannerContentEn(String prepaidNextAddonBannerContentEn) {
        this.prepaidNextAddonBannerContentEn = prepaidNextAddonBannerContentEn;
    }
}
