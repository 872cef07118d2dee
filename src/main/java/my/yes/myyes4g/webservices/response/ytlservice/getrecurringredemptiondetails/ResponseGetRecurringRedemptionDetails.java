/*
 * Holds four values of a web service reply on top of whatever BaseResponse carries: two strings
 * and two booleans. Gson fills each field from the JSON key named in its @SerializedName, and the
 * getters and setters only read and write those fields.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getrecurringredemptiondetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import my.yes.myyes4g.webservices.response.BaseResponse;

public final class ResponseGetRecurringRedemptionDetails extends BaseResponse {
    public static final int $stable = 8;
    /**
     * Both strings start as "", so if Gson builds the object through the implicit no-arg
     * constructor and a key is absent, the getter returns "" rather than null. A key sent as JSON
     * null still overwrites the field with null.
     */
    @Expose
    @SerializedName("displayNextRedemptionDate")
    private String displayNextRedemptionDate = "";
    @Expose
    @SerializedName("pk15Plan")
    private boolean pk15Plan;
    @Expose
    @SerializedName("remainingDaysToRedeem")
    private String remainingDaysToRedeem = "";
    @Expose
    @SerializedName("ypaAddonAvailable")
    private boolean ypaAddonAvailable;

    public final String getDisplayNextRedemptionDate() {
        return this.displayNextRedemptionDate;
    }

    public final boolean getPk15Plan() {
        return this.pk15Plan;
    }

    public final String getRemainingDaysToRedeem() {
        return this.remainingDaysToRedeem;
    }

    public final boolean getYpaAddonAvailable() {
        return this.ypaAddonAvailable;
    }

    public final void setDisplayNextRedemptionDate(String displayNextRedemptionDate) {
        this.displayNextRedemptionDate = displayNextRedemptionDate;
    }

    public final void setPk15Plan(boolean pk15Plan) {
        this.pk15Plan = pk15Plan;
    }

    public final void setRemainingDaysToRedeem(String remainingDaysToRedeem) {
        this.remainingDaysToRedeem = remainingDaysToRedeem;
    }

    public final void setYpaAddonAvailable(boolean ypaAddonAvailable) {
        this.ypaAddonAvailable = ypaAddonAvailable;
    }
}
