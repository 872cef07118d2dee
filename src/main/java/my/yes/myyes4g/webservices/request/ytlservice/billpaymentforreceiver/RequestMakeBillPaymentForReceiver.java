/*
 * Builds the request body for paying a bill on behalf of a receiver. Callers fill it through
 * setters, and Gson then serializes it through the @Expose and @SerializedName annotations. The
 * constructor fixes the platform and build fields and captures the device IP address and the
 * stored customer email at creation time. Every other field starts null or false until a caller
 * sets it. The content data travels as one String field rather than as a nested object.
 */
package my.yes.myyes4g.webservices.request.ytlservice.billpaymentforreceiver;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.preferences.PrefUtils;
import my.yes.myyes4g.utils.NetworkUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class RequestMakeBillPaymentForReceiver {
  public static final int $stable = 8;

  @Expose
  @SerializedName("appVersion")
  private String appVersion;

  /**
   * A primitive, so it is always written to the JSON, as false unless setBeforeLogin is called.
   */
  @Expose
  @SerializedName("beforeLogin")
  private boolean beforeLogin;

  @Expose
  @SerializedName("buildVersion")
  private String buildVersion;

  /**
   * Held as a String, so Gson emits it as a JSON string value. A structured content object has to
   * be turned into text before it is passed to setContentData.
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

  @Expose
  @SerializedName("sourceMsisdn")
  private String sourceMsisdn;

  @Expose
  @SerializedName("yesId")
  private String yesId;

  /**
   * Email and IP address are read once here and have no setters. A request built before the
   * customer email is saved, or before the network changes, keeps the earlier values, so create a
   * new instance to pick up fresh ones.
   */
  public RequestMakeBillPaymentForReceiver() {
    String empty = "";
    this.contentData = empty;
    this.buildVersion = "2.0.525";
    this.platformName = "ANDROID";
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
