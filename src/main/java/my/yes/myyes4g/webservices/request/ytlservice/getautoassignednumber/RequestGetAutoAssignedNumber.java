/*
 * Request for an auto-assigned number, adding plan, bundle, app version and two flags to the
 * fields inherited from BaseRequestYTLService. The three String fields start empty rather than
 * null, so under its default settings Gson writes them as empty strings instead of dropping them.
 * The primitive flags always appear in the output, as false until set.
 */
package my.yes.myyes4g.webservices.request.ytlservice.getautoassignednumber;

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class RequestGetAutoAssignedNumber extends BaseRequestYTLService {
  public static final int $stable = 8;

  @Expose
  @SerializedName("appVersion")
  private String appVersion;

  @Expose
  @SerializedName("bundleId")
  private String bundleId;

  @Expose
  @SerializedName("mnp")
  private boolean mnp;

  @Expose
  @SerializedName("planType")
  private String planType;

  @Expose
  @SerializedName("zoomPlan")
  private boolean zoomPlan;

  /**
   * Only the String fields need initialising here, because mnp and zoomPlan already default to
   * false as primitives. If one of these Strings is later set to null, Gson's default settings
   * omit its key from the JSON.
   */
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
