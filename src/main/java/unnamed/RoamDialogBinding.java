/*
 * Inflates the roaming offline dialog layout and keeps its root and three buttons, so the caller
 * can attach listeners and show the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;

import my.yes.myyes4g.R;

/**
 * View binding of dialog_roam.xml, the roaming activation screen's offline dialog: try again, continue offline, or
 * leave the screen.
 */
public final class RoamDialogBinding {
    public final LinearLayout root;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final MaterialButton tertiaryButton;

    private RoamDialogBinding(LinearLayout root, MaterialButton primaryButton, MaterialButton secondaryButton,
            MaterialButton tertiaryButton) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
    }

    public static RoamDialogBinding inflate(LayoutInflater inflater) {
        // No parent is given and attachToRoot is false, so the view comes back detached and the
        // caller must place it, for example as a dialog's content.
        View root = inflater.inflate(R.layout.dialog_roam, null, false);
        // Primary maps to btnRoamRetry, secondary to btnRoamStay and tertiary to btnRoamLeave.
        return new RoamDialogBinding((LinearLayout) root, root.findViewById(R.id.btnRoamRetry),
                root.findViewById(R.id.btnRoamStay), root.findViewById(R.id.btnRoamLeave));
    }
}
