/*
 * Holds the receipt details of a completed payment, filled either by Gson from the JSON keys named
 * on each field or by Android's Parcel mechanism when the object is passed between components.
 * Strings start at "-" or "" and booleans at false, so a key missing from the response leaves that
 * placeholder in place. The purchase-outcome flags are changed only through their setters or by
 * reading a parcel. writeToParcel and the Parcel constructor walk the same fields in the same
 * order, and CREATOR is the hook Android uses to rebuild an instance from a parcel.
 */
package my.yes.myyes4g.webservices.response.ytlservice.billpayment;

import android.os.Parcel;
import android.os.Parcelable;

import my.yes.myyes4g.webservices.response.BaseResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Receipt response returned after a payment.
 */

public class ResponsePaymentSuccess extends BaseResponse implements Parcelable 
{
	/**
	 * The "-" defaults survive only when the key is absent from the JSON; an explicit JSON null
	 * replaces them with null, so getters can still return null.
	 */
	@SerializedName("orderId")
	private String orderId = "-";
	
	@SerializedName("accountNumber")
	private String accountNumber = "-";
	
	@SerializedName("transactionDate")
	private String transactionDate = "-";
	
	@SerializedName("paymentType")
	private String paymentType = "-";

	/**
	 * approvalCode and transactionStatus default to an empty string rather than "-", so code
	 * testing for a missing value must check a different placeholder for these two fields.
	 */
	@SerializedName("approvalCode")
	private String approvalCode = "";
	
	@SerializedName("displayTotalPayment")
	private String displayTotalPayment = "-";

	/**
	 * yesId, transactionApproved and transactionStatus have getters but no setters, so they change
	 * only through deserialization or the Parcel constructor.
	 */
	@SerializedName("yesId")
	private String yesId = "-";
	
	/**
	 * A primitive boolean, so an absent key leaves it false, which reads the same as a declined
	 * transaction.
	 */
	@SerializedName("transactionApproved")
	private boolean transactionApproved = false;
	
	@SerializedName("transactionStatus")
	private String transactionStatus = "";
	
	
	// Flags set by the app, not read from the JSON
	private boolean isReloadPurchaseUsingRewardsSuccess = false;
	/**
	 * Each flag is independent of the others; nothing here stops several of them from being true
	 * at once.
	 */
	private boolean isReloadPurchaseUsingCCSuccess = false;
	private boolean isAddonPurchaseUsingRewardsSuccess = false;
	private boolean isAddonPurchaseUsingCCSuccess = false;
	private boolean isAddonPurchaseUsingYesCreditSuccess = false;
	private boolean isBillPaymentUsingRewardsSuccess = false;
	private boolean isBillPaymentUsingCCSuccess = false;
	private boolean isFreeAddonPurchaseSuccess = false;
	private boolean isSookaPlanPurchaseSuccess = false;
	private boolean isICLPaymentSuccess = false;
	private boolean isRoamingActivationSuccess = false;
	
	
	/**
	 * Leaves every field at its declared default.
	 */
	public ResponsePaymentSuccess(){
		super();
	}
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them: seven strings, one byte, one
	 * string, then eleven bytes. Moving, adding or removing a field on only one side shifts every
	 * later read onto the wrong data.
	 */
	public ResponsePaymentSuccess(Parcel parcel){
		super();
		// A null written by writeString comes back as null, replacing the "-" default rather than
		// restoring it.
		this.orderId = parcel.readString();
		this.accountNumber = parcel.readString();
		this.transactionDate = parcel.readString();
		this.paymentType = parcel.readString();
		this.approvalCode = parcel.readString();
		this.displayTotalPayment = parcel.readString();
		this.yesId = parcel.readString();
		// This byte sits between yesId and transactionStatus, so it is read in the middle of the
		// strings and not together with the later flags.
		this.transactionApproved = parcel.readByte() != 0;
		this.transactionStatus = parcel.readString();
		// Any nonzero byte counts as true, which matches the 1 that writeToParcel writes for true.
		this.isReloadPurchaseUsingRewardsSuccess = parcel.readByte() != 0;
		this.isReloadPurchaseUsingCCSuccess = parcel.readByte() != 0;
		this.isAddonPurchaseUsingRewardsSuccess = parcel.readByte() != 0;
		this.isAddonPurchaseUsingCCSuccess = parcel.readByte() != 0;
		this.isAddonPurchaseUsingYesCreditSuccess = parcel.readByte() != 0;
		this.isBillPaymentUsingRewardsSuccess = parcel.readByte() != 0;
		this.isBillPaymentUsingCCSuccess = parcel.readByte() != 0;
		this.isFreeAddonPurchaseSuccess = parcel.readByte() != 0;
		this.isSookaPlanPurchaseSuccess = parcel.readByte() != 0;
		this.isICLPaymentSuccess = parcel.readByte() != 0;
		this.isRoamingActivationSuccess = parcel.readByte() != 0;
	}
	
	public String getAccountNumber() {
		return accountNumber;
	}
	public String getApprovalCode() {
		return approvalCode;
	}
	public String getDisplayTotalPayment() {
		return displayTotalPayment;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getPaymentType() {
		return paymentType;
	}
	public String getTransactionDate() {
		return transactionDate;
	}
	
	public boolean isTransactionApproved() {
		return transactionApproved;
	}
	
	public String getTransactionStatus() {
		return transactionStatus;
	}
	
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	
	public void setApprovalCode(String approvalCode) {
		this.approvalCode = approvalCode;
	}
	
	public void setDisplayTotalPayment(String displayTotalPayment) {
		this.displayTotalPayment = displayTotalPayment;
	}
	
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}
	
	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}
	
	public String getYesId() {
		return yesId;
	}

	public boolean isReloadPurchaseUsingRewardsSuccess() {
		return isReloadPurchaseUsingRewardsSuccess;
	}

	public boolean isReloadPurchaseUsingCCSuccess() {
		return isReloadPurchaseUsingCCSuccess;
	}
	
	public boolean isAddonPurchaseUsingRewardsSuccess() {
		return isAddonPurchaseUsingRewardsSuccess;
	}

	public boolean isAddonPurchaseUsingCCSuccess() {
		return isAddonPurchaseUsingCCSuccess;
	}

	public boolean isAddonPurchaseUsingYesCreditSuccess() {
		return isAddonPurchaseUsingYesCreditSuccess;
	}

	public boolean isBillPaymentUsingRewardsSuccess() {
		return isBillPaymentUsingRewardsSuccess;
	}

	public boolean isBillPaymentUsingCCSuccess() {
		return isBillPaymentUsingCCSuccess;
	}

	public boolean isFreeAddonPurchaseSuccess() {
		return isFreeAddonPurchaseSuccess;
	}

	public boolean isSookaPlanPurchaseSuccess() {
		return isSookaPlanPurchaseSuccess;
	}
	
	public boolean isICLPaymentSuccess() {
		return isICLPaymentSuccess;
	}
	
	public boolean isRoamingActivationSuccess() {
		return isRoamingActivationSuccess;
	}
	
	public void setReloadPurchaseUsingRewardsSuccess(
			boolean isReloadPurchaseUsingRewardsSuccess) {
		this.isReloadPurchaseUsingRewardsSuccess = isReloadPurchaseUsingRewardsSuccess;
	}
	
	public void setReloadPurchaseUsingCCSuccess(
			boolean isReloadPurchaseUsingCCSuccess) {
		this.isReloadPurchaseUsingCCSuccess = isReloadPurchaseUsingCCSuccess;
	}

	public void setAddonPurchaseUsingRewardsSuccess(
			boolean isAddonPurchaseUsingRewardsSuccess) {
		this.isAddonPurchaseUsingRewardsSuccess = isAddonPurchaseUsingRewardsSuccess;
	}

	public void setAddonPurchaseUsingCCSuccess(boolean isAddonPurchaseUsingCCSuccess) {
		this.isAddonPurchaseUsingCCSuccess = isAddonPurchaseUsingCCSuccess;
	}

	public void setAddonPurchaseUsingYesCreditSuccess(
			boolean isAddonPurchaseUsingYesCreditSuccess) {
		this.isAddonPurchaseUsingYesCreditSuccess = isAddonPurchaseUsingYesCreditSuccess;
	}

	public void setBillPaymentUsingRewardsSuccess(
			boolean isBillPaymentUsingRewardsSuccess) {
		this.isBillPaymentUsingRewardsSuccess = isBillPaymentUsingRewardsSuccess;
	}

	public void setBillPaymentUsingCCSuccess(boolean isBillPaymentUsingCCSuccess) {
		this.isBillPaymentUsingCCSuccess = isBillPaymentUsingCCSuccess;
	}

	public void setFreeAddonPurchaseSuccess(boolean isFreeAddonPurchaseSuccess) {
		this.isFreeAddonPurchaseSuccess = isFreeAddonPurchaseSuccess;
	}

	public void setSookaPlanPurchaseSuccess(boolean isSookaPlanPurchaseSuccess) {
		this.isSookaPlanPurchaseSuccess = isSookaPlanPurchaseSuccess;
	}
	
	public void setICLPaymentSuccess(boolean isICLPaymentSuccess) {
		this.isICLPaymentSuccess = isICLPaymentSuccess;
	}
	
	public void setRoamingActivationSuccess(boolean isRoamingActivationSuccess) {
		this.isRoamingActivationSuccess = isRoamingActivationSuccess;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.orderId);
		dest.writeString(this.accountNumber);
		dest.writeString(this.transactionDate);
		dest.writeString(this.paymentType);
		dest.writeString(this.approvalCode);
		dest.writeString(this.displayTotalPayment);
		dest.writeString(this.yesId);
		// Written after yesId and before transactionStatus to match the read order in the Parcel
		// constructor.
		dest.writeByte(this.transactionApproved ? (byte) 1 : (byte) 0);
		dest.writeString(this.transactionStatus);
		dest.writeByte(this.isReloadPurchaseUsingRewardsSuccess ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isReloadPurchaseUsingCCSuccess ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isAddonPurchaseUsingRewardsSuccess ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isAddonPurchaseUsingCCSuccess ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isAddonPurchaseUsingYesCreditSuccess ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isBillPaymentUsingRewardsSuccess ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isBillPaymentUsingCCSuccess ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isFreeAddonPurchaseSuccess ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isSookaPlanPurchaseSuccess ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isICLPaymentSuccess? (byte) 1 : (byte) 0);
		dest.writeByte(this.isRoamingActivationSuccess ? (byte) 1 : (byte) 0);
	}

	/**
	 * Android locates this public static final field named CREATOR by reflection when it unparcels
	 * the class, so renaming it or making it non-static breaks unparceling.
	 */
	public static final Parcelable.Creator<ResponsePaymentSuccess> CREATOR = new Parcelable.Creator<ResponsePaymentSuccess>() 
	{
	        @Override
	        public ResponsePaymentSuccess createFromParcel(Parcel source) 
	        {
	            return new ResponsePaymentSuccess(source);
	        }

	        @Override
	        public ResponsePaymentSuccess[] newArray(int size) 
	        {
	            return new ResponsePaymentSuccess[size];
	        }
	};
}
