/*
 * Wraps the list found under the JSON key tonnageDetailList, which Gson decodes into
 * TonnageDetailList elements.
 */
package my.yes.myyes4g.webservices.response.ytlservice.postpaidplanupgrade;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import my.yes.myyes4g.webservices.response.BaseResponse;

public final class ResponsePostpaidPlanUpgradeList extends BaseResponse {

    public static final int $stable = 8;

    @SerializedName("tonnageDetailList")
    @Expose
    private List<TonnageDetailList> tonnageDetailList;

    /**
     * Returns the stored list itself, not a copy, and returns null when the key was absent,
     * because the field has no initial value.
     */
    public final List<TonnageDetailList> getTonnageDetailList() {
        return this.tonnageDetailList;
    }

    public final void setTonnageDetailList(List<TonnageDetailList> tonnageDetailList) {
        this.tonnageDetailList = tonnageDetailList;
    }
}
