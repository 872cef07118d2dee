package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;

import my.yes.myyes4g.R;

/**
 * View binding of the plan conversion's SIM type choice: the toolbar, the page title, the eSIM and
 * physical SIM cards with their titles (the eSIM card's subtitle too), the learn-more link and submit. The buy-plan
 * SIM selection (activity/buyplan/SimSelectionActivity) reads the same views under its own names, the last five.
 */
public final class ActivitySimSelectionBinding implements BindingContract {
    public final LinearLayout root;
    public final HeaderBinding header;
    public final AppCompatTextView pageTitle;
    public final MaterialCardView esimCard;
    public final AppCompatTextView esimTitle;
    public final AppCompatTextView esimSubtitle;
    public final MaterialCardView physicalSimCard;
    public final AppCompatTextView physicalSimTitle;
    public final AppCompatTextView learnMoreText;
    public final AppCompatButton submitButton;
    public final HeaderBinding toolbar;
    public final AppCompatTextView physicalTitle;
    public final AppCompatTextView learnMore;
    public final AppCompatTextView esimStatus;
    public final AppCompatButton continueButton;

    private ActivitySimSelectionBinding(View view) {
        root = (LinearLayout) view;
        header = HeaderBinding.bind(view.findViewById(R.id.toolbar));
        pageTitle = view.findViewById(R.id.simPageTitle);
        esimCard = view.findViewById(R.id.esimCard);
        esimTitle = view.findViewById(R.id.esimTitle);
        esimSubtitle = view.findViewById(R.id.esimSubtitle);
        physicalSimCard = view.findViewById(R.id.physicalSimCard);
        physicalSimTitle = view.findViewById(R.id.physicalSimTitle);
        learnMoreText = view.findViewById(R.id.simLearnMore);
        submitButton = view.findViewById(R.id.simSubmitButton);
        toolbar = header;
        physicalTitle = physicalSimTitle;
        learnMore = learnMoreText;
        esimStatus = esimSubtitle;
        continueButton = submitButton;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ActivitySimSelectionBinding inflate(LayoutInflater inflater) {
        return new ActivitySimSelectionBinding(
                inflater.inflate(R.layout.activity_plan_upgrade_and_conversion_sim_selection, null, false));
    }
}
