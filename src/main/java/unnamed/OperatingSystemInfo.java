/*
 * Immutable value holding platform, version, build version and a jailbroken flag, with equality,
 * hashing and text built from all four fields.
 */
package unnamed;

public final class OperatingSystemInfo extends DataValue {
    public final int platform;
    public final String version;
    public final String buildVersion;
    public final boolean jailbroken;

    /**
     * The constructor takes version before platform, unlike the field order, so callers must pass
     * arguments in this order.
     */
    public OperatingSystemInfo(String version, int platform, String buildVersion, boolean jailbroken) {
        this.platform = platform;
        this.version = version;
        this.buildVersion = buildVersion;
        this.jailbroken = jailbroken;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof DataValue) {
            OperatingSystemInfo operatingSystemInfo = (OperatingSystemInfo) ((DataValue) obj);
            // The strings are compared with equals, so a null version or buildVersion throws
            // NullPointerException here and in hashCode.
            if (this.platform == operatingSystemInfo.platform && this.version.equals(operatingSystemInfo.version) && this.buildVersion.equals(operatingSystemInfo.buildVersion) && this.jailbroken == operatingSystemInfo.jailbroken) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is XORed in and then multiplied by 1000003; the flag contributes 1231 or
        // 1237, the values Boolean.hashCode uses.
        return ((((((this.platform ^ 1000003) * 1000003) ^ this.version.hashCode()) * 1000003) ^ this.buildVersion.hashCode()) * 1000003) ^ (this.jailbroken ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("OperatingSystem{platform=");
        sb.append(this.platform);
        sb.append(", version=");
        sb.append(this.version);
        sb.append(", buildVersion=");
        sb.append(this.buildVersion);
        sb.append(", jailbroken=");
        return AnalyticsHelper.appendBooleanAndClose(sb, this.jailbroken, "}");
    }
}
