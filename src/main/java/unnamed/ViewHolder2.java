package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds a LinearLayout container and a TextView label, both assigned after construction.
 */
public final class ViewHolder2 {
    public LinearLayout container;
    public TextView label;

    public ViewHolder2() {
    }
}
