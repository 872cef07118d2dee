package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The rewards history screen's binding (activity_my_rewards_see_history, kind 5): the filter row with its
 * spinner, the history list, the toolbar and the empty-state text. The root layout also serves as the
 * snackbar container.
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
    /** The NRIC type popup's shape (NricTypePopupActivity): its root, confirm, close and the four MyKad kinds. */
    public final View root;
    public final LinearLayout layoutConfirm;
    public final AppCompatImageView imageClose;
    public final AppCompatRadioButton radioMyKad;
    public final AppCompatRadioButton radioMyKas;
    public final AppCompatRadioButton radioMyPr;
    public final AppCompatRadioButton radioMyTentera;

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
        this.root = rootLayout;
        this.layoutConfirm = null;
        this.imageClose = null;
        this.radioMyKad = null;
        this.radioMyKas = null;
        this.radioMyPr = null;
        this.radioMyTentera = null;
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
}
