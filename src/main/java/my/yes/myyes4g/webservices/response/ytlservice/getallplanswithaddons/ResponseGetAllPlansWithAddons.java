package my.yes.myyes4g.webservices.response.ytlservice.getallplanswithaddons;

import P5.a_2;
import P5.c_2;

import java.util.List;

import my.yes.myyes4g.webservices.response.BaseResponse;

/**
 * planDetails stays null if it is never set, so check it before iterating the plans.
 */
public final class ResponseGetAllPlansWithAddons extends BaseResponse {
    public static final int $stable = 8;
    @a_2
    @c_2("planDetails")
    private List<AllPlansDetail> planDetails;

    public final List<AllPlansDetail> getPlanDetails() {
        return this.planDetails;
    }

    public final void setPlanDetails(List<AllPlansDetail> planDetails) {
        this.planDetails = planDetails;
    }
}
