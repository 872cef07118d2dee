/*
 * Base request that Gson serializes for the service calls and that Android can pass between
 * components as a Parcel. Subclasses add their own fields and call super in both the Parcel
 * constructor and writeToParcel, so the base fields come first in the stream. signatureValue has
 * no setter. It is computed only in setMsisdn from the request id held at that moment, so
 * setRequestId must come first, and later changes to the id leave the signature stale.
 */
package my.yes.myyes4g.webservices.request.ytlservice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.zip.CRC32;

import kotlin.text.Charsets;

import com.google.gson.annotations.SerializedName;
import unnamed.TextFormatter;

public class BaseRequestYTLService implements Parcelable {

    /**
     * Rebuilds only this base type; each subclass that adds fields declares its own CREATOR.
     */
    public static final Creator<BaseRequestYTLService> CREATOR = new Creator<BaseRequestYTLService>() {
        @Override
        public BaseRequestYTLService createFromParcel(Parcel in) {
            return new BaseRequestYTLService(in);
        }

        @Override
        public BaseRequestYTLService[] newArray(int size) {
            return new BaseRequestYTLService[size];
        }
    };

    @SerializedName("requestId")
    private String requestId;

    @SerializedName("locale")
    private String locale;

    @SerializedName("msisdn")
    private String msisdn;

    @SerializedName("sessionId")
    private String sessionId;

    /**
     * Defaults for requests built with the no-arg constructor; the Parcel constructor replaces
     * them with whatever was written.
     */
    @SerializedName("buildVersion")
    private String buildVersion = "2.0.533";

    @SerializedName("platformName")
    private String platformName = "ANDROID";

    @SerializedName("signatureValue")
    private String signatureValue;

    public BaseRequestYTLService() {}

    /**
     * Reads strings in the exact order writeToParcel writes them; reordering either side shifts
     * every field.
     */
    public BaseRequestYTLService(Parcel in) {
        requestId = in.readString();
        locale = in.readString();
        msisdn = in.readString();
        sessionId = in.readString();
        buildVersion = in.readString();
        platformName = in.readString();
        signatureValue = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBuildVersion() {
        return buildVersion;
    }

    public String getLocale() {
        return locale;
    }

    public String getMsisdn() {
        return msisdn;
    }


    public String getPlatformName() {
        return platformName;
    }

    public String getRequestId() {
        return requestId;
    }


    public String getSessionId() {
        return sessionId;
    }

    public void setBuildVersion(String buildVersion) {
        this.buildVersion = buildVersion;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    // Also signs the request with the CRC32 of request id + msisdn.
    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
        String toBeCrc = TextFormatter.appendAll(new StringBuilder(), requestId, msisdn);

        CRC32 crc = new CRC32();

        byte tmp[] = toBeCrc.getBytes(Charsets.UTF_8);
        crc.update(tmp);

        // CRC32 values run from 0 to 4294967295 and are stored as an unsigned decimal string.
        signatureValue = "" + crc.getValue();
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }


    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Subclass fields are appended after these seven strings.
        dest.writeString(requestId);
        dest.writeString(locale);
        dest.writeString(msisdn);
        dest.writeString(sessionId);
        dest.writeString(buildVersion);
        dest.writeString(platformName);
        dest.writeString(signatureValue);
    }
}
