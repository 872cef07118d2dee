/*
 * Holds a slide offset function and a finite animation spec as a value type: two specs are equal
 * only when both parts are equal, and hashCode and toString are built from the same two parts.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SlideSpec {
    public final Function1 slideOffset;
    public final androidx.compose.animation.core.FiniteAnimationSpec animationSpec;

    public SlideSpec(androidx.compose.animation.core.FiniteAnimationSpec animationSpec, Function1 slideOffset) {
        this.slideOffset = slideOffset;
        this.animationSpec = animationSpec;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SlideSpec) {
                SlideSpec slideSpec = (SlideSpec) other;
                if (slideOffset.equals(slideSpec.slideOffset) && animationSpec.equals(slideSpec.animationSpec)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Multiplying the offset's hash by 31 before adding the spec's hash makes swapped parts
        // usually hash differently.
        int result = slideOffset.hashCode() * 31;
        return animationSpec.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "Slide(slideOffset=" + slideOffset + ", animationSpec=" + animationSpec + ")";
    }
}
