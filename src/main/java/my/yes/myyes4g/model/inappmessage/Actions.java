/*
 * Maps the in-app message's "actions" object for Gson; its single field takes the nested
 * "on_click" object as an InAppClick and stays null when that key is absent.
 */
package my.yes.myyes4g.model.inappmessage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Actions {

	public static final int $stable = 8;

	@SerializedName("on_click")
	@Expose
	private InAppClick onInAppClick;

	public final InAppClick getOnInAppClick() {
		return this.onInAppClick;
	}

	public final void setOnInAppClick(InAppClick inAppClick) {
		this.onInAppClick = inAppClick;
	}
}
