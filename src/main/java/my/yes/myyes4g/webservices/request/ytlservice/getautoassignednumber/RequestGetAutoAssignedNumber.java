package my.yes.myyes4g.webservices.request.ytlservice.getautoassignednumber;

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService;

import ve.a_2;
import ve.c_2;

/**
 * Strings start as "" rather than null, so a field that is never set still holds a value. mnp and
 * zoomPlan default to false, so an unset flag reads the same as an explicit false.
 */
public final class RequestGetAutoAssignedNumber extends BaseRequestYTLService {
  public static final int $stable = 8;

  @a_2
  @c_2("appVersion")
  private String appVersion;

  @a_2
  @c_2("bundleId")
  private String bundleId;

  @a_2
  @c_2("mnp")
  private boolean mnp;

  @a_2
  @c_2("planType")
  private String planType;

  @a_2
  @c_2("zoomPlan")
  private boolean zoomPlan;

  public RequestGetAutoAssignedNumber() {
    String empty = "";
    this.appVersion = empty;
    this.planType = empty;
    this.bundleId = empty;
  }

  public final String getAppVersion() {
    return this.appVersion;
  }

  public final String getBundleId() {
    return this.bundleId;
  }

  public final boolean getMnp() {
    return this.mnp;
  }

  public final String getPlanType() {
    return this.planType;
  }

  public final boolean getZoomPlan() {
    return this.zoomPlan;
  }

  public final void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  public final void setBundleId(String bundleId) {
    this.bundleId = bundleId;
  }

  public final void setMnp(boolean mnp) {
    this.mnp = mnp;
  }

  public final void setPlanType(String planType) {
    this.planType = planType;
  }

  public final void setZoomPlan(boolean zoomPlan) {
    this.zoomPlan = zoomPlan;
  }
}
