package my.yes.myyes4g.webservices.request.ytlservice.billpaymentforreceiver;

import ve.a_2;
import ve.c_2;

/**
 * Body of a bill payment made for another subscriber. It sets nothing itself: the strings stay
 * null and the flag stays false until a setter is called.
 */
public final class MakeBillPaymentForReceiverContentData {
  public static final int $stable = 8;

  @a_2
  @c_2("enableAutoBilling")
  private boolean enableAutoBilling;

  @a_2
  @c_2("lastGeneratedBillAmount")
  private String lastGeneratedBillAmount;

  @a_2
  @c_2("otherAmount")
  private String otherAmount;

  @a_2
  @c_2("totalOutstandingAmount")
  private String totalOutstandingAmount;

  /**
   * The only amount held as a number. It defaults to 0.0, so an unset value cannot be told from a
   * real zero, unlike the String amounts, which stay null.
   */
  @a_2
  @c_2("unbilledAmount")
  private double unbilledAmount;

  public MakeBillPaymentForReceiverContentData() {
  }

  public final boolean getEnableAutoBilling() {
    return this.enableAutoBilling;
  }

  public final String getLastGeneratedBillAmount() {
    return this.lastGeneratedBillAmount;
  }

  public final String getOtherAmount() {
    return this.otherAmount;
  }

  public final String getTotalOutstandingAmount() {
    return this.totalOutstandingAmount;
  }

  public final double getUnbilledAmount() {
    return this.unbilledAmount;
  }

  public final void setEnableAutoBilling(boolean enableAutoBilling) {
    this.enableAutoBilling = enableAutoBilling;
  }

  public final void setLastGeneratedBillAmount(String lastGeneratedBillAmount) {
    this.lastGeneratedBillAmount = lastGeneratedBillAmount;
  }

  public final void setOtherAmount(String otherAmount) {
    this.otherAmount = otherAmount;
  }

  public final void setTotalOutstandingAmount(String totalOutstandingAmount) {
    this.totalOutstandingAmount = totalOutstandingAmount;
  }

  public final void setUnbilledAmount(double unbilledAmount) {
    this.unbilledAmount = unbilledAmount;
  }
}
