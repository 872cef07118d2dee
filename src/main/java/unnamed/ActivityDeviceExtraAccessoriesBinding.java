package unnamed;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding of the plan upgrade type popup: the plan-only and plan-with-device cards, the title,
 * the selected line's number and plan, and the line selector with its swap icon.
 */
public final class ActivityDeviceExtraAccessoriesBinding {
    public final LinearLayout rootView;
    public final MaterialCardView planOnlyCard;
    public final MaterialCardView planWithDeviceCard;
    public final AppCompatImageView swapIcon;
    public final AppCompatTextView titleText;
    public final AppCompatTextView msisdnText;
    public final AppCompatTextView packageText;
    public final MaterialCardView accountSelectorCard;

    public ActivityDeviceExtraAccessoriesBinding(LinearLayout rootView, MaterialCardView planOnlyCard,
            MaterialCardView planWithDeviceCard, AppCompatImageView swapIcon, AppCompatTextView titleText,
            AppCompatTextView msisdnText, AppCompatTextView packageText, MaterialCardView accountSelectorCard) {
        this.rootView = rootView;
        this.planOnlyCard = planOnlyCard;
        this.planWithDeviceCard = planWithDeviceCard;
        this.swapIcon = swapIcon;
        this.titleText = titleText;
        this.msisdnText = msisdnText;
        this.packageText = packageText;
        this.accountSelectorCard = accountSelectorCard;
    }

    // The support hub's line picker (popup_yes_care_accounts.xml): its root, the lines' list and the footer.
    public Object rootLayout;
    public Object recyclerView;
    public Object footer;

    private ActivityDeviceExtraAccessoriesBinding(LinearLayout rootView, Object recyclerView, Object footer) {
        this(rootView, null, null, null, null, null, null, null);
        this.rootLayout = rootView;
        this.recyclerView = recyclerView;
        this.footer = footer;
    }

    public static ActivityDeviceExtraAccessoriesBinding inflate(android.view.LayoutInflater inflater) {
        android.view.View root = inflater.inflate(my.yes.myyes4g.R.layout.popup_yes_care_accounts, null, false);
        return new ActivityDeviceExtraAccessoriesBinding((LinearLayout) root, root.findViewById(my.yes.myyes4g.R.id.rvYesCareAccounts),
                root.findViewById(my.yes.myyes4g.R.id.yesCareAccountsFooter));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
