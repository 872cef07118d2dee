package unnamed;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import my.yes.myyes4g.utils.CustomRelativeLayout;

/**
 * A nested layout's binding, held by RowViewBinding (its switch layout, clSwitchLayout), and the roaming activation
 * screen's binding (activity_roaming_activation.xml): its roaming switch and status, the passes in use and those to
 * come, the rates card and the pass list button.
 */
public final class ActivityBinding {
    public LinearLayout root;
    public MaterialButton passListButton;
    public FrameLayout activeStatusLayout;
    public CustomRelativeLayout activationLayout;
    public AppCompatImageView helpIcon;
    public MaterialCardView ratesCard;
    public MaterialCardView passCard;
    public RecyclerView passRecycler;
    public RecyclerView dataRecyclerView;
    public RecyclerView ratesRecycler;
    public RecyclerView upcomingRecyclerView;
    public SwitchCompat roamingSwitch;
    public SwipeRefreshLayout swipeRefresh;
    public RowViewBinding headerRow;
    public AppCompatTextView activationStatusText;
    public AppCompatTextView activationHintText;
    public AppCompatTextView availableUsageText;
    public AppCompatTextView usageLimitText;
    public AppCompatTextView hintText;
    public AppCompatTextView increaseCreditText;
    public AppCompatTextView dataSummaryView;
    public AppCompatTextView unbilledAmountText;
    public AppCompatTextView upcomingLabel;

    public ActivityBinding() {
    }

    /** The roaming activation screen's views; the rates card is also its pass card, the two lists its passes in use and to come. */
    public ActivityBinding(LinearLayout root, MaterialButton passListButton, FrameLayout activeStatusLayout,
            CustomRelativeLayout activationLayout, AppCompatImageView helpIcon, MaterialCardView ratesCard, RecyclerView passRecycler,
            RecyclerView ratesRecycler, SwitchCompat roamingSwitch, SwipeRefreshLayout swipeRefresh, RowViewBinding headerRow,
            AppCompatTextView activationStatusText, AppCompatTextView activationHintText, AppCompatTextView availableUsageText,
            AppCompatTextView usageLimitText, AppCompatTextView hintText, AppCompatTextView increaseCreditText,
            AppCompatTextView dataSummaryView, AppCompatTextView unbilledAmountText, AppCompatTextView upcomingLabel) {
        this.root = root;
        this.passListButton = passListButton;
        this.activeStatusLayout = activeStatusLayout;
        this.activationLayout = activationLayout;
        this.helpIcon = helpIcon;
        this.ratesCard = ratesCard;
        this.passCard = ratesCard;
        this.passRecycler = passRecycler;
        this.dataRecyclerView = passRecycler;
        this.ratesRecycler = ratesRecycler;
        this.upcomingRecyclerView = ratesRecycler;
        this.roamingSwitch = roamingSwitch;
        this.swipeRefresh = swipeRefresh;
        this.headerRow = headerRow;
        this.activationStatusText = activationStatusText;
        this.activationHintText = activationHintText;
        this.availableUsageText = availableUsageText;
        this.usageLimitText = usageLimitText;
        this.hintText = hintText;
        this.increaseCreditText = increaseCreditText;
        this.dataSummaryView = dataSummaryView;
        this.unbilledAmountText = unbilledAmountText;
        this.upcomingLabel = upcomingLabel;
    }
}
