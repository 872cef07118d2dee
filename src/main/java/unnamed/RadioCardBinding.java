/*
 * Bundles the views of a selectable card under a LinearLayout root, which getRoot returns. The
 * card is a MaterialCardView holding a radio button and a label, and the variant number is stored
 * as given alongside them.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;

public final class RadioCardBinding implements BindingContract {
    public final int variant;
    public final MaterialCardView card;
    public final AppCompatTextView label;
    public final AppCompatRadioButton radioButton;
    public final LinearLayout root;

    public RadioCardBinding(LinearLayout root, MaterialCardView card,
                            AppCompatRadioButton radioButton, AppCompatTextView label, int variant) {

        this.variant = variant;
        this.root = root;
        this.card = card;
        this.radioButton = radioButton;
        this.label = label;
    }

    @Override
    public View getRoot() {

        return root;
    }
}
