/*
 * Configuration reply that adds a list of ForceUpdateDetail entries to the fields it inherits from
 * BaseResponse.
 */
package my.yes.myyes4g.webservices.response.wrapper.getconfigurationdetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import my.yes.myyes4g.webservices.response.BaseResponse;

public class ResponseGetConfigurationDetails extends BaseResponse {
    /**
     * Explicitly null by default, so a reply without forceUpdateDetails yields null rather than an
     * empty list.
     */
    @Expose
    @SerializedName("forceUpdateDetails")
    private List<ForceUpdateDetail> forceUpdateDetails = null;

    public List<ForceUpdateDetail> getForceUpdateDetails() {
        return this.forceUpdateDetails;
    }

    public void setForceUpdateDetails(List<ForceUpdateDetail> forceUpdateDetails) {
        this.forceUpdateDetails = forceUpdateDetails;
    }
}
