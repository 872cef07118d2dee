/*
 * Value object for a crash report, with twelve final fields set once by the constructor: version
 * and app identifiers, installation and authentication ids, a platform number, and optional
 * session, NDK payload and app exit details. toBuilder copies all fields into a
 * CrashReportBuilder, so a changed report can be made while this one stays fixed. equals and
 * hashCode cover the same twelve fields in the same order, treating six of them as nullable, so
 * equal reports always hash alike. toString lists every field.
 */
package unnamed;

public final class CrashReport extends CrashReportBase
{
    public final SourceProvider session;
    public final int platform;
    public final String sdkVersion;
    public final String gmpAppId;
    public final String installationUuid;
    public final String firebaseInstallationId;
    public final String firebaseAuthToken;
    public final String appQualitySessionId;
    public final String buildVersion;
    public final String displayVersion;
    public final NdkPayloadInfo ndkPayload;
    public final ExitInfoBase appExitInfo;
    
    /**
     * Stores the arguments as given, with no checks; sdkVersion, gmpAppId, installationUuid,
     * buildVersion and displayVersion must be non-null, because equals and hashCode call methods
     * on them directly.
     */
    public CrashReport(final String sdkVersion, final String gmpAppId, final int platform, final String installationUuid, final String firebaseInstallationId, final String firebaseAuthToken, final String appQualitySessionId, final String buildVersion, final String displayVersion, final SourceProvider session, final NdkPayloadInfo ndkPayload, final ExitInfoBase appExitInfo) {
        super();
        this.sdkVersion = sdkVersion;
        this.gmpAppId = gmpAppId;
        this.platform = platform;
        this.installationUuid = installationUuid;
        this.firebaseInstallationId = firebaseInstallationId;
        this.firebaseAuthToken = firebaseAuthToken;
        this.appQualitySessionId = appQualitySessionId;
        this.buildVersion = buildVersion;
        this.displayVersion = displayVersion;
        this.session = session;
        this.ndkPayload = ndkPayload;
        this.appExitInfo = appExitInfo;
    }
    
    /**
     * Each builder field gets the same reference, so the session, ndkPayload and appExitInfo
     * objects are shared with this report, not copied; setFlags is set to 1 before the builder is
     * returned.
     */
    public final CrashReportBuilder toBuilder() {
        final CrashReportBuilder builder = new CrashReportBuilder();
        builder.sdkVersion = this.sdkVersion;
        builder.gmpAppId = this.gmpAppId;
        builder.platform = this.platform;
        builder.installationUuid = this.installationUuid;
        builder.firebaseInstallationId = this.firebaseInstallationId;
        builder.firebaseAuthToken = this.firebaseAuthToken;
        builder.appQualitySessionId = this.appQualitySessionId;
        builder.buildVersion = this.buildVersion;
        builder.displayVersion = this.displayVersion;
        builder.session = this.session;
        builder.ndkPayload = this.ndkPayload;
        builder.appExitInfo = this.appExitInfo;
        builder.setFlags = 1;
        return builder;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof CrashReportBase) {
            final CrashReport other = (CrashReport)o;
            // The five always-present text fields and platform are compared directly;
            // firebaseInstallationId, firebaseAuthToken, appQualitySessionId, session and
            // ndkPayload match when both sides are null or when equals holds.
            if (this.sdkVersion.equals(other.sdkVersion) && this.gmpAppId.equals(other.gmpAppId) && this.platform == other.platform && this.installationUuid.equals(other.installationUuid) && ((this.firebaseInstallationId != null) ? this.firebaseInstallationId.equals(other.firebaseInstallationId) : (other.firebaseInstallationId == null)) && ((this.firebaseAuthToken != null) ? this.firebaseAuthToken.equals(other.firebaseAuthToken) : (other.firebaseAuthToken == null)) && ((this.appQualitySessionId != null) ? this.appQualitySessionId.equals(other.appQualitySessionId) : (other.appQualitySessionId == null)) && this.buildVersion.equals(other.buildVersion) && this.displayVersion.equals(other.displayVersion) && ((this.session != null) ? this.session.equals(other.session) : (other.session == null)) && ((this.ndkPayload != null) ? this.ndkPayload.equals(other.ndkPayload) : (other.ndkPayload == null))) {
                // appExitInfo is checked last under the same null rule: both null, or this one
                // equal to the other.
                if (this.appExitInfo == null) {
                    if (other.appExitInfo == null) {
                        return true;
                    }
                }
                else if (this.appExitInfo.equals(other.appExitInfo))
                    return true;
            }
            // Reached when any earlier field differs.
            return false;
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        // Starts from sdkVersion's hash XOR 1000003, then, for each field in equals order,
        // multiplies by 1000003 and XORs in the next field's hash; platform enters as its plain
        // int value.
        int hashCode = ((((this.sdkVersion.hashCode() ^ 1000003) * 1000003 ^ this.gmpAppId.hashCode()) * 1000003 ^ this.platform) * 1000003 ^ this.installationUuid.hashCode()) * 1000003;
        final String firebaseInstallationId = this.firebaseInstallationId;
        // A null field adds 0, which keeps hashCode consistent with equals, since equals treats
        // two nulls as equal.
        hashCode = (hashCode ^ (firebaseInstallationId == null ? 0 : firebaseInstallationId.hashCode())) * 1000003;
        final String firebaseAuthToken = this.firebaseAuthToken;
        hashCode = (hashCode ^ (firebaseAuthToken == null ? 0 : firebaseAuthToken.hashCode())) * 1000003;
        final String appQualitySessionId = this.appQualitySessionId;
        hashCode = (((hashCode ^ (appQualitySessionId == null ? 0 : appQualitySessionId.hashCode())) * 1000003 ^ this.buildVersion.hashCode()) * 1000003 ^ this.displayVersion.hashCode()) * 1000003;
        final SourceProvider session = this.session;
        hashCode = (hashCode ^ (session == null ? 0 : session.hashCode())) * 1000003;
        final NdkPayloadInfo ndkPayload = this.ndkPayload;
        hashCode = (hashCode ^ (ndkPayload == null ? 0 : ndkPayload.hashCode())) * 1000003;
        final ExitInfoBase appExitInfo = this.appExitInfo;
        // The last field is XORed in without a trailing multiply, which ends the chain.
        return hashCode ^ (appExitInfo != null ? appExitInfo.hashCode() : 0);
    }
    
    @Override
    public final String toString() {
        // The output names the class CrashlyticsReport and labels the firebaseAuthToken field as
        // firebaseAuthenticationToken.
        return "CrashlyticsReport{sdkVersion=" + this.sdkVersion + ", gmpAppId=" + this.gmpAppId + ", platform=" + this.platform + ", installationUuid=" + this.installationUuid + ", firebaseInstallationId=" + this.firebaseInstallationId + ", firebaseAuthenticationToken=" + this.firebaseAuthToken + ", appQualitySessionId=" + this.appQualitySessionId + ", buildVersion=" + this.buildVersion + ", displayVersion=" + this.displayVersion + ", session=" + this.session + ", ndkPayload=" + this.ndkPayload + ", appExitInfo=" + this.appExitInfo + "}";
    }
}
