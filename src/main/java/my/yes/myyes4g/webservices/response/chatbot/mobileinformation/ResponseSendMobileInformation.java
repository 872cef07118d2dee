/*
 * Maps a reply about the device and its network into twelve String fields, each named by its
 * @SerializedName key.
 */
package my.yes.myyes4g.webservices.response.chatbot.mobileinformation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ResponseSendMobileInformation {

    public static final int $stable = 0;
    /**
     * The class declares no getters or setters, so only reflection, as Gson uses, reads or writes
     * these fields.
     */
    @SerializedName("build_number")
    @Expose
    private String buildNumber;

    @SerializedName("current_country")
    @Expose
    private String currentCountry;

    @SerializedName("current_operator")
    @Expose
    private String currentOperator;

    @SerializedName("device_brand")
    @Expose
    private String deviceBrand;

    @SerializedName("device_model")
    @Expose
    private String deviceModel;

    @SerializedName("errorMsg")
    @Expose
    private String errorMsg;

    @SerializedName("ip_address")
    @Expose
    private String ipAddress;

    /**
     * The is_roaming value arrives as text, not as a boolean.
     */
    @SerializedName("is_roaming")
    @Expose
    private String isRoaming;

    @SerializedName("mcc")
    @Expose
    private String mcc;

    @SerializedName("mnc")
    @Expose
    private String mnc;

    @SerializedName("result")
    @Expose
    private String result;

    @SerializedName("sessionId")
    @Expose
    private String sessionId;
}
