package my.yes.myyes4g.webservices.request.ytlservice.planconversionpayment;

import ve.a_2;
import ve.c_2;

/**
 * The order ID starts as "" so it is not null when never set. The setter still accepts null.
 */
public final class MakePlanConversionPaymentContentData {
  public static final int $stable = 8;

  @a_2
  @c_2("planConversionTxnOrderID")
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
