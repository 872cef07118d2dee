/*
 * Inflates the success layout and looks up each of its views once, keeping them in final fields
 * for the screen to fill. inflate is the only way to build this class, since the constructor is
 * private. It inflates with no parent and without attaching, so the caller must set root as its
 * content itself. The constructor then runs findViewById on root for each field and hands the
 * toolbar's view to RowViewBinding.bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import my.yes.myyes4g.R;

/** The supplementary line's success screen (activity_supplementary_line_success): the order, the plan, the address. */
public final class SupplementaryLineSuccessBinding {
    public final LinearLayout root;
    public final RowViewBinding row;
    public final View closeButton;
    public final AppCompatTextView doneButton;
    public final AppCompatTextView homeButton;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final AppCompatImageView planThumbImage;
    public final AppCompatTextView planNameText;
    public final AppCompatTextView planTypeText;
    public final AppCompatTextView orderNumberText;
    public final AppCompatTextView activationText;
    public final AppCompatTextView msisdnLabel;
    public final AppCompatTextView msisdnText;
    public final View detailsCard;
    public final LinearLayout addressLayout;
    public final AppCompatTextView addressText;
    public final LinearLayout eSimLayout;
    public final LinearLayout planContainer;

    private SupplementaryLineSuccessBinding(LinearLayout root) {
        this.root = root;
        // findViewById returns null when an id is not in the layout. Nothing here checks for that,
        // so a missing view shows up only when its field is used.
        row = RowViewBinding.bind(root.findViewById(R.id.slsToolbar));
        closeButton = root.findViewById(R.id.slsCloseButton);
        doneButton = root.findViewById(R.id.slsDoneButton);
        homeButton = root.findViewById(R.id.slsHomeButton);
        titleText = root.findViewById(R.id.slsTitleText);
        subtitleText = root.findViewById(R.id.slsSubtitleText);
        planThumbImage = root.findViewById(R.id.slsPlanThumbImage);
        planNameText = root.findViewById(R.id.slsPlanNameText);
        planTypeText = root.findViewById(R.id.slsPlanTypeText);
        orderNumberText = root.findViewById(R.id.slsOrderNumberText);
        activationText = root.findViewById(R.id.slsActivationText);
        msisdnLabel = root.findViewById(R.id.slsMsisdnLabel);
        msisdnText = root.findViewById(R.id.slsMsisdnText);
        detailsCard = root.findViewById(R.id.slsDetailsCard);
        addressLayout = root.findViewById(R.id.slsAddressLayout);
        addressText = root.findViewById(R.id.slsAddressText);
        eSimLayout = root.findViewById(R.id.slsESimLayout);
        planContainer = root.findViewById(R.id.slsPlanContainer);
    }

    public static SupplementaryLineSuccessBinding inflate(LayoutInflater inflater) {
        // The cast assumes the layout's root element is a LinearLayout and throws
        // ClassCastException otherwise. With a null parent, the root's layout attributes are not
        // turned into layout params.
        return new SupplementaryLineSuccessBinding(
                (LinearLayout) inflater.inflate(R.layout.activity_supplementary_line_success, null, false));
    }
}
