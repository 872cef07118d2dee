package unnamed;

import android.view.View;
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
}
