/*
 * Returns the text classifier from the TextView's context, or TextClassifier.NO_OP when no
 * TextClassificationManager is available.
 */
package unnamed;

import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

public abstract class TextClassifierUtil {
    public static TextClassifier getTextClassifier(TextView textView) {
        TextClassificationManager textClassificationManager = textView.getContext().getSystemService(TextClassificationManager.class);
        if (textClassificationManager != null) {
            return textClassificationManager.getTextClassifier();
        }
        // Because NO_OP is returned here, callers never receive null.
        return TextClassifier.NO_OP;
    }
}
