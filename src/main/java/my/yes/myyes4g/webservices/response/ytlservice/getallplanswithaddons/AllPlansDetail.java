/*
 * One plan entry in the all-plans reply: its name, an eSim flag, a list of PricingComponent items
 * and a set of money figures. Every money figure is a string that defaults to the empty string, so
 * a missing key reads as "" rather than null. The pricing list has no default and reads as null.
 * PricingComponent is imported from the plan-conversion package, so changing that class changes
 * how this reply parses too.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getallplanswithaddons;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import my.yes.myyes4g.webservices.response.ytlservice.planconversionorder.PricingComponent;

public final class AllPlansDetail {
    public static final int $stable = 8;
    /**
     * A primitive flag: an absent key and an explicit false both give false, so the two cases
     * can't be told apart here.
     */
    @Expose
    @SerializedName("eSim")
    private boolean eSim;
    @Expose
    @SerializedName("foreignerDeposit")
    private String foreignerDeposit = "";
    @Expose
    @SerializedName("monthlyCommitment")
    private String monthlyCommitment = "";
    @Expose
    @SerializedName("planName")
    private String planName = "";
    /**
     * Null when pricingComponentList is missing, unlike the string fields around it.
     */
    @Expose
    @SerializedName("pricingComponentList")
    private List<PricingComponent> pricingComponentList;
    @Expose
    @SerializedName("roundingAdjustment")
    private String roundingAdjustment = "";
    /**
     * No getter computes a total from the components or from the other figures. Each returns the
     * server's text unchanged, so these values are not checked against one another here.
     */
    @Expose
    @SerializedName("totalAmount")
    private String totalAmount = "";
    @Expose
    @SerializedName("totalAmountWithSST")
    private String totalAmountWithSST = "";
    @Expose
    @SerializedName("totalAmountWithoutSST")
    private String totalAmountWithoutSST = "";
    @Expose
    @SerializedName("totalSST")
    private String totalSST = "";

    /**
     * The getter is named getESim after the eSim field. Gson binds the value through the field and
     * its SerializedName, so renaming this method does not affect parsing.
     */
    public final boolean getESim() {
        return this.eSim;
    }

    public final String getForeignerDeposit() {
        return this.foreignerDeposit;
    }

    public final String getMonthlyCommitment() {
        return this.monthlyCommitment;
    }

    public final String getPlanName() {
        return this.planName;
    }

    public final List<PricingComponent> getPricingComponentList() {
        return this.pricingComponentList;
    }

    public final String getRoundingAdjustment() {
        return this.roundingAdjustment;
    }

    public final String getTotalAmount() {
        return this.totalAmount;
    }

    public final String getTotalAmountWithSST() {
        return this.totalAmountWithSST;
    }

    public final String getTotalAmountWithoutSST() {
        return this.totalAmountWithoutSST;
    }

    public final String getTotalSST() {
        return this.totalSST;
    }

    public final void setESim(boolean eSim) {
        this.eSim = eSim;
    }

    public final void setForeignerDeposit(String foreignerDeposit) {
        this.foreignerDeposit = foreignerDeposit;
    }

    public final void setMonthlyCommitment(String monthlyCommitment) {
        this.monthlyCommitment = monthlyCommitment;
    }

    public final void setPlanName(String planName) {
        this.planName = planName;
    }

    public final void setPricingComponentList(List<PricingComponent> pricingComponentList) {
        this.pricingComponentList = pricingComponentList;
    }

    public final void setRoundingAdjustment(String roundingAdjustment) {
        this.roundingAdjustment = roundingAdjustment;
    }

    public final void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public final void setTotalAmountWithSST(String totalAmountWithSST) {
        this.totalAmountWithSST = totalAmountWithSST;
    }

    public final void setTotalAmountWithoutSST(String totalAmountWithoutSST) {
        this.totalAmountWithoutSST = totalAmountWithoutSST;
    }

    public final void setTotalSST(String totalSST) {
        this.totalSST = totalSST;
    }
}
