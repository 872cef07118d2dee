/*
 * Mutable holder for a single TextView reference, which stays null until assigned.
 */
package unnamed;

import android.widget.TextView;

public final class TextViewHolder {
    public TextView textView;
}
