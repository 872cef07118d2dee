/*
 * Roaming activation request that adds the customer email, device IP address, product code,
 * content data and a source id to the signed base fields. The email is read from preferences under
 * "customer_email", and the IP address is taken when the object is created. When the object is
 * rebuilt from a Parcel, both of these, like the other fields, are replaced by the stored values.
 */
package my.yes.myyes4g.webservices.request.ytlservice.activateroaming;

import android.os.Parcel;
import android.os.Parcelable;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.preferences.PrefUtils;
import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService;

import com.google.gson.annotations.SerializedName;
import my.yes.myyes4g.utils.NetworkUtils;

public class RequestActivateRoaming extends BaseRequestYTLService {

    public static final Creator<RequestActivateRoaming> CREATOR = new Creator<RequestActivateRoaming>() {
        @Override
        public RequestActivateRoaming createFromParcel(Parcel in) {
            return new RequestActivateRoaming(in);
        }

        @Override
        public RequestActivateRoaming[] newArray(int size) {
            return new RequestActivateRoaming[size];
        }
    };
    @SerializedName("contentData")
    String contentData = "";

    @SerializedName("email")
    String email;

    @SerializedName("ipAddress")
    String ipAddress = NetworkUtils.getIpAddress(true, false);

    @SerializedName("productCode")
    String productCode;

    /**
     * Sent under the JSON name "sourceMsisdn".
     */
    @SerializedName("sourceMsisdn")
    String sourceYesId = "";

    public RequestActivateRoaming(){
        MyYes4G app = MyYes4G.instance;
        email = PrefUtils.readString(app, "customer_email");

        productCode = "";
    }

    public RequestActivateRoaming(Parcel parcel){
        super(parcel);
        MyYes4G app = MyYes4G.instance;
        email = PrefUtils.readString(app, "customer_email");
        productCode = "";

        // Overwrites the defaults set just above, reading after the base fields in the order
        // writeToParcel appends them: contentData, sourceYesId, ipAddress, email, productCode.
        contentData = parcel.readString();
        sourceYesId = parcel.readString();
        ipAddress = parcel.readString();
        email = parcel.readString();
        productCode = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setContentData(String iccid){
        this.contentData = iccid;
    }


    public void setProductCode(String productCode){
        this.productCode = productCode;
    }

    public void setSourceYesId(String sourceYesId){
        this.sourceYesId = sourceYesId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.contentData);
        dest.writeString(this.sourceYesId);
        dest.writeString(this.ipAddress);
        dest.writeString(this.email);
        dest.writeString(this.productCode);
    }
}
