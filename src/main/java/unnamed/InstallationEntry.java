/*
 * Immutable value holding one installation's id, registration status, auth and refresh tokens,
 * expiry, token creation time and error text, with field-by-field equality and conversion to a
 * mutable CrashFileStore.
 */
package unnamed;

import com.google.firebase.installations.local.PersistedInstallation;

/**
 * Represents a Firebase Installations System (FIS) entry that can be persisted on devices.
 */
public final class InstallationEntry {

  public final String firebaseInstallationId;
  public final PersistedInstallation.RegistrationStatus registrationStatus;
  public final String authToken;
  public final String refreshToken;
  public final long expiresInSecs;
  public final long tokenCreationEpochInSecs;
  public final String fisError;

  public InstallationEntry(String firebaseInstallationId, PersistedInstallation.RegistrationStatus registrationStatus,
      String authToken, String refreshToken, long expiresInSecs, long tokenCreationEpochInSecs, String fisError) {
    this.firebaseInstallationId = firebaseInstallationId;
    this.registrationStatus = registrationStatus;
    this.authToken = authToken;
    this.refreshToken = refreshToken;
    this.expiresInSecs = expiresInSecs;
    this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
    this.fisError = fisError;
  }

  /**
   * Copies the seven fields in declaration order into a new CrashFileStore: appId, rootDir,
   * sessionDir, openSessionsDir, reportsDir, priorityReportsDir and nativeReportsDir. Changing
   * that object leaves this entry untouched, since every field here is final.
   */
  public final CrashFileStore toBuilder() {
    CrashFileStore builder = new CrashFileStore();
    builder.appId = firebaseInstallationId;
    builder.rootDir = registrationStatus;
    builder.sessionDir = authToken;
    builder.openSessionsDir = refreshToken;
    builder.reportsDir = expiresInSecs;
    builder.priorityReportsDir = tokenCreationEpochInSecs;
    builder.nativeReportsDir = fisError;
    return builder;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof InstallationEntry) {
      InstallationEntry other = (InstallationEntry) o;
      // The four String fields treat two nulls as equal. registrationStatus is dereferenced
      // directly, so equals and hashCode require it to be non-null.
      if ((firebaseInstallationId == null ? other.firebaseInstallationId == null : firebaseInstallationId.equals(other.firebaseInstallationId))
          && registrationStatus.equals(other.registrationStatus)
          && (authToken == null ? other.authToken == null : authToken.equals(other.authToken))
          && (refreshToken == null ? other.refreshToken == null : refreshToken.equals(other.refreshToken))
          && expiresInSecs == other.expiresInSecs
          && tokenCreationEpochInSecs == other.tokenCreationEpochInSecs
          && (fisError == null ? other.fisError == null : fisError.equals(other.fisError))) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // The seed 0xf4243 equals the multiplier 1000003. Each field is XORed in and then multiplied,
    // in the same order and over the same fields as equals, so equal entries hash alike.
    int h = (((firebaseInstallationId == null ? 0 : firebaseInstallationId.hashCode()) ^ 0xf4243) * 1000003
        ^ registrationStatus.hashCode()) * 1000003;
    h = (h ^ (authToken == null ? 0 : authToken.hashCode())) * 1000003;
    h = (h ^ (refreshToken == null ? 0 : refreshToken.hashCode())) * 1000003;
    // Each long is folded by XORing its high and low halves. For example, expiresInSecs 3600 has
    // zero high bits and so contributes 3600.
    return ((h ^ (int) (expiresInSecs ^ expiresInSecs >>> 32)) * 1000003
        ^ (int) (tokenCreationEpochInSecs ^ tokenCreationEpochInSecs >>> 32)) * 1000003
        ^ (fisError != null ? fisError.hashCode() : 0);
  }

  @Override
  public final String toString() {
    // Prints every field, including both tokens in full, under the PersistedInstallationEntry
    // label.
    return new StringBuilder("PersistedInstallationEntry{firebaseInstallationId=")
        .append(firebaseInstallationId)
        .append(", registrationStatus=").append(registrationStatus)
        .append(", authToken=").append(authToken)
        .append(", refreshToken=").append(refreshToken)
        .append(", expiresInSecs=").append(expiresInSecs)
        .append(", tokenCreationEpochInSecs=").append(tokenCreationEpochInSecs)
        .append(", fisError=").append(fisError).append("}").toString();
  }

}
