/*
 * Maps the "on_click" object for Gson, binding the JSON keys "^d", "^p" and "^u" to three string
 * fields through @SerializedName.
 */
package my.yes.myyes4g.model.inappmessage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class InAppClick {

	public static final int $stable = 8;

	/**
	 * Gson matches these keys literally, so the Java field names can change freely, but editing an
	 * annotation string means that value is no longer filled.
	 */
	@SerializedName("^d")
	@Expose
	private String actionDValue;

	@SerializedName("^p")
	@Expose
	private String actionPValue;

	@SerializedName("^u")
	@Expose
	private String actionUValue;

	public final String getActionDValue() {
		return this.actionDValue;
	}

	public final String getActionPValue() {
		return this.actionPValue;
	}

	public final String getActionUValue() {
		return this.actionUValue;
	}

	public final void setActionDValue(String actionDValue) {
		this.actionDValue = actionDValue;
	}

	public final void setActionPValue(String actionPValue) {
		this.actionPValue = actionPValue;
	}

	public final void setActionUValue(String actionUValue) {
		this.actionUValue = actionUValue;
	}

}
