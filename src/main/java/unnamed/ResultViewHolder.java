/*
 * Holder for a result row's title text view and its container layout.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class ResultViewHolder {
    public TextView titleView;
    public LinearLayout container;
}
