/*
 * Stateless singleton marker: any two EncryptionFailure instances are equal, share one fixed hash
 * code and print as the class name.
 */
package unnamed;

public final class EncryptionFailure extends SharedUtils {
    public static final EncryptionFailure INSTANCE = new EncryptionFailure();

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EncryptionFailure)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return 574025025;
    }

    @Override
    public final String toString() {
        return "EncryptionFailure";
    }
}
