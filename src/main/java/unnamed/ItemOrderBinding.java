package unnamed;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/** Binding of an order row included in LayoutBinding3's layout: its root, icon, container and two texts. */
public final class ItemOrderBinding {
    public final LinearLayout root;
    public final AppCompatImageView icon;
    public final LinearLayout container;
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;

    public ItemOrderBinding(LinearLayout root, AppCompatImageView icon, LinearLayout container, AppCompatTextView firstText,
            AppCompatTextView secondText) {
        this.root = root;
        this.icon = icon;
        this.container = container;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
