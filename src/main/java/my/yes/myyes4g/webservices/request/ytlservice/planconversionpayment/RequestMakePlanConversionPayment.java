package my.yes.myyes4g.webservices.request.ytlservice.planconversionpayment;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.preferences.PrefUtils;
import my.yes.myyes4g.utils.NetworkUtils;
import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService;

import ve.a_2;
import ve.c_2;

/**
 * Unlike the receiver requests, this one sets no build version, platform or sourceMsisdn of its
 * own.
 */
public final class RequestMakePlanConversionPayment extends BaseRequestYTLService {
  public static final int $stable = 8;

  @a_2
  @c_2("appVersion")
  private String appVersion;

  @a_2
  @c_2("contentData")
  private String contentData;

  @a_2
  @c_2("email")
  private String email;

  @a_2
  @c_2("ipAddress")
  private String ipAddress;

  @a_2
  @c_2("loggedInYesId")
  private String loggedInYesId;

  /**
   * contentData, appVersion and loggedInYesId start as "" rather than null. The IP address and
   * customer_email are read once, at construction. They have no getter or setter here.
   */
  public RequestMakePlanConversionPayment() {
    this.contentData = "";
    String empty = "";
    this.appVersion = empty;
    this.loggedInYesId = empty;
    this.ipAddress = NetworkUtils.getIpAddress(true, true);
    this.email = PrefUtils.getString2(MyYes4G.Companion.getAppContext(), "customer_email");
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
