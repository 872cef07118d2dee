/*
 * Holds one customer profile response that Gson decodes from JSON, with each private field read
 * from the key named in its @SerializedName; the class extends BaseResponse. The getters return
 * the stored values, and the setters replace them without any checks.
 */
package my.yes.myyes4g.webservices.response.ytlservice.personalinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import my.yes.myyes4g.webservices.response.BaseResponse;

public final class ResponsePersonalInformation extends BaseResponse {

    public static final int $stable = 8;

    /**
     * None of these fields has an initial value, so any key missing from the payload leaves its
     * field null, and every getter in this class can return null.
     */
    @SerializedName("citizenship")
    @Expose
    private String citizenship;

    @SerializedName("customerName")
    @Expose
    private String customerName;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("gender")
    @Expose
    private String gender;

    @SerializedName("msisdn")
    @Expose
    private String msisdn;

    @SerializedName("nric")
    @Expose
    private String nric;

    /**
     * responseId is decoded like any other string; nothing in this class links it to the other
     * fields.
     */
    @SerializedName("responseId")
    @Expose
    private String responseId;

    @SerializedName("yesId")
    @Expose
    private String yesId;

    public final String getCitizenship() {
        return this.citizenship;
    }

    public final String getCustomerName() {
        return this.customerName;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getGender() {
        return this.gender;
    }

    public final String getMsisdn() {
        return this.msisdn;
    }

    public final String getNric() {
        return this.nric;
    }

    public final String getResponseId() {
        return this.responseId;
    }

    public final String getYesId() {
        return this.yesId;
    }

    /**
     * Each setter stores whatever it receives, null included, and changes no other field.
     */
    public final void setCitizenship(String citizenship) {
        this.citizenship = citizenship;
    }

    public final void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public final void setNric(String nric) {
        this.nric = nric;
    }

    public final void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public final void setYesId(String yesId) {
        this.yesId = yesId;
    }
}
