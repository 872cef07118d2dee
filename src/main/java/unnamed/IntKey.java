/*
 * Key whose equality depends only on the wrapped int, so two IntKey objects holding 7 are equal
 * and hash alike.
 */
package unnamed;

import com.google.android.gms.common.internal.Objects;

public final class IntKey {
    public final int value;

    public IntKey(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof IntKey) {
                IntKey other = (IntKey) obj;
                if (value == other.value && Objects.equal(null, null) && Objects.equal(null, null)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The fixed FALSE and two nulls add the same amount to every hash, so only value separates
        // keys.
        return Objects.hashCode(Integer.valueOf(value), Boolean.FALSE, null, null);
    }
}
