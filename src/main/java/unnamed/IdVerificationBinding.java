/*
 * Holds the port-in ID verification screen's views as public final fields that the constructor
 * fills once. It neither inflates nor finds any view itself, so the caller must supply each view
 * already found.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * The port-in ID verification screen's binding (activity_mnp_id_verification.xml): the ID's picture and instructions,
 * the capture and close buttons, the status panel that replaces the form after a final refusal, and the toolbar.
 */
public final class IdVerificationBinding {
    public final LinearLayout root;
    public final LinearLayout itemsContainer;
    public final CoordinatorLayout rootCoordinator;
    public final LinearLayout closeButton;
    public final LinearLayout captureButton;
    public final AppCompatImageView idImage;
    public final CardView helpCard;
    public final AppCompatImageView statusIcon;
    public final LinearLayout statusContainer;
    public final LinearLayout formContainer;
    public final LinearLayout secondaryButton;
    /**
     * headerRow is the toolbar's own binding, so the toolbar's views are reached through it rather
     * than through fields here.
     */
    public final ToolbarBinding headerRow;
    public final AppCompatTextView instructionsMessage;
    public final AppCompatTextView headerSubtitle;
    public final AppCompatTextView statusMessage;

    /**
     * Seven parameters are LinearLayouts and three are AppCompatTextViews, so swapping two of the
     * same type still compiles and silently binds the wrong view. Callers must keep the declared
     * order.
     */
    public IdVerificationBinding(LinearLayout root, LinearLayout itemsContainer, CoordinatorLayout rootCoordinator,
            LinearLayout closeButton, LinearLayout captureButton, AppCompatImageView idImage, CardView helpCard,
            AppCompatImageView statusIcon, LinearLayout statusContainer, LinearLayout formContainer,
            LinearLayout secondaryButton, ToolbarBinding headerRow, AppCompatTextView instructionsMessage,
            AppCompatTextView headerSubtitle, AppCompatTextView statusMessage) {
        this.root = root;
        this.itemsContainer = itemsContainer;
        this.rootCoordinator = rootCoordinator;
        this.closeButton = closeButton;
        this.captureButton = captureButton;
        this.idImage = idImage;
        this.helpCard = helpCard;
        this.statusIcon = statusIcon;
        this.statusContainer = statusContainer;
        this.formContainer = formContainer;
        this.secondaryButton = secondaryButton;
        this.headerRow = headerRow;
        this.instructionsMessage = instructionsMessage;
        this.headerSubtitle = headerSubtitle;
        this.statusMessage = statusMessage;
    }
}
