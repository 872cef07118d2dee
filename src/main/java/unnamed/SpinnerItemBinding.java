/*
 * Binds the views of the inflated month-statement dialog layout to final fields. inflate looks up
 * each required child in a fixed order and builds the binding only if all five exist. Otherwise it
 * logs the resource name of the first id it could not find and returns null, so callers must check
 * the result before use.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import my.yes.myyes4g.R;

/**
 * View binding for dialog_ebill_month_year, the e-bills' month statement dialog: the month spinner,
 * close, download and cancel. container is the download button again and label its text.
 */
public final class SpinnerItemBinding implements BindingContract {
    public final LinearLayout rootLayout;
    public final Spinner spinnerYear;
    public final AppCompatImageView ivClose;
    public final LinearLayout btnDownload;
    public final AppCompatTextView btnCancel;
    public final LinearLayout container;
    public final AppCompatTextView label;

    public SpinnerItemBinding(LinearLayout root, Spinner spinnerYear, AppCompatImageView ivClose,
            LinearLayout btnDownload, AppCompatTextView btnCancel, AppCompatTextView label) {
        this.rootLayout = root;
        this.spinnerYear = spinnerYear;
        this.ivClose = ivClose;
        this.btnDownload = btnDownload;
        this.btnCancel = btnCancel;
        // Both fields hold the same LinearLayout object, so a listener or visibility set through
        // one is seen through the other.
        this.container = btnDownload;
        this.label = label;
    }

    public static SpinnerItemBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the layout's root view comes back unattached,
        // and the caller places it.
        View view = inflater.inflate(R.layout.dialog_ebill_month_year, null, false);
        // missingId always holds the id about to be looked up, so when a lookup returns null the
        // log names exactly that view. Views later in the chain are not checked.
        int missingId = R.id.spinnerYear;
        Spinner spinnerYear = (Spinner) ViewFinder.findChildViewById(view, R.id.spinnerYear);
        if (spinnerYear != null) {
            missingId = R.id.ivClose;
            AppCompatImageView ivClose = (AppCompatImageView) ViewFinder.findChildViewById(view, R.id.ivClose);
            if (ivClose != null) {
                missingId = R.id.btnDownload;
                LinearLayout btnDownload = (LinearLayout) ViewFinder.findChildViewById(view, R.id.btnDownload);
                if (btnDownload != null) {
                    missingId = R.id.btnCancel;
                    AppCompatTextView btnCancel = (AppCompatTextView) ViewFinder.findChildViewById(view, R.id.btnCancel);
                    if (btnCancel != null) {
                        missingId = R.id.tvDownloadLabel;
                        AppCompatTextView label = (AppCompatTextView) ViewFinder.findChildViewById(view, R.id.tvDownloadLabel);
                        if (label != null) {
                            // The layout's top view must be a LinearLayout, or this cast throws
                            // ClassCastException.
                            return new SpinnerItemBinding((LinearLayout) view, spinnerYear, ivClose, btnDownload, btnCancel, label);
                        }
                    }
                }
            }
        }
        ErrorLogger.log("Missing required view with ID: " + view.getResources().getResourceName(missingId));
        // Returning null rather than throwing means a caller that skips the check fails later with
        // a NullPointerException.
        return null;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
