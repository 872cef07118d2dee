package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;


import my.yes.myyes4g.R;

/**
 * View binding for activity_auto_reload (kind 1, the auto reload screen): the day selection row
 * with its spinner, the plan list, the content scroll with the switch, the toolbar row and the
 * action text. The root also holds the snackbars.
 * Also the digital product payment screen's binding (kind 2, second constructor): the confirm button, the chosen
 * method's icon, the payment methods (layout_payment_options), the toolbar and the product's category, total, RRP
 * and SST texts.
 * Kind 3: the TIN popup (ipp_bank, bind).
 */
public final class IppBankBinding implements BindingContract {
    public final int kind;
    public final LinearLayout root;
    public final LinearLayout snackbarContainer;
    public final LinearLayout selectionLayout;
    public final RecyclerView planRecyclerView;
    public final Spinner reloadSpinner;
    public final ScrollView scrollView;
    public final SwitchCompat autoReloadSwitch;
    public final RowViewBinding toolbarBinding;
    public final AppCompatTextView actionText;

    public IppBankBinding(LinearLayout root, LinearLayout snackbarContainer, LinearLayout selectionLayout,
            RecyclerView planRecyclerView, Spinner reloadSpinner, ScrollView scrollView, SwitchCompat autoReloadSwitch,
            RowViewBinding toolbarBinding, AppCompatTextView actionText, int kind) {
        this.kind = kind;
        this.root = root;
        this.snackbarContainer = snackbarContainer;
        this.selectionLayout = selectionLayout;
        this.planRecyclerView = planRecyclerView;
        this.reloadSpinner = reloadSpinner;
        this.scrollView = scrollView;
        this.autoReloadSwitch = autoReloadSwitch;
        this.toolbarBinding = toolbarBinding;
        this.actionText = actionText;
    }

    public MaterialButton btnConfirm;
    public AppCompatImageView imgPaymentType;
    public PaymentContentBinding paymentContent;
    public ToolbarBinding toolbar;
    public AppCompatTextView textCategory;
    public AppCompatTextView textTotalAmount;
    public AppCompatTextView textRrp;
    public AppCompatTextView textSst;

    public IppBankBinding(LinearLayout root, MaterialButton btnConfirm, AppCompatImageView imgPaymentType,
            PaymentContentBinding paymentContent, ToolbarBinding toolbar, AppCompatTextView textCategory,
            AppCompatTextView textTotalAmount, AppCompatTextView textRrp, AppCompatTextView textSst) {
        this(root, null, null, null, null, null, null, null, null, 2);
        this.btnConfirm = btnConfirm;
        this.imgPaymentType = imgPaymentType;
        this.paymentContent = paymentContent;
        this.toolbar = toolbar;
        this.textCategory = textCategory;
        this.textTotalAmount = textTotalAmount;
        this.textRrp = textRrp;
        this.textSst = textSst;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** The TIN popup's views (ipp_bank): the hint and its icon, the TIN field in its card, the error line and the buttons. */
    public AppCompatTextView hintText;
    public AppCompatImageView hintIcon;
    public AppCompatImageView hintImage;
    public View tinCard;
    public AppCompatEditText tinInput;
    public AppCompatTextView subtitleView;
    public MaterialButton cancelButton;
    public MaterialButton submitButton;

    public static IppBankBinding bind(View view) {
        IppBankBinding binding = new IppBankBinding((LinearLayout) view, (LinearLayout) view, null, null, null, null, null, null, null, 3);
        binding.hintText = view.findViewById(R.id.tinHintText);
        binding.hintIcon = view.findViewById(R.id.tinHintIcon);
        binding.hintImage = view.findViewById(R.id.tinHintImage);
        binding.tinCard = view.findViewById(R.id.tinCard);
        binding.tinInput = view.findViewById(R.id.tinInput);
        binding.subtitleView = view.findViewById(R.id.tinErrorText);
        binding.cancelButton = view.findViewById(R.id.tinCancelButton);
        binding.submitButton = view.findViewById(R.id.tinSubmitButton);
        return binding;
    }
}
