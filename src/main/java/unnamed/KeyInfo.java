package unnamed;

import java.util.Objects;

/**
 * Immutable description of a key by status, numeric id, type and prefix, with equality, hashing
 * and text built from all four.
 */
public final class KeyInfo {
    public final ClosedMarker status;
    public final int keyId;
    public final String keyType;
    public final String keyPrefix;

    public KeyInfo(ClosedMarker closedMarker, int i2, String str, String str2) {
        this.status = closedMarker;
        this.keyId = i2;
        this.keyType = str;
        this.keyPrefix = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof KeyInfo) {
            KeyInfo keyInfo = (KeyInfo) obj;
            // status is compared by reference; keyType and keyPrefix are compared with equals, so
            // a null keyType or keyPrefix on this instance throws NullPointerException.
            if (this.status == keyInfo.status && this.keyId == keyInfo.keyId && this.keyType.equals(keyInfo.keyType) && this.keyPrefix.equals(keyInfo.keyPrefix)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same four fields that equals compares, with keyId boxed.
        return Objects.hash(this.status, Integer.valueOf(this.keyId), this.keyType, this.keyPrefix);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("(status=");
        sb.append(this.status);
        sb.append(", keyId=");
        sb.append(this.keyId);
        sb.append(", keyType='");
        return dw0.n(sb, this.keyType, "', keyPrefix='", this.keyPrefix, "')");
    }
}
