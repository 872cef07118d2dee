/*
 * Holds the bill-payment details placed inside a receiver bill-payment request, as a mutable Gson
 * bean read and written through plain getters and setters. Each field carries @Expose and a
 * @SerializedName equal to its own name, so the JSON keys match the Java names.
 */
package my.yes.myyes4g.webservices.request.ytlservice.billpaymentforreceiver;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class MakeBillPaymentForReceiverContentData {
  public static final int $stable = 8;

  @Expose
  @SerializedName("enableAutoBilling")
  private boolean enableAutoBilling;

  @Expose
  @SerializedName("lastGeneratedBillAmount")
  private String lastGeneratedBillAmount;

  @Expose
  @SerializedName("otherAmount")
  private String otherAmount;

  @Expose
  @SerializedName("totalOutstandingAmount")
  private String totalOutstandingAmount;

  /**
   * Unlike the other amounts this is a primitive double, so Gson writes it as a JSON number and it
   * is 0.0 when never set. The String amounts are written as quoted text, or left out entirely
   * while null under Gson's default settings.
   */
  @Expose
  @SerializedName("unbilledAmount")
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
