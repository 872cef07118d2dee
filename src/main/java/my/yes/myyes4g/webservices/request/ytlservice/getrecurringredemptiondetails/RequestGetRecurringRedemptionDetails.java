/*
 * Request bean that extends BaseRequestYTLService with securityId, appVersion and accountType
 * strings for Gson serialization.
 */
package my.yes.myyes4g.webservices.request.ytlservice.getrecurringredemptiondetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService;

public final class RequestGetRecurringRedemptionDetails extends BaseRequestYTLService {

	public static final int $stable = 8;

	/**
	 * All three fields default to the empty string, so under default Gson settings they appear in
	 * the JSON as "" even if never set. appVersion here is a string, not the double used by
	 * RequestGetDataRayaAddOnsListDetails.
	 */
	@SerializedName("securityId")
	@Expose
	private String securityId = "";

	@SerializedName("appVersion")
	@Expose
	private String appVersion = "";

	@SerializedName("accountType")
	@Expose
	private String accountType = "";

	public final String getAccountType() {
		return this.accountType;
	}

	public final String getAppVersion() {
		return this.appVersion;
	}

	public final String getSecurityId() {
		return this.securityId;
	}

	public final void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public final void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public final void setSecurityId(String securityId) {
		this.securityId = securityId;
	}
}
