/*
 * Wraps a single plan-conversion transaction order ID, which Gson serializes under the key
 * planConversionTxnOrderID. The ID starts as an empty string, so it is not null unless
 * setPlanConversionTxnOrderID stores null.
 */
package my.yes.myyes4g.webservices.request.ytlservice.planconversionpayment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class MakePlanConversionPaymentContentData {
  public static final int $stable = 8;

  @Expose
  @SerializedName("planConversionTxnOrderID")
  private String planConversionTxnOrderID;

  public MakePlanConversionPaymentContentData() {
    this.planConversionTxnOrderID = "";
  }

  public final String getPlanConversionTxnOrderID() {
    return this.planConversionTxnOrderID;
  }

  public final void setPlanConversionTxnOrderID(String planConversionTxnOrderID) {
    this.planConversionTxnOrderID = planConversionTxnOrderID;
  }
}
