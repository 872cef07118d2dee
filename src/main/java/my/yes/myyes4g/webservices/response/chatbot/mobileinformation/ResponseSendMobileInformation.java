package my.yes.myyes4g.webservices.response.chatbot.mobileinformation;

import P5.ApiMember;
import P5.ApiKey;

/**
 * Keys mix snake_case such as build_number with camelCase such as errorMsg and sessionId, and
 * is_roaming is kept as a String.
 */
public final class ResponseSendMobileInformation {

    public static final int $stable = 0;
    @ApiKey("build_number")
    @ApiMember
    private String buildNumber;

    @ApiKey("current_country")
    @ApiMember
    private String currentCountry;

    @ApiKey("current_operator")
    @ApiMember
    private String currentOperator;

    @ApiKey("device_brand")
    @ApiMember
    private String deviceBrand;

    @ApiKey("device_model")
    @ApiMember
    private String deviceModel;

    @ApiKey("errorMsg")
    @ApiMember
    private String errorMsg;

    @ApiKey("ip_address")
    @ApiMember
    private String ipAddress;

    @ApiKey("is_roaming")
    @ApiMember
    private String isRoaming;

    @ApiKey("mcc")
    @ApiMember
    private String mcc;

    @ApiKey("mnc")
    @ApiMember
    private String mnc;

    @ApiKey("result")
    @ApiMember
    private String result;

    @ApiKey("sessionId")
    @ApiMember
    private String sessionId;
}
