/*
 * Extends the inset wrapper with display-cutout support. The platform cutout is wrapped for
 * callers, and consuming it yields a new compat object built from the consumed platform insets.
 * Equality compares platform and root insets and checks overridden insets with
 * isDisplayCutoutEmptyCompatible.
 */
package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

public class WindowInsetsApi28 extends WindowInsetsImplApi20 {
    public WindowInsetsApi28(InsetsCompat insetsCompat, WindowInsets windowInsets) {
        super(insetsCompat, windowInsets);
    }

    public WindowInsetsApi28(InsetsCompat insetsCompat, WindowInsetsApi28 windowInsetsImpl) {
        super(insetsCompat, windowInsetsImpl);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WindowInsetsApi28)) {
            return false;
        }
        WindowInsetsApi28 other = (WindowInsetsApi28) obj;
        return Objects.equals(this.platformInsets, other.platformInsets) && Objects.equals(this.rootInsets, other.rootInsets) && WindowInsetsCompatImplApi16.isDisplayCutoutEmptyCompatible(this.overriddenInsets, other.overriddenInsets);
    }

    @Override
    public DisplayCutoutCompat getDisplayCutout() {
        DisplayCutout displayCutout = this.platformInsets.getDisplayCutout();
        // No platform cutout gives null rather than an empty wrapper.
        if (displayCutout == null) {
            return null;
        }
        return new DisplayCutoutCompat(displayCutout);
    }

    @Override
    public int hashCode() {
        // Hashing only the platform insets stays consistent with equals, since equal objects
        // always have equal platform insets.
        return this.platformInsets.hashCode();
    }

    @Override
    public InsetsCompat consumeDisplayCutout() {
        WindowInsets consumeDisplayCutout = this.platformInsets.consumeDisplayCutout();
        return InsetsCompat.toWindowInsetsCompat(null, consumeDisplayCutout);
    }
}
