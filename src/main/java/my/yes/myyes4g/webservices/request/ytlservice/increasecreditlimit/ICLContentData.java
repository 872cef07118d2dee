/*
 * Gson bean with a single double. Serialized on its own it gives JSON such as
 * {"increaseCreditLimitAmount":50.0}, and an unset amount is written as 0.0.
 */
package my.yes.myyes4g.webservices.request.ytlservice.increasecreditlimit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ICLContentData {

	public static final int $stable = 8;

	@SerializedName("increaseCreditLimitAmount")
	@Expose
	private double increaseCreditLimitAmount;

	public final double getIncreaseCreditLimitAmount() {
		return this.increaseCreditLimitAmount;
	}

	public final void setIncreaseCreditLimitAmount(double increaseCreditLimitAmount) {
		this.increaseCreditLimitAmount = increaseCreditLimitAmount;
	}
}
