/*
 * Builds the request body for buying an add-on or reload for a receiver, with the same fields as
 * the receiver bill-payment request. Gson serializes it through @Expose and @SerializedName. The
 * constructor fixes the platform and build fields, starts content data, source MSISDN and app
 * version empty, and captures the IP address and stored customer email once. The remaining Strings
 * stay null and beforeLogin stays false until a caller sets them.
 */
package my.yes.myyes4g.webservices.request.ytlservice.purchaseaddonsorreload;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.preferences.PrefUtils;
import my.yes.myyes4g.utils.NetworkUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class RequestPurchaseAddOnsOrReloadForReceiver {
  public static final int $stable = 8;

  @Expose
  @SerializedName("appVersion")
  private String appVersion;

  @Expose
  @SerializedName("beforeLogin")
  private boolean beforeLogin;

  @Expose
  @SerializedName("buildVersion")
  private String buildVersion;

  /**
   * A String, so Gson writes it as a quoted JSON value rather than a nested object. Content data
   * must be turned into text before it is passed to setContentData.
   */
  @Expose
  @SerializedName("contentData")
  private String contentData;

  @Expose
  @SerializedName("email")
  private String email;

  @Expose
  @SerializedName("ipAddress")
  private String ipAddress;

  @Expose
  @SerializedName("locale")
  private String locale;

  @Expose
  @SerializedName("platformName")
  private String platformName;

  @Expose
  @SerializedName("receiverYesId")
  private String receiverYesId;

  @Expose
  @SerializedName("requestId")
  private String requestId;

  @Expose
  @SerializedName("sessionId")
  private String sessionId;

  /**
   * Starts empty here, unlike in the receiver bill-payment request. When it is never set it is
   * therefore written as an empty string, rather than left out under Gson's default null handling.
   */
  @Expose
  @SerializedName("sourceMsisdn")
  private String sourceMsisdn;

  @Expose
  @SerializedName("yesId")
  private String yesId;

  /**
   * Email and IP address are read only at construction and have no getters or setters. A request
   * built before the customer email is stored keeps whatever the preferences held at that moment,
   * so build a new one to refresh them.
   */
  public RequestPurchaseAddOnsOrReloadForReceiver() {
    String empty = "";
    this.buildVersion = "2.0.525";
    this.platformName = "ANDROID";
    this.contentData = empty;
    this.sourceMsisdn = empty;
    this.appVersion = empty;
    this.ipAddress = NetworkUtils.getIpAddress(true, true);
    this.email = PrefUtils.readString(MyYes4G.instance, "customer_email");
  }

  public final String getAppVersion() {
    return this.appVersion;
  }

  public final boolean getBeforeLogin() {
    return this.beforeLogin;
  }

  public final String getBuildVersion() {
    return this.buildVersion;
  }

  public final String getContentData() {
    return this.contentData;
  }

  public final String getLocale() {
    return this.locale;
  }

  public final String getPlatformName() {
    return this.platformName;
  }

  public final String getReceiverYesId() {
    return this.receiverYesId;
  }

  public final String getRequestId() {
    return this.requestId;
  }

  public final String getSessionId() {
    return this.sessionId;
  }

  public final String getSourceMsisdn() {
    return this.sourceMsisdn;
  }

  public final String getYesId() {
    return this.yesId;
  }

  public final void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  public final void setBeforeLogin(boolean beforeLogin) {
    this.beforeLogin = beforeLogin;
  }

  public final void setBuildVersion(String buildVersion) {
    this.buildVersion = buildVersion;
  }

  public final void setContentData(String contentData) {
    this.contentData = contentData;
  }

  public final void setLocale(String locale) {
    this.locale = locale;
  }

  public final void setPlatformName(String platformName) {
    this.platformName = platformName;
  }

  public final void setReceiverYesId(String receiverYesId) {
    this.receiverYesId = receiverYesId;
  }

  public final void setRequestId(String requestId) {
    this.requestId = requestId;
  }

  public final void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  public final void setSourceMsisdn(String sourceMsisdn) {
    this.sourceMsisdn = sourceMsisdn;
  }

  public final void setYesId(String yesId) {
    this.yesId = yesId;
  }
}
