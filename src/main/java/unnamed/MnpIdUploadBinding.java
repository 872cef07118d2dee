package unnamed;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import my.yes.myyes4g.utils.ArcProgress;

/**
 * The roaming add-on details screen's binding (activity_roaming_addon_details.xml): the pass's data gauge and
 * remaining data, its add-ons and the buy add-on button. (The port-in ID upload screen names its own binding so too.)
 */
public final class MnpIdUploadBinding {
    public LinearLayout rootLayout;
    public ArcProgress progress;
    public AppCompatTextView addOnButton;
    public LinearLayout usageLayout;
    public AppCompatImageView unlimitedIcon;
    public RecyclerView recyclerView;
    public RowViewBinding summaryRow;
    public AppCompatTextView titleText;
    public AppCompatTextView dataText;
    public AppCompatTextView unitText;
    public AppCompatTextView remainingText;

    public MnpIdUploadBinding(LinearLayout rootLayout, ArcProgress progress, AppCompatTextView addOnButton, LinearLayout usageLayout,
            AppCompatImageView unlimitedIcon, RecyclerView recyclerView, RowViewBinding summaryRow, AppCompatTextView titleText,
            AppCompatTextView dataText, AppCompatTextView unitText, AppCompatTextView remainingText) {
        this.rootLayout = rootLayout;
        this.progress = progress;
        this.addOnButton = addOnButton;
        this.usageLayout = usageLayout;
        this.unlimitedIcon = unlimitedIcon;
        this.recyclerView = recyclerView;
        this.summaryRow = summaryRow;
        this.titleText = titleText;
        this.dataText = dataText;
        this.unitText = unitText;
        this.remainingText = remainingText;
    }
}
