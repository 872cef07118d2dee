package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding for activity_auto_reload (kind 1, the auto reload screen): the day selection row
 * with its spinner, the plan list, the content scroll with the switch, the toolbar row and the
 * action text. The root also holds the snackbars.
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

    @Override
    public View getRoot() {
        return root;
    }
}
