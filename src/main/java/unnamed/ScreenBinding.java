/*
 * Holds the views of one inflated layout, chosen from eight shapes that are told apart by the
 * variant number each constructor stores. Six public constructors fill the shared final slots with
 * whatever view or nested binding that layout puts there, so a slot's real type depends on the
 * variant and readers must cast to match it. Variants 6 and 7 go through a private constructor
 * that nulls the shared slots they do not take, then set their own non-final fields. getRoot picks
 * the root view by variant.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import my.yes.myyes4g.R;
import my.yes.myyes4g.customview.CommonInputField;
import my.yes.myyes4g.utils.CustomRelativeLayout;

public final class ScreenBinding implements BindingContract {

    /**
     * Fixed once per constructor: the public overloads set 0, 1, 2, 4, 3 and 5 in declaration
     * order, and the private path sets 6 or 7; getRoot is the only reader shown.
     */
    public final int variant;
    @Override
    public final View getRoot() {
        // Variants 0 and 1 answer with contentView, the CustomRelativeLayout their constructors
        // take, so the cast holds. Every other variant answers with rootLayout, including 4 and 5,
        // whose contentView is also a CustomRelativeLayout, and 6 and 7, whose contentView is
        // null.
        switch(this.variant){
            case 0:
                return (CustomRelativeLayout) contentView;
            case 1:
                return (CustomRelativeLayout) contentView;
            case 2:
                return rootLayout;
            case 3:
                return rootLayout;
            case 4:
                return rootLayout;
            default:
                return rootLayout;
        }
    }
    /**
     * Assigned by every constructor, so it is the root for variants 2 to 7; in variant 7 it is the
     * view passed to bind.
     */
    public final LinearLayout rootLayout;
    public final LinearLayout headerLayout;
    public final View iconView;
    public final LinearLayout footerLayout;
    public final LinearLayout bodyLayout;
    /**
     * Text views in variants 0 to 5 and null in 6 and 7.
     */
    public final AppCompatTextView titleView, subtitleView, captionView;
    /**
     * Typed as View because its content varies: a text view in variants 0, 1, 2 and 4, a
     * ScrollView in 3 and 6, a Spinner in 5, and null in 7.
     */
    public final View scrollView;
    /**
     * Image views only in variants 0 and 3; elsewhere they hold a FrameLayout and a LinearLayout
     * (1), radio buttons (2), text views (4), or a CoordinatorLayout and an edit text (5).
     */
    public final View iconView1, iconView2;
    /**
     * These are Object because some variants store nested bindings here next to plain views:
     * iconView3 gets an ActivityQuickPayBillBinding in variant 3, and actionView gets a RowViewBinding or
     * PlanCardBinding.
     */
    public final Object iconView3, actionView;
    /**
     * A text view in variants 0, 2 and 4, a MaterialCardView in 1, a PlanCardBinding in 3 and a
     * Spinner in 5, hence the Object type.
     */
    public final Object detailsPanel;
    /**
     * A LinearLayout in every public variant except 4, where it is a ConstraintLayout; null in 6
     * and 7.
     */
    public final ViewGroup containerLayout;
    /**
     * A different view type per variant: image view (0), Spinner (1), RecyclerView (2),
     * ConstraintLayout (3), text view (4) and edit text (5).
     */
    public final View firstOptionView;
    /**
     * A LinearLayout in 0 and 1, a MaterialCardView in 2, a ComposeView in 3, a RowViewBinding in
     * 4 and a check box in 5.
     */
    public final Object secondOptionView;
    /**
     * A CustomRelativeLayout in variants 0, 1, 4 and 5, a ComposeView in 2 and a CommonInputField
     * in 3; only variants 0 and 1 use it as the root.
     */
    public final ViewGroup contentView;

    /**
     * Variant 0, made of image and text views plus a plain View as actionView. Each overload takes
     * its arguments in its own order, so callers must follow that constructor's parameter list and
     * not the field order.
     */
    public ScreenBinding(CustomRelativeLayout contentView, LinearLayout rootLayout, LinearLayout headerLayout, LinearLayout footerLayout, AppCompatImageView iconView, AppCompatImageView iconView1, AppCompatImageView iconView2, AppCompatImageView iconView3, AppCompatImageView firstOptionView, LinearLayout bodyLayout, LinearLayout containerLayout, LinearLayout secondOptionView, AppCompatTextView titleView, AppCompatTextView subtitleView, AppCompatTextView captionView, AppCompatTextView scrollView, AppCompatTextView detailsPanel, View actionView) {
        this.variant = 0;
        this.contentView = contentView;
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.iconView = iconView;
        this.iconView1 = iconView1;
        this.iconView2 = iconView2;
        this.iconView3 = iconView3;
        this.firstOptionView = firstOptionView;
        this.bodyLayout = bodyLayout;
        this.containerLayout = containerLayout;
        this.secondOptionView = secondOptionView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.captionView = captionView;
        this.scrollView = scrollView;
        this.detailsPanel = detailsPanel;
        this.actionView = actionView;
    }

    /**
     * Variant 1: iconView3 is a RecyclerView and firstOptionView a Spinner, and contentView again
     * serves as the root.
     */
    public ScreenBinding(CustomRelativeLayout contentView, LinearLayout rootLayout, LinearLayout headerLayout, FrameLayout iconView1, LinearLayout footerLayout, AppCompatImageView iconView, LinearLayout bodyLayout, LinearLayout containerLayout, LinearLayout secondOptionView, LinearLayout iconView2, RecyclerView iconView3, Spinner firstOptionView, MaterialCardView detailsPanel, RowViewBinding actionView, AppCompatTextView titleView, AppCompatTextView subtitleView, AppCompatTextView captionView, AppCompatTextView scrollView) {
        this.variant = 1;
        this.contentView = contentView;
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.iconView1 = iconView1;
        this.footerLayout = footerLayout;
        this.iconView = iconView;
        this.bodyLayout = bodyLayout;
        this.containerLayout = containerLayout;
        this.secondOptionView = secondOptionView;
        this.iconView2 = iconView2;
        this.iconView3 = iconView3;
        this.firstOptionView = firstOptionView;
        this.detailsPanel = detailsPanel;
        this.actionView = actionView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.captionView = captionView;
        this.scrollView = scrollView;
    }

    /**
     * Variant 2: contentView is a ComposeView, so getRoot returns rootLayout; iconView1 to
     * iconView3 are two radio buttons and their RadioGroup.
     */
    public ScreenBinding(LinearLayout rootLayout, LinearLayout headerLayout, ComposeView contentView, LinearLayout footerLayout, AppCompatImageView iconView, LinearLayout bodyLayout, MaterialCardView secondOptionView, LinearLayout containerLayout, AppCompatRadioButton iconView1, AppCompatRadioButton iconView2, RadioGroup iconView3, RecyclerView firstOptionView, PlanCardBinding actionView, AppCompatTextView titleView, AppCompatTextView subtitleView, AppCompatTextView captionView, AppCompatTextView scrollView, AppCompatTextView detailsPanel) {
        this.variant = 2;
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.contentView = contentView;
        this.footerLayout = footerLayout;
        this.iconView = iconView;
        this.bodyLayout = bodyLayout;
        this.secondOptionView = secondOptionView;
        this.containerLayout = containerLayout;
        this.iconView1 = iconView1;
        this.iconView2 = iconView2;
        this.iconView3 = iconView3;
        this.firstOptionView = firstOptionView;
        this.actionView = actionView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.captionView = captionView;
        this.scrollView = scrollView;
        this.detailsPanel = detailsPanel;
    }

    /**
     * Variant 4, declared before variant 3: secondOptionView is a nested RowViewBinding, and every
     * slot from titleView to actionView in this parameter list is a text view.
     */
    public ScreenBinding(LinearLayout rootLayout, LinearLayout headerLayout, CustomRelativeLayout contentView, AppCompatImageView iconView, LinearLayout footerLayout, LinearLayout bodyLayout, ConstraintLayout containerLayout, RowViewBinding secondOptionView, AppCompatTextView titleView, AppCompatTextView subtitleView, AppCompatTextView captionView, AppCompatTextView scrollView, AppCompatTextView detailsPanel, AppCompatTextView iconView1, AppCompatTextView iconView2, AppCompatTextView iconView3, AppCompatTextView firstOptionView, AppCompatTextView actionView) {
        this.variant = 4;
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.contentView = contentView;
        this.iconView = iconView;
        this.footerLayout = footerLayout;
        this.bodyLayout = bodyLayout;
        this.containerLayout = containerLayout;
        this.secondOptionView = secondOptionView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.captionView = captionView;
        this.scrollView = scrollView;
        this.detailsPanel = detailsPanel;
        this.iconView1 = iconView1;
        this.iconView2 = iconView2;
        this.iconView3 = iconView3;
        this.firstOptionView = firstOptionView;
        this.actionView = actionView;
    }

    /**
     * Variant 3 keeps a second nested binding in detailsPanel, and its contentView is a
     * CommonInputField, so the root comes from rootLayout.
     */
    public ScreenBinding(LinearLayout rootLayout, LinearLayout headerLayout, AppCompatTextView titleView, CommonInputField contentView, ComposeView secondOptionView, AppCompatImageView iconView, AppCompatImageView iconView1, AppCompatImageView iconView2, LinearLayout footerLayout, LinearLayout bodyLayout, ActivityQuickPayBillBinding iconView3, ConstraintLayout firstOptionView, ScrollView scrollView, PlanCardBinding detailsPanel, LinearLayout containerLayout, AppCompatTextView subtitleView, AppCompatTextView captionView, View actionView) {
        this.variant = 3;
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.titleView = titleView;
        this.contentView = contentView;
        this.secondOptionView = secondOptionView;
        this.iconView = iconView;
        this.iconView1 = iconView1;
        this.iconView2 = iconView2;
        this.footerLayout = footerLayout;
        this.bodyLayout = bodyLayout;
        this.iconView3 = iconView3;
        this.firstOptionView = firstOptionView;
        this.scrollView = scrollView;
        this.detailsPanel = detailsPanel;
        this.containerLayout = containerLayout;
        this.subtitleView = subtitleView;
        this.captionView = captionView;
        this.actionView = actionView;
    }

    /**
     * Variant 5: check boxes, edit texts and two spinners, with actionView a RowViewBinding;
     * getRoot falls to its default branch and returns rootLayout.
     */
    public ScreenBinding(LinearLayout rootLayout, AppCompatCheckBox secondOptionView, AppCompatCheckBox iconView, LinearLayout headerLayout, CustomRelativeLayout contentView, CoordinatorLayout iconView1, AppCompatEditText iconView2, AppCompatEditText iconView3, AppCompatEditText firstOptionView, LinearLayout footerLayout, LinearLayout bodyLayout, Spinner scrollView, Spinner detailsPanel, LinearLayout containerLayout, RowViewBinding actionView, AppCompatTextView titleView, AppCompatTextView subtitleView, AppCompatTextView captionView) {
        this.variant = 5;
        this.rootLayout = rootLayout;
        this.secondOptionView = secondOptionView;
        this.iconView = iconView;
        this.headerLayout = headerLayout;
        this.contentView = contentView;
        this.iconView1 = iconView1;
        this.iconView2 = iconView2;
        this.iconView3 = iconView3;
        this.firstOptionView = firstOptionView;
        this.footerLayout = footerLayout;
        this.bodyLayout = bodyLayout;
        this.scrollView = scrollView;
        this.detailsPanel = detailsPanel;
        this.containerLayout = containerLayout;
        this.actionView = actionView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.captionView = captionView;
    }

    /**
     * Variants 6 and 7 (the rewards cash-out screen and its toolbar) name their views as that screen
     * reads them; the other variants leave these null.
     */
    public Object header, content;
    /**
     * Set only by the variant 6 constructor; null in every other variant.
     */
    public AppCompatEditText holderNameInput, accountNumberInput;
    /**
     * detailView and container are set by variants 6 and 7, while bankRow, typeRow and typeSpinner
     * are set only by 6; all stay null in variants 0 to 5.
     */
    public View detailView, bankRow, typeRow, container, typeSpinner;

    /**
     * Variant 6, the rewards cash-out screen: content is its amount section, actionView the bank spinner,
     * scrollView the form, and header the toolbar's variant 7.
     */
    public ScreenBinding(LinearLayout rootLayout, SectionBinding content, AppCompatEditText holderNameInput, AppCompatEditText accountNumberInput, AppCompatEditText detailView, LinearLayout bankRow, LinearLayout typeRow, LinearLayout container, Spinner actionView, Spinner typeSpinner, ScrollView scrollView, ScreenBinding header) {
        // Delegating first assigns every final field and leaves all but rootLayout, actionView and
        // scrollView null; getRoot then returns rootLayout through its default branch.
        this(6, rootLayout, actionView, scrollView);
        // These fields are not final, so they can be set after the delegated constructor returns.
        this.content = content;
        this.holderNameInput = holderNameInput;
        this.accountNumberInput = accountNumberInput;
        this.detailView = detailView;
        this.bankRow = bankRow;
        this.typeRow = typeRow;
        this.container = container;
        this.typeSpinner = typeSpinner;
        this.header = header;
    }

    /**
     * Shared by variants 6 and 7, which fill only three of the final slots.
     */
    private ScreenBinding(int variant, LinearLayout rootLayout, Object actionView, View scrollView) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.actionView = actionView;
        this.scrollView = scrollView;
        // Java requires each final field to be assigned in every constructor path, so the slots
        // these variants do not use are set to null explicitly.
        this.headerLayout = null;
        this.iconView = null;
        this.footerLayout = null;
        this.bodyLayout = null;
        this.titleView = null;
        this.subtitleView = null;
        this.captionView = null;
        this.iconView1 = null;
        this.iconView2 = null;
        this.iconView3 = null;
        this.detailsPanel = null;
        this.containerLayout = null;
        this.firstOptionView = null;
        this.secondOptionView = null;
        this.contentView = null;
    }

    /**
     * Variant 7, the toolbar row (toolbar_row): actionView is the back button, detailView its icon,
     * header the title and container the row itself.
     */
    public static ScreenBinding bind(View root) {
        // The cast throws ClassCastException unless root is a LinearLayout, and scrollView stays
        // null for this variant.
        ScreenBinding binding = new ScreenBinding(7, (LinearLayout) root, root.findViewById(R.id.backLayout), null);
        binding.detailView = root.findViewById(R.id.ivBack);
        binding.header = root.findViewById(R.id.tvTitle);
        binding.container = root;
        return binding;
    }
}
