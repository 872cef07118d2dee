/*
 * Gson request bean holding ten strings: application version, device id, token and type, operating
 * system and its version, plus the password, requestId, username and yesId values also carried by
 * RequestLogout. It has no logic. Callers fill it through the setters, and Gson writes each field
 * under the exact key in its @SerializedName.
 */
package my.yes.myyes4g.webservices.request.wrapper.savelogininfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestSaveLoginInfo {

	/**
	 * The device and system keys are all lowercase, with no separators, and must keep that exact
	 * spelling to be recognised. A field left null is omitted from default Gson output rather than
	 * sent as null.
	 */
	@Expose
	@SerializedName("applicationversion")
	private String applicationversion;

	@Expose
	@SerializedName("deviceid")
	private String deviceid;

	@Expose
	@SerializedName("devicetoken")
	private String devicetoken;

	@Expose
	@SerializedName("devicetype")
	private String devicetype;

	@Expose
	@SerializedName("operatingsystem")
	private String operatingsystem;

	@Expose
	@SerializedName("operatingsystemversion")
	private String operatingsystemversion;

	@Expose
	@SerializedName("password")
	private String password;

	/**
	 * requestId and yesId use camelCase keys, unlike the lowercase keys above. Keep each spelling
	 * as it stands when editing the annotations.
	 */
	@Expose
	@SerializedName("requestId")
	private String requestId;

	@Expose
	@SerializedName("username")
	private String username;

	@Expose
	@SerializedName("yesId")
	private String yesId;

	public String getApplicationversion() {
		return applicationversion;
	}

	public String getDeviceid() {
		return deviceid;
	}

	public String getDevicetoken() {
		return devicetoken;
	}

	public String getDevicetype() {
		return devicetype;
	}

	public String getOperatingsystem() {
		return operatingsystem;
	}

	public String getOperatingsystemversion() {
		return operatingsystemversion;
	}

	public String getPassword() {
		return password;
	}

	public String getRequestId() {
		return requestId;
	}

	public String getUsername() {
		return username;
	}

	public String getYesId() {
		return yesId;
	}

	public void setApplicationversion(String applicationversion) {
		this.applicationversion = applicationversion;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public void setDevicetoken(String devicetoken) {
		this.devicetoken = devicetoken;
	}

	public void setDevicetype(String devicetype) {
		this.devicetype = devicetype;
	}

	public void setOperatingsystem(String operatingsystem) {
		this.operatingsystem = operatingsystem;
	}

	public void setOperatingsystemversion(String operatingsystemversion) {
		this.operatingsystemversion = operatingsystemversion;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setYesId(String yesId) {
		this.yesId = yesId;
	}
}
