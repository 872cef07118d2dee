/*
 * Builds the plan-conversion payment request, adding app version, content data, email, IP address
 * and the logged-in ID to the fields of BaseRequestYTLService. The constructor starts the
 * caller-set Strings empty and captures the IP address and stored customer email once, at
 * creation. Those two fields have no getters or setters, so they reach the server only through
 * Gson serialization.
 */
package my.yes.myyes4g.webservices.request.ytlservice.planconversionpayment;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.preferences.PrefUtils;
import my.yes.myyes4g.utils.NetworkUtils;
import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class RequestMakePlanConversionPayment extends BaseRequestYTLService {
  public static final int $stable = 8;

  @Expose
  @SerializedName("appVersion")
  private String appVersion;

  /**
   * A plain String, so Gson writes it as a quoted JSON value. Any content object must be converted
   * to text before it is passed to setContentData.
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
  @SerializedName("loggedInYesId")
  private String loggedInYesId;

  public RequestMakePlanConversionPayment() {
    this.contentData = "";
    String empty = "";
    this.appVersion = empty;
    this.loggedInYesId = empty;
    this.ipAddress = NetworkUtils.getIpAddress(true, true);
    this.email = PrefUtils.readString(MyYes4G.instance, "customer_email");
  }

  public final String getAppVersion() {
    return this.appVersion;
  }

  public final String getContentData() {
    return this.contentData;
  }

  public final String getLoggedInYesId() {
    return this.loggedInYesId;
  }

  public final void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  public final void setContentData(String contentData) {
    this.contentData = contentData;
  }

  public final void setLoggedInYesId(String loggedInYesId) {
    this.loggedInYesId = loggedInYesId;
  }
}
