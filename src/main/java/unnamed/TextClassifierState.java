/*
 * Holds a TextView and a TextClassifier as two mutable fields.
 */
package unnamed;

import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

public final class TextClassifierState {

    public TextView textView;

    public TextClassifier textClassifier;
}
