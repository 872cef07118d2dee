/*
 * Builds the rewards balance request body from five String fields, sent beside those inherited
 * from BaseRequestYTLService. Each field is preset to an empty string and replaced through its
 * setter before Gson serializes the object.
 */
package my.yes.myyes4g.webservices.request.ytlservice.rewardsbalance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService;

public final class RequestGetRewardsBalance extends BaseRequestYTLService {

    /**
     * Static, so Gson leaves it out of the JSON.
     */
    public static final int $stable = 8;
    @SerializedName("appVersion")
    @Expose
    private String appVersion;

    @SerializedName("msisdn")
    @Expose
    private String msisdn;

    @SerializedName("securityId")
    @Expose
    private String securityId;

    @SerializedName("securityType")
    @Expose
    private String securityType;

    @SerializedName("serviceAccountNo")
    @Expose
    private String serviceAccountNo;

    /**
     * Presets all five fields to "" after the base constructor runs. Gson by default omits null
     * fields, so this makes every key appear in the body even when a caller never calls its
     * setter.
     */
    public RequestGetRewardsBalance() {
        super();
        securityType = "";
        securityId = "";
        msisdn = "";
        serviceAccountNo = "";
        appVersion = "";
    }

    public final String getAppVersion() {
        return appVersion;
    }

    public final String getMsisdn() {
        return msisdn;
    }

    public final String getSecurityId() {
        return securityId;
    }

    public final String getSecurityType() {
        return securityType;
    }

    public final String getServiceAccountNo() {
        return serviceAccountNo;
    }

    public final void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Passing null to any setter undoes that preset, and the key then drops out of the JSON.
     */
    public final void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public final void setSecurityId(String securityId) {
        this.securityId = securityId;
    }

    public final void setSecurityType(String securityType) {
        this.securityType = securityType;
    }

    public final void setServiceAccountNo(String serviceAccountNo) {
        this.serviceAccountNo = serviceAccountNo;
    }
}
