package unnamed;

import my.yes.myyes4g.R;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The rewards history screen's binding (activity_my_rewards_see_history, kind 5): the filter row with its
 * spinner, the history list, the toolbar and the empty-state text. The root layout also serves as the
 * snackbar container. The FPX bank popup's binding (activity_fpx_bank_types_popup): its cancel and
 * confirm buttons, the popular banks' grid, the "all banks" selector and the list of all banks.
 */
public final class ActivityBinding2 {
    public final LinearLayout rootLayout;
    public final LinearLayout filterContainer;
    public final View snackbarContainer;
    public final RecyclerView recyclerView;
    public final Spinner spinner;
    public final RowViewBinding header;
    public final AppCompatTextView emptyText;
    public final int kind;
    /** The NUTP plan popup's views (activity_nutp_plan_popup, kind 6). */
    public View root;
    public AppCompatImageView closeButton;
    public AppCompatImageView popupImage;
    public AppCompatTextView titleText;
    public AppCompatTextView detailsText;
    public LinearLayout shareLayout;
    public LinearLayout nominateLayout;
    /** The NRIC type popup's shape (NricTypePopupActivity, kind 1): its confirm, close and the four MyKad kinds. */
    public LinearLayout layoutConfirm;
    public AppCompatImageView imageClose;
    public AppCompatRadioButton radioMyKad;
    public AppCompatRadioButton radioMyKas;
    public AppCompatRadioButton radioMyPr;
    public AppCompatRadioButton radioMyTentera;

    public ActivityBinding2(LinearLayout rootLayout, LinearLayout filterContainer, View snackbarContainer,
            RecyclerView recyclerView, Spinner spinner, RowViewBinding header, AppCompatTextView emptyText, int kind) {
        this.rootLayout = rootLayout;
        this.filterContainer = filterContainer;
        this.snackbarContainer = snackbarContainer;
        this.recyclerView = recyclerView;
        this.spinner = spinner;
        this.header = header;
        this.emptyText = emptyText;
        this.kind = kind;
    }

    // The support hub's drafts page (lyt_yes_care_ticket): its footer, close icon, empty text, list, selection bar and count.
    public LinearLayout footer;
    public android.widget.ImageView closeIcon;
    public AppCompatTextView emptyView;
    public LinearLayout selectionBar;
    public AppCompatTextView countText;

    public ActivityBinding2(LinearLayout rootLayout, LinearLayout footer, android.widget.ImageView closeIcon, AppCompatTextView emptyView,
            RecyclerView recyclerView, LinearLayout selectionBar, AppCompatTextView countText) {
        this(rootLayout, null, null, recyclerView, null, null, emptyView, 12);
        this.footer = footer;
        this.closeIcon = closeIcon;
        this.emptyView = emptyView;
        this.selectionBar = selectionBar;
        this.countText = countText;
    }

    public ConstraintLayout popupRoot;
    public LinearLayout banksLayout;
    public AppCompatImageView btnCancel;
    public LinearLayout selectorView;
    public RecyclerView recyclerViewBanks;
    public RecyclerView recyclerViewTypes;
    public AppCompatTextView btnConfirm;

    public ActivityBinding2(ConstraintLayout popupRoot, LinearLayout banksLayout, AppCompatImageView btnCancel,
            LinearLayout selectorView, RecyclerView recyclerViewBanks, RecyclerView recyclerViewTypes, AppCompatTextView btnConfirm) {
        this(null, null, popupRoot, null, null, null, null, 0);
        this.popupRoot = popupRoot;
        this.banksLayout = banksLayout;
        this.btnCancel = btnCancel;
        this.selectorView = selectorView;
        this.recyclerViewBanks = recyclerViewBanks;
        this.recyclerViewTypes = recyclerViewTypes;
        this.btnConfirm = btnConfirm;
    }

    public ActivityBinding2(View root, LinearLayout layoutConfirm, AppCompatImageView imageClose, AppCompatRadioButton radioMyKad,
            AppCompatRadioButton radioMyKas, AppCompatRadioButton radioMyPr, AppCompatRadioButton radioMyTentera) {
        this.rootLayout = null;
        this.filterContainer = null;
        this.snackbarContainer = null;
        this.recyclerView = null;
        this.spinner = null;
        this.header = null;
        this.emptyText = null;
        this.kind = 1;
        this.root = root;
        this.layoutConfirm = layoutConfirm;
        this.imageClose = imageClose;
        this.radioMyKad = radioMyKad;
        this.radioMyKas = radioMyKas;
        this.radioMyPr = radioMyPr;
        this.radioMyTentera = radioMyTentera;
    }

    // The bundle plan's activation success screen: its success image, Done, number list, toolbar and share button.
    public AppCompatImageView successImage;
    public LinearLayout doneButton;
    public RecyclerView numbersList;
    public RowViewBinding toolbar;
    public AppCompatTextView shareButton;

    public ActivityBinding2(LinearLayout rootLayout, AppCompatImageView successImage, LinearLayout doneButton,
            LinearLayout scrollRoot, RecyclerView numbersList, RowViewBinding toolbar, AppCompatTextView shareButton) {
        this(rootLayout, null, scrollRoot, numbersList, null, toolbar, null, 13);
        this.successImage = successImage;
        this.doneButton = doneButton;
        this.numbersList = numbersList;
        this.toolbar = toolbar;
        this.shareButton = shareButton;
    }

    // The roaming deposit's payment screen (activity_roaming_deposit_payment): the chosen method's icon, the payment
    // options, the toolbar, the deposit amount and the pay button; the root also holds the snackbars.
    public AppCompatImageView iconView;
    public UpgradePlanContentBinding paymentContent;
    public RowViewBinding rowView;
    public AppCompatTextView amountText;
    public AppCompatTextView submitButton;
    public LinearLayout snackbarHost;

    public ActivityBinding2(LinearLayout rootLayout, AppCompatImageView iconView, LinearLayout snackbarHost,
            UpgradePlanContentBinding paymentContent, RowViewBinding rowView, AppCompatTextView amountText, AppCompatTextView submitButton) {
        this(rootLayout, null, snackbarHost, null, null, rowView, null, 14);
        this.iconView = iconView;
        this.snackbarHost = snackbarHost;
        this.paymentContent = paymentContent;
        this.rowView = rowView;
        this.amountText = amountText;
        this.submitButton = submitButton;
    }

    // MultiRoleHolder's security dialog (kind 9, dialog layout 2131558659): its two buttons, close icon and three texts.
    public com.google.android.material.button.MaterialButton primaryButton;
    public com.google.android.material.button.MaterialButton secondaryButton;
    public AppCompatTextView headerText;
    public AppCompatTextView messageText;

    public ActivityBinding2(ConstraintLayout root, com.google.android.material.button.MaterialButton primaryButton,
            com.google.android.material.button.MaterialButton secondaryButton, AppCompatImageView closeIcon,
            AppCompatTextView headerText, AppCompatTextView messageText, AppCompatTextView titleText, int kind) {
        this(null, null, root, null, null, null, null, kind);
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.closeIcon = closeIcon;
        this.headerText = headerText;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    /** The NUTP plan popup's binding. */
    public static ActivityBinding2 inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_nutp_plan_popup, null, false);
        ActivityBinding2 binding = new ActivityBinding2(null, null, view, null, null, null, null, 6);
        binding.root = view;
        binding.closeButton = view.findViewById(R.id.nutpCloseButton);
        binding.popupImage = view.findViewById(R.id.nutpPopupImage);
        binding.titleText = view.findViewById(R.id.nutpTitleText);
        binding.detailsText = view.findViewById(R.id.nutpDetailsText);
        binding.shareLayout = view.findViewById(R.id.nutpShareLayout);
        binding.nominateLayout = view.findViewById(R.id.nutpNominateLayout);
        return binding;
    }
}
