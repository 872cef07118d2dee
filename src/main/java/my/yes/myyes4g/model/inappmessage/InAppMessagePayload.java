/*
 * Top-level Gson target for an in-app message. It nests an Actions and a Display object and keeps
 * "expiry" as a string, and Gson fills the nested objects through their own annotated fields.
 */
package my.yes.myyes4g.model.inappmessage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class InAppMessagePayload {

	public static final int $stable = 8;

	@SerializedName("actions")
	@Expose
	private Actions actions;

	@SerializedName("display")
	@Expose
	private Display display;

	/**
	 * Kept as the raw JSON string; nothing here parses it or checks its format.
	 */
	@SerializedName("expiry")
	@Expose
	private String expiry;

	public final Actions getActions() {
		return this.actions;
	}

	public final Display getDisplay() {
		return this.display;
	}

	public final String getExpiry() {
		return this.expiry;
	}

	public final void setActions(Actions actions) {
		this.actions = actions;
	}

	public final void setDisplay(Display display) {
		this.display = display;
	}

	public final void setExpiry(String expiry) {
		this.expiry = expiry;
	}
}
