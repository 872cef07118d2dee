/*
 * Standalone Gson request bean that does not extend BaseRequestYTLService. It therefore declares
 * its own requestId, sessionId, locale and security fields, alongside a sender yesId and a
 * receiver mobile number.
 */
package my.yes.myyes4g.webservices.request.ytlservice.getdatarayaaddonslist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class RequestGetDataRayaAddOnsListDetails {

	public static final int $stable = 8;

	/**
	 * Typed as a double, so Gson writes it as a JSON number. A value of 1.5 goes out as 1.5, an
	 * unset value goes out as 0.0, and a version with two dots cannot be held here at all, unlike
	 * the string appVersion on the sibling requests.
	 */
	@SerializedName("appVersion")
	@Expose
	private double appVersion;

	@SerializedName("locale")
	@Expose
	private String locale;

	/**
	 * Fields without an initializer start null and are dropped from default Gson output until they
	 * are set.
	 */
	@SerializedName("receiverMobileNumber")
	@Expose
	private String receiverMobileNumber;

	@SerializedName("requestId")
	@Expose
	private String requestId;

	@SerializedName("senderYesID")
	@Expose
	private String senderYesID;

	@SerializedName("sessionId")
	@Expose
	private String sessionId;

	/**
	 * securityType and securityId start as empty strings, so they are always sent, as "" when
	 * unset, unless a setter stores null.
	 */
	@SerializedName("securityType")
	@Expose
	private String securityType = "";

	@SerializedName("securityId")
	@Expose
	private String securityId = "";

	public final double getAppVersion() {
		return this.appVersion;
	}

	public final String getLocale() {
		return this.locale;
	}

	public final String getReceiverMobileNumber() {
		return this.receiverMobileNumber;
	}

	public final String getRequestId() {
		return this.requestId;
	}

	public final String getSecurityId() {
		return this.securityId;
	}

	public final String getSecurityType() {
		return this.securityType;
	}

	public final String getSenderYesID() {
		return this.senderYesID;
	}

	public final String getSessionId() {
		return this.sessionId;
	}

	public final void setAppVersion(double appVersion) {
		this.appVersion = appVersion;
	}

	public final void setLocale(String locale) {
		this.locale = locale;
	}

	public final void setReceiverMobileNumber(String receiverMobileNumber) {
		this.receiverMobileNumber = receiverMobileNumber;
	}

	public final void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public final void setSecurityId(String securityId) {
		this.securityId = securityId;
	}

	public final void setSecurityType(String securityType) {
		this.securityType = securityType;
	}

	public final void setSenderYesID(String senderYesID) {
		this.senderYesID = senderYesID;
	}

	public final void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
