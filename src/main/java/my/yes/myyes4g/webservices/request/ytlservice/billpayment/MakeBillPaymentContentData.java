/*
 * Holds the bill-payment amounts and the auto-billing flag, which Gson maps to and from JSON keys
 * spelled like the fields. Three amounts are kept as strings and unbilledAmount as a double, with
 * plain getters and setters that apply no checks.
 */
package my.yes.myyes4g.webservices.request.ytlservice.billpayment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class MakeBillPaymentContentData {
    public static final int $stable = 8;
    @SerializedName("enableAutoBilling")
    @Expose
    private boolean enableAutoBilling;
    @SerializedName("lastGeneratedBillAmount")
    @Expose
    private String lastGeneratedBillAmount;
    @SerializedName("otherAmount")
    @Expose
    private String otherAmount;
    @SerializedName("totalOutstandingAmount")
    @Expose
    private String totalOutstandingAmount;
    /**
     * Unlike the other amounts this one is numeric, so a missing key leaves 0.0 and it serializes
     * as a JSON number, not a string.
     */
    @SerializedName("unbilledAmount")
    @Expose
    private double unbilledAmount;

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
