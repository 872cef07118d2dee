/*
 * Immutable value that wraps one Android autofill type int. Two instances are equal and hash alike
 * exactly when their ints match.
 */
package unnamed;

public final class AndroidContentDataType {

    public final int androidAutofillType;

    public AndroidContentDataType(int androidAutofillType) {
        this.androidAutofillType = androidAutofillType;
    }

    @Override
    public final boolean equals(Object other) {
        // The class is final, so instanceof matches only this type. Null and objects of any other
        // type give false.
        if (other instanceof AndroidContentDataType) {
            return this.androidAutofillType == ((AndroidContentDataType) other).androidAutofillType;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.androidAutofillType);
    }

    @Override
    public final String toString() {
        return "AndroidContentDataType(androidAutofillType=" + this.androidAutofillType + ')';
    }
}
