package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * View binding for item_indicator: one dot of a page indicator. variant is the binding's layout
 * variant (4 for the indicator row).
 */
public final class ImageRowBinding implements BindingContract {
    public final LinearLayout rootLayout;
    public final AppCompatImageView imageView;
    public final int variant;

    public ImageRowBinding(LinearLayout rootLayout, AppCompatImageView imageView, int variant) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.variant = variant;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
