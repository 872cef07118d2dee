/*
 * A view-binding holder shared by several layouts. id tells which layout built the object, root is
 * the inflated root view and content is one child view from it. getRoot casts root back to that
 * layout's root type by id. bind and inflate look up the required children by resource ID. When
 * one is missing they log its resource name and return null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.imageview.ShapeableImageView;

public final class LayoutBinding2 implements BindingContract {
    public final int id;
    public final View root;
    public final Object content;

    public LayoutBinding2(View view, Object obj, int i) {
        this.id = i;
        this.root = view;
        this.content = obj;
    }

    @Override
    public View getRoot() {
        // Each id must match the real class of root, or the cast throws ClassCastException. Ids 11
        // and above all fall to RelativeLayout: inflate uses 11 and gets a RelativeLayout, while
        // bind uses 1 and gets a LinearLayout.
        switch (this.id) {
            case 0:
                return (LinearLayout) this.root;
            case 1:
                return (LinearLayout) this.root;
            case 2:
                return (LinearLayout) this.root;
            case 3:
                return (ShapeableImageView) this.root;
            case 4:
                return (LinearLayout) this.root;
            case 5:
                return (LinearLayout) this.root;
            case 6:
                return (ConstraintLayout) this.root;
            case 7:
                return (ConstraintLayout) this.root;
            case 8:
                return (ConstraintLayout) this.root;
            case 9:
                return (PhotoView) this.root;
            case 10:
                return (ConstraintLayout) this.root;
            default:
                return (RelativeLayout) this.root;
        }
    }

    public static LayoutBinding2 bind(View view) {
        // Holds the ID that is reported if the lookup fails.
        int i = 2131363144;
        ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(view, 2131363144);
        if (progressBar == null) {
            ErrorLogger.log("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
            return null;
        }
        // The passed view must be a LinearLayout or this cast throws, which matches the
        // LinearLayout case for id 1 in getRoot.
        return new LayoutBinding2((LinearLayout) view, progressBar, 1);
    }

    public static LayoutBinding2 inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller decides where the root goes.
        View root = inflater.inflate(2131558951, null, false);
        // i is advanced before each lookup, so at the log line it names the first child that was
        // not found.
        int i = 2131362202;
        LinearLayout cardViewCloseBtnLay = (LinearLayout) ViewFinder.findChildViewById(root, 2131362202);
        if (cardViewCloseBtnLay != null) {
            i = 2131362660;
            AppCompatImageView cardViewCloseBtnUp = (AppCompatImageView) ViewFinder.findChildViewById(root, 2131362660);
            if (cardViewCloseBtnUp != null) {
                // The close-button layout and image are only checked for presence; the binding
                // keeps only the price text view as content.
                RelativeLayout relativeLayout = (RelativeLayout) root;
                int i2 = 2131364047;
                AppCompatTextView tvReminderPrice = (AppCompatTextView) ViewFinder.findChildViewById(root, 2131364047);
                if (tvReminderPrice != null) {
                    return new LayoutBinding2(relativeLayout, tvReminderPrice, 11);
                }
                // Makes the log name the price view when it is the one that is missing.
                i = i2;
            }
        }
        // Reached when any of the three lookups fails; the caller gets null rather than a partial
        // binding.
        ErrorLogger.log("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
        return null;
    }
}
