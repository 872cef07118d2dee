/*
 * One force-update entry from the configuration reply, pairing an application version with a
 * device type, an operating system and an operating system version. All four fields are strings
 * with no default, so any key missing from the JSON leaves null. Unlike most response types here,
 * neither the class nor its accessors are final, so it can be subclassed and its getters
 * overridden.
 */
package my.yes.myyes4g.webservices.response.wrapper.getconfigurationdetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForceUpdateDetail {
    /**
     * May be null when applicationVersion is missing, so compare it with a null check or by
     * calling equals on the caller's own non-null value.
     */
    @Expose
    @SerializedName("applicationVersion")
    private String applicationVersion;
    @Expose
    @SerializedName("deviceType")
    private String deviceType;
    @Expose
    @SerializedName("operatingSystem")
    private String operatingSystem;
    @Expose
    @SerializedName("operatingSystemVersion")
    private String operatingSystemVersion;

    public String getApplicationVersion() {
        return this.applicationVersion;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getOperatingSystem() {
        return this.operatingSystem;
    }

    public String getOperatingSystemVersion() {
        return this.operatingSystemVersion;
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    public void setOperatingSystemVersion(String operatingSystemVersion) {
        this.operatingSystemVersion = operatingSystemVersion;
    }
}
