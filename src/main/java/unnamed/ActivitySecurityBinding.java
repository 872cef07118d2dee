/*
 * Holds the security screen's views for the activity that shows them. The constructor fills each
 * final field once, so the same view objects stay in place for the binding's life. getRoot returns
 * the outer LinearLayout, which lets code that only knows BindingContract attach the screen.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

/**
 * View binding for activity_security: the lock image, the switch, the toolbar, the heading, the
 * state text under it and the device lock status.
 */
public final class ActivitySecurityBinding implements BindingContract {
    public final LinearLayout rootLayout;
    public final AppCompatImageView imageView;
    public final SwitchCompat toggle;
    /**
     * The toolbar's own binding, kept nested, so its views are reached through rowBinding.
     */
    public final HeaderBinding rowBinding;
    public final AppCompatTextView titleText;
    public final AppCompatTextView descriptionText;
    public final AppCompatTextView statusText;

    public ActivitySecurityBinding(LinearLayout rootLayout, AppCompatImageView imageView, SwitchCompat toggle,
            HeaderBinding rowBinding, AppCompatTextView titleText, AppCompatTextView descriptionText,
            AppCompatTextView statusText) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.toggle = toggle;
        this.rowBinding = rowBinding;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.statusText = statusText;
    }

    /**
     * Returns the LinearLayout passed in as rootLayout, not a new view.
     */
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
