/*
 * Eligibility check request for a one-click transaction, adding content data and a requested
 * amount to the signed base fields. Both extras default to empty strings. They travel in a Parcel
 * after the base fields, contentData first and amountRequested second, matching the read order in
 * the Parcel constructor.
 */
package my.yes.myyes4g.webservices.request.ytlservice.cconeclickeligibilty;

import android.os.Parcel;
import android.os.Parcelable;

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService;

import com.google.gson.annotations.SerializedName;

public class RequestEligibilityCheckForOneClickTransaction extends BaseRequestYTLService {
    public static final Creator<RequestEligibilityCheckForOneClickTransaction> CREATOR = new Creator<RequestEligibilityCheckForOneClickTransaction>() {
        @Override
        public RequestEligibilityCheckForOneClickTransaction createFromParcel(Parcel in) {
            return new RequestEligibilityCheckForOneClickTransaction(in);
        }

        @Override
        public RequestEligibilityCheckForOneClickTransaction[] newArray(int size) {
            return new RequestEligibilityCheckForOneClickTransaction[size];
        }
    };
    @SerializedName("contentData")
    String contentData = "";

    /**
     * The amount is kept as text and sent to the service as given, with no parsing or checks.
     */
    @SerializedName("amountRequested")
    private String amountRequested = "";

    public RequestEligibilityCheckForOneClickTransaction(){
        ;
    }

    public RequestEligibilityCheckForOneClickTransaction(Parcel parcel){
        super(parcel);
        contentData = parcel.readString();
        amountRequested = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setAmountRequested(String amount){
        this.amountRequested = amount;
    }

    public void setContentData(String iccid){
        this.contentData = iccid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields must be written first because the Parcel constructor reads them through
        // super(parcel) before these two.
        super.writeToParcel(dest, flags);
        dest.writeString(this.contentData);
        dest.writeString(this.amountRequested);
    }
}
