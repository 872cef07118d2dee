/*
 * Maps the in-app message's "display" object for Gson. It keeps the "alert", "position" and "type"
 * keys as raw strings, with no parsing or checks.
 */
package my.yes.myyes4g.model.inappmessage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Display {

	public static final int $stable = 8;

	/**
	 * Each field stays null when its JSON key is missing, so code that reads these getters has to
	 * handle null.
	 */
	@SerializedName("alert")
	@Expose
	private String alert;

	@SerializedName("position")
	@Expose
	private String position;

	@SerializedName("type")
	@Expose
	private String type;

	public final String getAlert() {
		return this.alert;
	}

	public final String getPosition() {
		return this.position;
	}

	public final String getType() {
		return this.type;
	}

	public final void setAlert(String alert) {
		this.alert = alert;
	}

	public final void setPosition(String position) {
		this.position = position;
	}

	public final void setType(String type) {
		this.type = type;
	}
}
