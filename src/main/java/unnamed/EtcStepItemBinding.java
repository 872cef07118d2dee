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

    /** A step row of the early termination charges screens (the eSIM guide's step layout: icon, number, text). */
    public static EtcStepItemBinding inflate(android.view.LayoutInflater inflater) {
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(2131558775, null, false);
        return new EtcStepItemBinding(root, root.findViewById(2131362807), root.findViewById(2131364163),
                root.findViewById(2131364165), 0);
    }
}
