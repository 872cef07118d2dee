/*
 * Holds the already-found views of one message row together with a kind number. It finds nothing
 * itself, so whoever builds it must pass views from the same inflated row.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** A message row's content: selection box, card, unread mark, and its date, details and title. */
public final class ViewGroupBinding {
    /**
     * Stored unchanged and read by nothing in this class; the caller gives it its meaning.
     */
    public final int kind;
    public final LinearLayout root;
    public final AppCompatCheckBox checkBox;
    public final ConstraintLayout cardLayout;
    public final AppCompatImageView readIndicator;
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;
    public final AppCompatTextView thirdText;

    /**
     * Every argument is assigned as given, with no null check, so a missing view only shows up
     * when a caller touches its field.
     */
    public ViewGroupBinding(LinearLayout root, AppCompatCheckBox checkBox, ConstraintLayout cardLayout,
                            AppCompatImageView readIndicator, AppCompatTextView firstText,
                            AppCompatTextView secondText, AppCompatTextView thirdText, int kind) {
        this.kind = kind;
        this.root = root;
        this.checkBox = checkBox;
        this.cardLayout = cardLayout;
        this.readIndicator = readIndicator;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
}
