/*
 * All-plans reply that adds a list of AllPlansDetail entries to the fields it inherits from
 * BaseResponse.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getallplanswithaddons;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import my.yes.myyes4g.webservices.response.BaseResponse;

public final class ResponseGetAllPlansWithAddons extends BaseResponse {
    public static final int $stable = 8;
    /**
     * Null when planDetails is absent, so callers must check before iterating.
     */
    @Expose
    @SerializedName("planDetails")
    private List<AllPlansDetail> planDetails;

    public final List<AllPlansDetail> getPlanDetails() {
        return this.planDetails;
    }

    public final void setPlanDetails(List<AllPlansDetail> planDetails) {
        this.planDetails = planDetails;
    }
}
