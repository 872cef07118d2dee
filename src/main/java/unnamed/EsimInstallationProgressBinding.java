/*
 * Inflates the eSIM installation screen's layout and looks up each of its views once, keeping them
 * in final fields. The constructor is private, so inflate is the only way to get an instance. It
 * inflates without a parent and casts the layout's root to CoordinatorLayout. The header row's
 * views sit in Summary, looked up inside the included row rather than across the whole screen.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import my.yes.myyes4g.R;

/**
 * View binding of the eSIM installation screen's layout (activity_esim_installation_progress).
 */
public final class EsimInstallationProgressBinding {
    public final CoordinatorLayout root;
    /**
     * The same object as root, kept under a second name.
     */
    public final CoordinatorLayout rootCoordinator;
    public final Summary includedSummary;
    public final View backdropView;
    public final LinearLayout loadingContainer;
    public final ProgressBar progressIndicator;
    public final TextView messageText;
    public final TextView resendButton;
    public final LinearLayout successContainer;
    public final TextView titleText;
    public final LinearLayout emailContainer;
    public final AppCompatEditText emailInput;
    public final AppCompatTextView actionButton;
    public final LinearLayout warningContainer;
    public final AppCompatTextView confirmButton;

    /** The screen's header row. */
    public static final class Summary {
        public final View textB;
        public final ImageView radio;
        public final TextView textE;
        public final TextView textD;

        /**
         * Searches only within the view it is given, so it must receive the included row, not the
         * screen's root.
         */
        Summary(View root) {
            textB = root.findViewById(R.id.textB);
            radio = root.findViewById(R.id.radio);
            textE = root.findViewById(R.id.textE);
            textD = root.findViewById(R.id.textD);
        }
    }

    private EsimInstallationProgressBinding(CoordinatorLayout root) {
        this.root = root;
        this.rootCoordinator = root;
        // If this lookup returns null because the layout has no includedSummary, the Summary
        // constructor throws NullPointerException.
        includedSummary = new Summary(root.findViewById(R.id.includedSummary));
        backdropView = root.findViewById(R.id.backdropView);
        loadingContainer = root.findViewById(R.id.loadingContainer);
        progressIndicator = root.findViewById(R.id.progressIndicator);
        messageText = root.findViewById(R.id.messageText);
        resendButton = root.findViewById(R.id.resendButton);
        successContainer = root.findViewById(R.id.successContainer);
        titleText = root.findViewById(R.id.titleText);
        emailContainer = root.findViewById(R.id.emailContainer);
        emailInput = root.findViewById(R.id.emailInput);
        actionButton = root.findViewById(R.id.actionButton);
        warningContainer = root.findViewById(R.id.warningContainer);
        confirmButton = root.findViewById(R.id.confirmButton);
    }

    public CoordinatorLayout getRoot() {
        return root;
    }

    public static EsimInstallationProgressBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and attachToRoot false, so the returned root is not yet in any
        // view hierarchy.
        return new EsimInstallationProgressBinding((CoordinatorLayout) inflater.inflate(R.layout.activity_esim_installation_progress, null, false));
    }
}
