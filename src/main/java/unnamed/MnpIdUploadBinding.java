/*
 * Holds the views of one of two screens, and which one depends on the constructor that builds it.
 * The first constructor fills the usage gauge, add-on button, list, summary row and texts. The
 * second fills the consent boxes, overlay, next button, error area, ID-type list, toolbar and
 * policy texts. Only rootLayout is set by both; every field the chosen constructor does not take
 * stays null. Code using a binding must read only its constructor's group.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import my.yes.myyes4g.utils.ArcProgress;
import my.yes.myyes4g.utils.CustomRelativeLayout;

/**
 * The roaming add-on details screen's binding (activity_roaming_addon_details.xml): the pass's data gauge and
 * remaining data, its add-ons and the buy add-on button; and the port-in ID upload screen's (activity_mnp_id_upload.xml):
 * its two consent boxes, the ID types, the next button and the toolbar.
 */
public final class MnpIdUploadBinding {
    /**
     * Set by both constructors, so it is the one field every caller can rely on.
     */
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
    /**
     * Here begins the group that only the second constructor sets; on a usage-screen binding these
     * stay null.
     */
    public AppCompatCheckBox checkboxPrivacy1;
    public AppCompatCheckBox checkboxPrivacy2;
    public CustomRelativeLayout overlayLayout;
    public LinearLayout nextButton;
    public LinearLayout errorContainer;
    public RecyclerView idTypeList;
    public LinearLayout idTypeContainer;
    public ToolbarBinding toolbar;
    public AppCompatTextView privacyPolicy1Text;
    public AppCompatTextView privacyPolicy2Text;

    /**
     * Usage-screen form: rootLayout plus ten views, while the consent, ID-type and toolbar fields
     * stay null.
     */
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

    /**
     * ID-upload form: rootLayout plus ten views, while the gauge and usage fields stay null. Both
     * overloads take eleven parameters and start with a LinearLayout, so Java chooses between them
     * by the second argument's type: ArcProgress here picks the first, AppCompatCheckBox this one.
     */
    public MnpIdUploadBinding(LinearLayout rootLayout, AppCompatCheckBox checkboxPrivacy1, AppCompatCheckBox checkboxPrivacy2,
            CustomRelativeLayout overlayLayout, LinearLayout nextButton, LinearLayout errorContainer, RecyclerView idTypeList,
            LinearLayout idTypeContainer, ToolbarBinding toolbar, AppCompatTextView privacyPolicy1Text,
            AppCompatTextView privacyPolicy2Text) {
        this.rootLayout = rootLayout;
        this.checkboxPrivacy1 = checkboxPrivacy1;
        this.checkboxPrivacy2 = checkboxPrivacy2;
        this.overlayLayout = overlayLayout;
        this.nextButton = nextButton;
        this.errorContainer = errorContainer;
        this.idTypeList = idTypeList;
        this.idTypeContainer = idTypeContainer;
        this.toolbar = toolbar;
        this.privacyPolicy1Text = privacyPolicy1Text;
        this.privacyPolicy2Text = privacyPolicy2Text;
    }
}
