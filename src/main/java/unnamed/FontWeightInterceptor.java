/*
 * Wraps one font-weight adjustment as a StartupFlag value. Two instances are equal exactly when
 * their adjustments match, and hashCode is derived from the same int so it agrees with equals.
 */
package unnamed;

public final class FontWeightInterceptor implements StartupFlag {
    public final int fontWeightAdjustment;

    public FontWeightInterceptor(int fontWeightAdjustment) {
        this.fontWeightAdjustment = fontWeightAdjustment;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null argument fails the instanceof test and is unequal, as is any object of another
        // class, even one with the same adjustment.
        if (!(obj instanceof FontWeightInterceptor) || this.fontWeightAdjustment != ((FontWeightInterceptor) obj).fontWeightAdjustment) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.fontWeightAdjustment);
    }

    @Override
    public final String toString() {
        // The label starts with AndroidFontResolveInterceptor, not this class's name, so searching
        // output for the class name will not find it.
        StringBuilder sb = new StringBuilder("AndroidFontResolveInterceptor(fontWeightAdjustment=");
        return dw0.l(sb, this.fontWeightAdjustment, ')');
    }
}
