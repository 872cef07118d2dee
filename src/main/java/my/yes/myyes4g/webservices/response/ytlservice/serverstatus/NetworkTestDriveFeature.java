/*
 * Decodes a feature setting with Gson from the two keys ntd_enabled and ntd_min_version_android.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class NetworkTestDriveFeature {

    public static final int $stable = 8;

    /**
     * Starts as "", so a missing key reads back as empty; the version stays as text.
     */
    @SerializedName("ntd_min_version_android")
    @Expose
    private String ntdMinVersionAndroid = "";

    /**
     * As a primitive boolean it stays false when the key is absent or null.
     */
    @SerializedName("ntd_enabled")
    @Expose
    private boolean ntdEnabled;

    public final boolean getNtdEnabled() {
        return this.ntdEnabled;
    }

    public final String getNtdMinVersionAndroid() {
        return this.ntdMinVersionAndroid;
    }

    public final void setNtdEnabled(boolean ntdEnabled) {
        this.ntdEnabled = ntdEnabled;
    }

    public final void setNtdMinVersionAndroid(String ntdMinVersionAndroid) {
        this.ntdMinVersionAndroid = ntdMinVersionAndroid;
    }
}
