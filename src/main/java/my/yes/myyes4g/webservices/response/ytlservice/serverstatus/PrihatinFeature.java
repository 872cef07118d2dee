/*
 * Holds one feature block from a server-status JSON reply, filled by Gson through the JSON key
 * named on each field. A boolean switch and a minimum Android version string sit beside image,
 * text and link strings, most of them in pairs whose names end in En and Bm. Each string starts as
 * the empty string, so a key absent from the JSON leaves "" rather than null, and enabled starts
 * false. Getters hand back fields as stored and setters overwrite them with no checks, so nothing
 * here picks between the En and Bm variants.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class PrihatinFeature {
    /**
     * Fixed at 8; no code in this class reads it.
     */
    public static final int $stable = 8;

    /**
     * A missing enabled key leaves the Java default false.
     */
    @SerializedName("enabled")
    @Expose
    private boolean enabled;

    /**
     * Stored as text only; this class neither parses nor compares the version.
     */
    @SerializedName("min_version_android")
    @Expose
    private String minVersionAndroid = "";

    /**
     * Each En field has a Bm twin whose JSON key differs only in ending _en or _bm; readers choose
     * between them.
     */
    @SerializedName("dashboard_banner_image_en")
    @Expose
    private String dashboardBannerImageEn = "";

    @SerializedName("dashboard_banner_image_bm")
    @Expose
    private String dashboardBannerImageBm = "";

    @SerializedName("popup_image_en")
    @Expose
    private String popupImageEn = "";

    @SerializedName("popup_image_bm")
    @Expose
    private String popupImageBm = "";

    @SerializedName("popup_details_en")
    @Expose
    private String popupDetailsEn = "";

    @SerializedName("popup_details_bm")
    @Expose
    private String popupDetailsBm = "";

    @SerializedName("share_link_message_en")
    @Expose
    private String shareLinkMessageEn = "";

    @SerializedName("share_link_message_bm")
    @Expose
    private String shareLinkMessageBm = "";

    @SerializedName("share_icon_en")
    @Expose
    private String shareIconEn = "";

    @SerializedName("share_icon_bm")
    @Expose
    private String shareIconBm = "";

    /**
     * Unlike most strings here, the share link URL has a single value with no En or Bm variant.
     */
    @SerializedName("share_link_url")
    @Expose
    private String shareLinkUrl = "";

    @SerializedName("b40_eligibility_url")
    @Expose
    private String b40EligibilityUrl = "";

    /**
     * The big banner images form a second En/Bm pair, separate from the dashboard banner image
     * pair above.
     */
    @SerializedName("dashboard_banner_big_image_en")
    @Expose
    private String dashboardBannerBigImageEn = "";

    @SerializedName("dashboard_banner_big_image_bm")
    @Expose
    private String dashboardBannerBigImageBm = "";

    /**
     * Getters return the stored reference; a value becomes null only if a setter was passed null.
     */
    public final String getB40EligibilityUrl() {
        return this.b40EligibilityUrl;
    }

    public final String getDashboardBannerBigImageBm() {
        return this.dashboardBannerBigImageBm;
    }

    public final String getDashboardBannerBigImageEn() {
        return this.dashboardBannerBigImageEn;
    }

    public final String getDashboardBannerImageBm() {
        return this.dashboardBannerImageBm;
    }

    public final String getDashboardBannerImageEn() {
        return this.dashboardBannerImageEn;
    }

    /**
     * Returns false when the JSON had no enabled key.
     */
    public final boolean getEnabled() {
        return this.enabled;
    }

    /**
     * Returned as the raw JSON text, for example "" when the key was absent.
     */
    public final String getMinVersionAndroid() {
        return this.minVersionAndroid;
    }

    public final String getPopupDetailsBm() {
        return this.popupDetailsBm;
    }

    public final String getPopupDetailsEn() {
        return this.popupDetailsEn;
    }

    public final String getPopupImageBm() {
        return this.popupImageBm;
    }

    public final String getPopupImageEn() {
        return this.popupImageEn;
    }

    public final String getShareIconBm() {
        return this.shareIconBm;
    }

    public final String getShareIconEn() {
        return this.shareIconEn;
    }

    public final String getShareLinkMessageBm() {
        return this.shareLinkMessageBm;
    }

    public final String getShareLinkMessageEn() {
        return this.shareLinkMessageEn;
    }

    public final String getShareLinkUrl() {
        return this.shareLinkUrl;
    }

    /**
     * Setters store the argument unchanged, null included, with no trimming or validation.
     */
    public final void setB40EligibilityUrl(String b40EligibilityUrl) {
        this.b40EligibilityUrl = b40EligibilityUrl;
    }

    public final void setDashboardBannerBigImageBm(String dashboardBannerBigImageBm) {
        this.dashboardBannerBigImageBm = dashboardBannerBigImageBm;
    }

    public final void setDashboardBannerBigImageEn(String dashboardBannerBigImageEn) {
        this.dashboardBannerBigImageEn = dashboardBannerBigImageEn;
    }

    public final void setDashboardBannerImageBm(String dashboardBannerImageBm) {
        this.dashboardBannerImageBm = dashboardBannerImageBm;
    }

    public final void setDashboardBannerImageEn(String dashboardBannerImageEn) {
        this.dashboardBannerImageEn = dashboardBannerImageEn;
    }

    /**
     * Overrides whatever Gson read for enabled.
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setMinVersionAndroid(String minVersionAndroid) {
        this.minVersionAndroid = minVersionAndroid;
    }

    public final void setPopupDetailsBm(String popupDetailsBm) {
        this.popupDetailsBm = popupDetailsBm;
    }

    public final void setPopupDetailsEn(String popupDetailsEn) {
        this.popupDetailsEn = popupDetailsEn;
    }

    public final void setPopupImageBm(String popupImageBm) {
        this.popupImageBm = popupImageBm;
    }

    public final void setPopupImageEn(String popupImageEn) {
        this.popupImageEn = popupImageEn;
    }

    public final void setShareIconBm(String shareIconBm) {
        this.shareIconBm = shareIconBm;
    }

    public final void setShareIconEn(String shareIconEn) {
        this.shareIconEn = shareIconEn;
    }

    public final void setShareLinkMessageBm(String shareLinkMessageBm) {
        this.shareLinkMessageBm = shareLinkMessageBm;
    }

    public final void setShareLinkMessageEn(String shareLinkMessageEn) {
        this.shareLinkMessageEn = shareLinkMessageEn;
    }

    public final void setShareLinkUrl(String shareLinkUrl) {
        this.shareLinkUrl = shareLinkUrl;
    }
}
