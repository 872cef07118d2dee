package my.yes.myyes4g.webservices.request.ytlservice.purchaseaddonsorreload;

import ve.a_2;
import ve.c_2;

/**
 * Body of an add-on or reload purchase. The strings start null and reloadDay starts at 0, so 0
 * also means never set. The two subscribe flags default to false.
 */
public final class AddOnsOrReloadContentData {
  public static final int $stable = 8;

  @a_2
  @c_2("addonName")
  private String addonName;

  @a_2
  @c_2("reloadDay")
  private long reloadDay;

  @a_2
  @c_2("reloadName")
  private String reloadName;

  /**
   * Boxed Boolean rather than boolean: it starts null, so "not given" stays separate from false.
   * Callers must check for null before unboxing.
   */
  @a_2
  @c_2("roamingAddOnPurchase")
  private Boolean roamingAddOnPurchase;

  @a_2
  @c_2("roamingPassName")
  private String roamingPassName;

  @a_2
  @c_2("subscribeAutoReload")
  private boolean subscribeAutoReload;

  @a_2
  @c_2("subscribeAutoRenewal")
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
