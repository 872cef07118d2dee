/*
 * Common response fields that Gson fills from a service reply and that can be carried in a Parcel.
 * Every field starts as an empty string, so with the no-arg constructor a key missing from the
 * reply leaves "" rather than null. eventTrackingContent has no annotation, so Gson maps it by its
 * field name; it can also be set locally. writeToParcel and the Parcel constructor must list the
 * seven strings in the same order.
 */
package my.yes.myyes4g.webservices.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BaseResponse implements Parcelable {
    @SerializedName("responseCode")
    private String responseCode = "";

    @SerializedName("responseMessage")
    private String responseMessage = "";

    @SerializedName("displayResponseMessage")
    private String displayResponseMessage = "";

    @SerializedName("errorDescription")
    private String errorDescription = "";

    @SerializedName("errorCode")
    private String errorCode = "";

    @SerializedName("displayResponseTitle")
    private String displayResponseTitle = "";

    private String eventTrackingContent = "";

    public BaseResponse() {
    }

    /**
     * A field written as null is read back as null, replacing the "" default.
     */
    public BaseResponse(Parcel in) {
        responseCode = in.readString();
        responseMessage = in.readString();
        displayResponseMessage = in.readString();
        errorDescription = in.readString();
        errorCode = in.readString();
        // eventTrackingContent comes before displayResponseTitle here, unlike the field
        // declarations, to match writeToParcel.
        eventTrackingContent = in.readString();
        displayResponseTitle = in.readString();
    }

    public static final Creator<BaseResponse> CREATOR = new Creator<BaseResponse>() {
        @Override
        public BaseResponse createFromParcel(Parcel in) {
            return new BaseResponse(in);
        }

        @Override
        public BaseResponse[] newArray(int size) {
            return new BaseResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDisplayResponseMessage() {
        return displayResponseMessage;
    }

    /**
     * No setter exists for the title; it is set only by Gson or from a Parcel.
     */
    public String getDisplayResponseTitle() {
        return displayResponseTitle;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getEventTrackingContent() {
        return eventTrackingContent;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }


    public void setDisplayResponseMessage(String displayResponseMessage) {
        this.displayResponseMessage = displayResponseMessage;
    }


    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public void setEventTrackingContent(String content) {
        this.eventTrackingContent = content;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order: code, message, display message, error description, error code, tracking content,
        // title.
        parcel.writeString(responseCode);
        parcel.writeString(responseMessage);
        parcel.writeString(displayResponseMessage);
        parcel.writeString(errorDescription);
        parcel.writeString(errorCode);
        parcel.writeString(eventTrackingContent);
        parcel.writeString(displayResponseTitle);
    }
}
