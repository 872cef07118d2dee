/*
 * Reads and writes one float property of a View, chosen by propertyId: 0 is alpha, 1 scaleX, 2
 * scaleY, 3 rotation, 4 rotationX, and any other value rotationY. The getter and setter share this
 * mapping, so a change to one switch must also be made in the other.
 */
package unnamed;

import android.view.View;

public final class ViewAlphaScaleRotationProperty extends SharedUtils {
    /**
     * Out-of-range ids, negatives included, fall to the rotationY default rather than failing.
     */
    public final int propertyId;

    public ViewAlphaScaleRotationProperty(int propertyId) {
        this.propertyId = propertyId;
    }

    @Override
    public final float getFloatValue(Object target) {
        switch (this.propertyId) {
            case 0:
                return ((View) target).getAlpha();
            case 1:
                return ((View) target).getScaleX();
            case 2:
                return ((View) target).getScaleY();
            case 3:
                return ((View) target).getRotation();
            case 4:
                return ((View) target).getRotationX();
            default:
                return ((View) target).getRotationY();
        }
    }

    @Override
    public final void setFloatValue(Object target, float value) {
        switch (this.propertyId) {
            case 0:
                ((View) target).setAlpha(value);
                return;
            case 1:
                ((View) target).setScaleX(value);
                return;
            case 2:
                ((View) target).setScaleY(value);
                return;
            case 3:
                ((View) target).setRotation(value);
                return;
            case 4:
                ((View) target).setRotationX(value);
                return;
            default:
                ((View) target).setRotationY(value);
                return;
        }
    }
}
