package my.yes.myyes4g.webservices.response.wrapper.getconfigurationdetails;

import P5.a_2;
import P5.c_2;

/**
 * This class and its methods are not final, so subclasses can override any getter.
 */
public class ForceUpdateDetail {
    @a_2
    @c_2("applicationVersion")
    private String applicationVersion;
    @a_2
    @c_2("deviceType")
    private String deviceType;
    @a_2
    @c_2("operatingSystem")
    private String operatingSystem;
    @a_2
    @c_2("operatingSystemVersion")
    private String operatingSystemVersion;

    /**
     * Versions are strings and all fields start null. Comparing them as text puts "10.0" before
     * "9.0", so parse each part before comparing.
     */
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
