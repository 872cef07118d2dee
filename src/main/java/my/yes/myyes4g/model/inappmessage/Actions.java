package my.yes.myyes4g.model.inappmessage;

import P5.Expose;
import P5.SerializedName;

/**
 * Holds the click action of an in-app message; it stays null until setOnInAppClick is called.
 */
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
