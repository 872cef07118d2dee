/*
 * Request bean that adds appVersion, bundleMapId and securityType to the fields inherited from
 * BaseRequestYTLService, for Gson serialization. Each of its own fields starts as the empty string
 * rather than null.
 */
package my.yes.myyes4g.webservices.request.ytlservice.getallplanswithaddons;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService;

public final class RequestGetAllPlansWithAddons extends BaseRequestYTLService {

	public static final int $stable = 8;

	/**
	 * Because of the empty-string defaults, Gson writes these keys even when no setter is called,
	 * sending "" instead of leaving them out. Passing null to a setter makes default Gson omit the
	 * key again.
	 */
	@SerializedName("appVersion")
	@Expose
	private String appVersion = "";

	@SerializedName("bundleMapId")
	@Expose
	private String bundleMapId = "";

	@SerializedName("securityType")
	@Expose
	private String securityType = "";

	public final String getAppVersion() {
		return this.appVersion;
	}

	public final String getBundleMapId() {
		return this.bundleMapId;
	}

	public final String getSecurityType() {
		return this.securityType;
	}

	public final void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public final void setBundleMapId(String bundleMapId) {
		this.bundleMapId = bundleMapId;
	}

	public final void setSecurityType(String securityType) {
		this.securityType = securityType;
	}
}
