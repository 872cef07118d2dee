/*
 * Carries the add-on or reload choices placed inside a purchase request for a receiver, as a Gson
 * bean with getters and setters. The constructor sets no defaults, so the Strings and the Boolean
 * start null, the long starts at 0 and the primitive flags start at false.
 */
package my.yes.myyes4g.webservices.request.ytlservice.purchaseaddonsorreload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AddOnsOrReloadContentData {
  public static final int $stable = 8;

  @Expose
  @SerializedName("addonName")
  private String addonName;

  /**
   * A long, so Gson writes it as a JSON number, which is 0 when never set.
   */
  @Expose
  @SerializedName("reloadDay")
  private long reloadDay;

  @Expose
  @SerializedName("reloadName")
  private String reloadName;

  /**
   * Unlike the other flags this is a boxed Boolean, so it can be null. Gson's default settings
   * leave a null field out of the JSON entirely, whereas the primitive flags are always written.
   * getRoamingAddOnPurchase can therefore return null, and unboxing that result directly to
   * boolean throws NullPointerException.
   */
  @Expose
  @SerializedName("roamingAddOnPurchase")
  private Boolean roamingAddOnPurchase;

  @Expose
  @SerializedName("roamingPassName")
  private String roamingPassName;

  @Expose
  @SerializedName("subscribeAutoReload")
  private boolean subscribeAutoReload;

  @Expose
  @SerializedName("subscribeAutoRenewal")
  private boolean subscribeAutoRenewal;

  public AddOnsOrReloadContentData() {
  }

  public final String getAddonName() {
    return this.addonName;
  }

  public final long getReloadDay() {
    return this.reloadDay;
  }

  public final String getReloadName() {
    return this.reloadName;
  }

  public final Boolean getRoamingAddOnPurchase() {
    return this.roamingAddOnPurchase;
  }

  public final String getRoamingPassName() {
    return this.roamingPassName;
  }

  public final boolean getSubscribeAutoReload() {
    return this.subscribeAutoReload;
  }

  public final boolean getSubscribeAutoRenewal() {
    return this.subscribeAutoRenewal;
  }

  public final void setAddonName(String addonName) {
    this.addonName = addonName;
  }

  public final void setReloadDay(long reloadDay) {
    this.reloadDay = reloadDay;
  }

  public final void setReloadName(String reloadName) {
    this.reloadName = reloadName;
  }

  public final void setRoamingAddOnPurchase(Boolean roamingAddOnPurchase) {
    this.roamingAddOnPurchase = roamingAddOnPurchase;
  }

  public final void setRoamingPassName(String roamingPassName) {
    this.roamingPassName = roamingPassName;
  }

  public final void setSubscribeAutoReload(boolean subscribeAutoReload) {
    this.subscribeAutoReload = subscribeAutoReload;
  }

  public final void setSubscribeAutoRenewal(boolean subscribeAutoRenewal) {
    this.subscribeAutoRenewal = subscribeAutoRenewal;
  }
}
