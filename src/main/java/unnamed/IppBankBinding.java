package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;

/**
 * View binding for activity_auto_reload (kind 1, the auto reload screen): the day selection row
 * with its spinner, the plan list, the content scroll with the switch, the toolbar row and the
 * action text. The root also holds the snackbars.
 * Also the digital product payment screen's binding (kind 2, second constructor): the confirm button, the chosen
 * method's icon, the payment methods (layout_payment_options), the toolbar and the product's category, total, RRP
 * and SST texts.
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
}
