/*
 * Carries the reply to an account validation call, adding to BaseResponse the msisdn, a response
 * id, a valid flag and a yesId, each mapped by Gson from the JSON key of the same name.
 */
package my.yes.myyes4g.webservices.response.ytlservice.validateaccount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import my.yes.myyes4g.webservices.response.BaseResponse;

public class ResponseValidateAccount extends BaseResponse {

    @SerializedName("msisdn")
    @Expose
    private String msisdn;
    @SerializedName("responseId")
    @Expose
    private String responseId;
    /**
     * Stays false when the key is absent, so a reply without it reads as not valid.
     */
    @SerializedName("valid")
    @Expose
    private boolean valid;
    @SerializedName("yesId")
    @Expose
    private String yesId;

    public String getMsisdn() {
        return msisdn;
    }

    public String getResponseId() {
        return responseId;
    }

    public String getYesId() {
        return yesId;
    }

    public boolean isValid() {
        return valid;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setYesId(String yesId) {
        this.yesId = yesId;
    }
}
