package unnamed;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of a step row: its icon, its number or title, and its text.
 */
public final class EtcStepItemBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView stepIcon;
    public final AppCompatTextView stepNumber;
    public final AppCompatTextView stepDetail;
    public final int type;

    public EtcStepItemBinding(ConstraintLayout root, AppCompatImageView stepIcon, AppCompatTextView stepNumber, AppCompatTextView stepDetail, int type) {
        this.root = root;
        this.stepIcon = stepIcon;
        this.stepNumber = stepNumber;
        this.stepDetail = stepDetail;
        this.type = type;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
