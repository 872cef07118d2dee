/*
 * Holds the e-bills screen's views as final fields. The caller looks them up and passes them into
 * the constructor, and the class itself finds nothing. getRoot satisfies BindingContract by
 * returning rootLayout. The toolbar's views are reached through the nested RowViewBinding rather
 * than held here.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import my.yes.myyes4g.utils.CustomRelativeLayout;

/**
 * View binding for activity_e_bills (EBillsActivity): the bills grid with its range, the older bills'
 * spinner and download icon, the annual statement, the month statement button, the empty state and
 * the toolbar (a RowViewBinding).
 */
public final class EBillsBinding implements BindingContract {
    public final CustomRelativeLayout rootLayout;
    public final LinearLayout llBaseBackground;
    public final LinearLayout llBalanceBackground;
    public final FrameLayout imageError;
    public final LinearLayout noBillMain;
    /**
     * After a bill picked from the spinner is downloaded, EBillsDownloadCallback sets this icon to
     * ic_download_pdf_disabled.
     */
    public final AppCompatImageView ivDownload;
    public final LinearLayout llButtons;
    public final LinearLayout llContainer2;
    public final LinearLayout llHeader2;
    public final LinearLayout llYearlyStatement;
    public final RecyclerView rvBill;
    public final Spinner spinnerMonthYear;
    public final MaterialCardView viewSpinnerDummy;
    /**
     * This is a nested binding, not a view, so reach the toolbar's views through its own fields.
     */
    public final RowViewBinding toolbar;
    public final AppCompatTextView tvTotalBill;
    public final AppCompatTextView tvTotalBillAmt;
    public final AppCompatTextView tvYearlyStatement;
    public final AppCompatTextView tvYearlyStatementAmount;

    /**
     * Stores every argument as given, with no null checks. Neighbouring parameters share types
     * (seven LinearLayouts and four AppCompatTextViews), so arguments swapped among them still
     * compile. Keep each argument in the position of its field.
     */
    public EBillsBinding(CustomRelativeLayout rootLayout, LinearLayout llBaseBackground, LinearLayout llBalanceBackground,
            FrameLayout imageError, LinearLayout noBillMain, AppCompatImageView ivDownload, LinearLayout llButtons,
            LinearLayout llContainer2, LinearLayout llHeader2, LinearLayout llYearlyStatement, RecyclerView rvBill,
            Spinner spinnerMonthYear, MaterialCardView viewSpinnerDummy, RowViewBinding toolbar,
            AppCompatTextView tvTotalBill, AppCompatTextView tvTotalBillAmt, AppCompatTextView tvYearlyStatement,
            AppCompatTextView tvYearlyStatementAmount) {
        this.rootLayout = rootLayout;
        this.llBaseBackground = llBaseBackground;
        this.llBalanceBackground = llBalanceBackground;
        this.imageError = imageError;
        this.noBillMain = noBillMain;
        this.ivDownload = ivDownload;
        this.llButtons = llButtons;
        this.llContainer2 = llContainer2;
        this.llHeader2 = llHeader2;
        this.llYearlyStatement = llYearlyStatement;
        this.rvBill = rvBill;
        this.spinnerMonthYear = spinnerMonthYear;
        this.viewSpinnerDummy = viewSpinnerDummy;
        this.toolbar = toolbar;
        this.tvTotalBill = tvTotalBill;
        this.tvTotalBillAmt = tvTotalBillAmt;
        this.tvYearlyStatement = tvYearlyStatement;
        this.tvYearlyStatementAmount = tvYearlyStatementAmount;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
