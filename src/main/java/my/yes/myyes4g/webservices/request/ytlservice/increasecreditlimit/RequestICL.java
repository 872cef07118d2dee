/*
 * Request bean that extends BaseRequestYTLService with contentData and sourceYesId strings. It is
 * serialized by Gson and can also be passed through Android Parcels. writeToParcel lets the base
 * class write first and then appends the two strings, and the Parcel constructor reads them back
 * in that same order. CREATOR is the hook the platform uses to rebuild instances.
 */
package my.yes.myyes4g.webservices.request.ytlservice.increasecreditlimit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService;

public class RequestICL extends BaseRequestYTLService {

    /**
     * Typed as a String, so any structured content has to be turned into text before it is set.
     */
    @Expose
    @SerializedName("contentData")
    private String contentData;

    @Expose
    @SerializedName("sourceYesId")
    private String sourceYesId;

    public RequestICL() {

    }

    public String getContentData() {
        return contentData;
    }

    public String getSourceYesId() {
        return sourceYesId;
    }

    public void setContentData(String contentData) {
        this.contentData = contentData;
    }

    public void setSourceYesId(String sourceYesId) {
        this.sourceYesId = sourceYesId;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // The base fields must go first because the Parcel constructor calls super(parcel) before
        // reading these two strings. Changing either order misaligns every later value.
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.contentData);
        parcel.writeString(this.sourceYesId);

    }

    public static final Parcelable.Creator<RequestICL> CREATOR = new Parcelable.Creator<RequestICL>() {
        public RequestICL createFromParcel(Parcel parcel) {
            return new RequestICL(parcel);
        }

        public RequestICL[] newArray(int size) {
            return new RequestICL[size];
        }
    };

    protected RequestICL(Parcel parcel) {
        super(parcel);
        this.contentData = parcel.readString();
        this.sourceYesId = parcel.readString();
    }


    /**
     * 0 means the parcel contains no file descriptors.
     */
    public int describeContents() {
        return 0;
    }
}
