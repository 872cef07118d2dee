/*
 * Gson request bean with no logic. Callers fill it through the setters, and it is written as a
 * JSON object with the string keys password, requestId, username and yesId.
 */
package my.yes.myyes4g.webservices.request.wrapper.logout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestLogout {

	/**
	 * Under default Gson settings a null field is left out of the JSON, so a value that was never
	 * set is not sent at all.
	 */
	@Expose
	@SerializedName("password")
	private String password;

	@Expose
	@SerializedName("requestId")
	private String requestId;

	@Expose
	@SerializedName("username")
	private String username;

	@Expose
	@SerializedName("yesId")
	private String yesId;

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
