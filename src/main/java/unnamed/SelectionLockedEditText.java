/*
 * An EditText whose cursor is held at the end of the text: any other selection is replaced by a
 * collapsed one at the end.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public final class SelectionLockedEditText extends AppCompatEditText {

    @Override
    public final void onSelectionChanged(int selStart, int selEnd) {
        CharSequence text = getText();
        if (text != null) {
            // Any selection not collapsed at the end is moved there. The call that setSelection
            // triggers, with both ends at the end, passes this check and reaches super. Null text
            // is passed on unchanged.
            if (selStart != text.length() || selEnd != text.length()) {
                setSelection(text.length(), text.length());
                return;
            }
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    public SelectionLockedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
