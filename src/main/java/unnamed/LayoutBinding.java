/*
 * Holds the child views of one of nine screen layouts, and the constructor called decides which
 * layout. Each constructor fixes layoutVariant at a value from 0 to 8 and stores that layout's
 * views into the same set of generic fields, so a field's concrete type depends on the variant.
 * Fields typed View, ViewGroup, TextView or Object are only as wide as the widest thing any
 * variant stores there. getRoot reads layoutVariant to return the matching root, which is
 * rootLayout for variants 0 to 6 but a different field for 7 and 8.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;

import my.yes.myyes4g.customview.CommonInputField;
import my.yes.myyes4g.utils.CustomRelativeLayout;

public final class LayoutBinding implements BindingContract {
    /**
     * Fixed by the constructor at a value from 0 to 8 and read by getRoot to pick the root view;
     * it also tells a caller how to cast the Object-typed fields.
     */
    public final int layoutVariant;
    /**
     * The root view in variants 0 to 6; in variants 7 and 8 it is an inner LinearLayout.
     */
    public final LinearLayout rootLayout;
    /**
     * A LinearLayout in every variant except 7, where it holds the NestedScrollView root, which is
     * why the field is typed ViewGroup.
     */
    public final ViewGroup contentGroup;
    public final AppCompatTextView primaryText;
    /**
     * Holds a MaterialCardView in variants 0, 3, 5 and 8 (the root in 8). Elsewhere it holds a
     * button (1, 7), an input field (2), a checkbox (4) or a ComposeView (6).
     */
    public final View mainView;
    public final View actionView;
    public final View accentView;
    /**
     * Typed Object because the variants store different kinds here: a RowViewBinding (0, 3, 4, 5),
     * a ToolbarBinding (1), a RecyclerView (7), a LinearLayout (6) or an image view (2, 8). Cast
     * it according to layoutVariant.
     */
    public final Object includedContent;
    public final View detailView;
    public final View infoView;
    public final View labelView;
    /**
     * Object for the same reason: a RecyclerView in variant 7, a LinearLayout in 4, and a text
     * view in 0, 1, 3, 5, 6 and 8.
     */
    public final Object extraContent;
    public final View sideView;
    public final View bodyView;
    /**
     * A Spinner in variant 4, a LinearLayout in 1, a NestedScrollView in 3, a RecyclerView in 7, a
     * PlanCardBinding in 6, and a text view in 0, 5 and 8.
     */
    public final Object nestedContent;
    public final View footerView;
    public final AppCompatTextView secondaryText;
    /**
     * Typed TextView rather than AppCompatTextView because variant 4 stores an AppCompatEditText
     * here.
     */
    public final TextView tertiaryText;

    /**
     * Variant 2 (the multi-line payment screen), rooted at rootLayout. extraContent holds its payment
     * options' binding, nestedContent its toolbar's and includedContent an image view. Several parameters share a type, so
     * arguments are matched only by position.
     */
    public LayoutBinding(LinearLayout rootLayout, LinearLayout contentGroup, AppCompatTextView primaryText, CommonInputField mainView, ComposeView actionView, AppCompatImageView accentView, AppCompatImageView includedContent, AppCompatImageView detailView, LinearLayout infoView, LinearLayout labelView, Object extraContent, ConstraintLayout sideView, ScrollView bodyView, Object nestedContent, LinearLayout footerView, AppCompatTextView secondaryText, AppCompatTextView tertiaryText) {
        this.layoutVariant = 2;
        this.rootLayout = rootLayout;
        this.contentGroup = contentGroup;
        this.primaryText = primaryText;
        this.mainView = mainView;
        this.actionView = actionView;
        this.accentView = accentView;
        this.includedContent = includedContent;
        this.detailView = detailView;
        this.infoView = infoView;
        this.labelView = labelView;
        this.extraContent = extraContent;
        this.sideView = sideView;
        this.bodyView = bodyView;
        this.nestedContent = nestedContent;
        this.footerView = footerView;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
    }

    /**
     * Variant 4, rooted at rootLayout. It holds checkboxes in mainView and actionView, edit texts
     * in tertiaryText, detailView and infoView, spinners in bodyView and nestedContent, a
     * CoordinatorLayout in sideView and a RowViewBinding in includedContent. The parameter order
     * differs from the field order, so arguments must follow this signature.
     */
    public LayoutBinding(LinearLayout rootLayout, AppCompatCheckBox mainView, AppCompatCheckBox actionView, LinearLayout contentGroup, CustomRelativeLayout accentView, CoordinatorLayout sideView, AppCompatEditText tertiaryText, AppCompatEditText detailView, AppCompatEditText infoView, LinearLayout labelView, LinearLayout extraContent, Spinner bodyView, Spinner nestedContent, LinearLayout footerView, RowViewBinding includedContent, AppCompatTextView primaryText, AppCompatTextView secondaryText) {
        this.layoutVariant = 4;
        this.rootLayout = rootLayout;
        this.mainView = mainView;
        this.actionView = actionView;
        this.contentGroup = contentGroup;
        this.accentView = accentView;
        this.sideView = sideView;
        this.tertiaryText = tertiaryText;
        this.detailView = detailView;
        this.infoView = infoView;
        this.labelView = labelView;
        this.extraContent = extraContent;
        this.bodyView = bodyView;
        this.nestedContent = nestedContent;
        this.footerView = footerView;
        this.includedContent = includedContent;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    /**
     * Variant 1, rooted at rootLayout. detailView through bodyView are text views, sideView and
     * nestedContent are LinearLayouts, footerView is a RecyclerView and includedContent is a
     * ToolbarBinding.
     */
    public LayoutBinding(LinearLayout rootLayout, LinearLayout contentGroup, MaterialButton mainView, LinearLayout actionView, CustomRelativeLayout accentView, LinearLayout sideView, LinearLayout nestedContent, RecyclerView footerView, ToolbarBinding includedContent, AppCompatTextView primaryText, AppCompatTextView secondaryText, AppCompatTextView tertiaryText, AppCompatTextView detailView, AppCompatTextView infoView, AppCompatTextView labelView, AppCompatTextView extraContent, AppCompatTextView bodyView) {
        this.layoutVariant = 1;
        this.rootLayout = rootLayout;
        this.contentGroup = contentGroup;
        this.mainView = mainView;
        this.actionView = actionView;
        this.accentView = accentView;
        this.sideView = sideView;
        this.nestedContent = nestedContent;
        this.footerView = footerView;
        this.includedContent = includedContent;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.detailView = detailView;
        this.infoView = infoView;
        this.labelView = labelView;
        this.extraContent = extraContent;
        this.bodyView = bodyView;
    }

    /**
     * Variant 5, rooted at rootLayout. It holds buttons in actionView and accentView, an image in
     * sideView, a ScrollView in footerView, a MaterialCardView in mainView, a RowViewBinding in
     * includedContent, and nine text views from primaryText through nestedContent.
     */
    public LayoutBinding(LinearLayout rootLayout, MaterialButton actionView, MaterialButton accentView, AppCompatImageView sideView, LinearLayout contentGroup, ScrollView footerView, MaterialCardView mainView, RowViewBinding includedContent, AppCompatTextView primaryText, AppCompatTextView secondaryText, AppCompatTextView tertiaryText, AppCompatTextView detailView, AppCompatTextView infoView, AppCompatTextView labelView, AppCompatTextView extraContent, AppCompatTextView bodyView, AppCompatTextView nestedContent) {
        this.layoutVariant = 5;
        this.rootLayout = rootLayout;
        this.actionView = actionView;
        this.accentView = accentView;
        this.sideView = sideView;
        this.contentGroup = contentGroup;
        this.footerView = footerView;
        this.mainView = mainView;
        this.includedContent = includedContent;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.detailView = detailView;
        this.infoView = infoView;
        this.labelView = labelView;
        this.extraContent = extraContent;
        this.bodyView = bodyView;
        this.nestedContent = nestedContent;
    }

    /**
     * Variant 0, rooted at rootLayout. It holds MaterialCardViews in mainView, actionView and
     * accentView, a ConstraintLayout in sideView, a RowViewBinding in includedContent, nine text
     * views, and a plain View in footerView.
     */
    public LayoutBinding(LinearLayout rootLayout, MaterialCardView mainView, MaterialCardView actionView, LinearLayout contentGroup, ConstraintLayout sideView, MaterialCardView accentView, RowViewBinding includedContent, AppCompatTextView primaryText, AppCompatTextView secondaryText, AppCompatTextView tertiaryText, AppCompatTextView detailView, AppCompatTextView infoView, AppCompatTextView labelView, AppCompatTextView extraContent, AppCompatTextView bodyView, AppCompatTextView nestedContent, View footerView) {
        this.layoutVariant = 0;
        this.rootLayout = rootLayout;
        this.mainView = mainView;
        this.actionView = actionView;
        this.contentGroup = contentGroup;
        this.sideView = sideView;
        this.accentView = accentView;
        this.includedContent = includedContent;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.detailView = detailView;
        this.infoView = infoView;
        this.labelView = labelView;
        this.extraContent = extraContent;
        this.bodyView = bodyView;
        this.nestedContent = nestedContent;
        this.footerView = footerView;
    }

    /**
     * Variant 3, rooted at rootLayout. It holds text inputs in actionView and accentView, a
     * ShapeableImageView in sideView, a MaterialCardView in mainView, a NestedScrollView in
     * nestedContent, a RowViewBinding in includedContent, and seven text views.
     */
    public LayoutBinding(LinearLayout rootLayout, LinearLayout contentGroup, TextInputEditText actionView, TextInputEditText accentView, ShapeableImageView sideView, MaterialCardView mainView, LinearLayout bodyView, NestedScrollView nestedContent, RowViewBinding includedContent, AppCompatTextView primaryText, AppCompatTextView secondaryText, AppCompatTextView tertiaryText, AppCompatTextView detailView, AppCompatTextView infoView, AppCompatTextView labelView, AppCompatTextView extraContent, LinearLayout footerView) {
        this.layoutVariant = 3;
        this.rootLayout = rootLayout;
        this.contentGroup = contentGroup;
        this.actionView = actionView;
        this.accentView = accentView;
        this.sideView = sideView;
        this.mainView = mainView;
        this.bodyView = bodyView;
        this.nestedContent = nestedContent;
        this.includedContent = includedContent;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.detailView = detailView;
        this.infoView = infoView;
        this.labelView = labelView;
        this.extraContent = extraContent;
        this.footerView = footerView;
    }

    /**
     * Variant 7. The first argument is a NestedScrollView stored in contentGroup, and it is the
     * root that getRoot returns; rootLayout here is an inner LinearLayout. Four RecyclerViews fill
     * includedContent, extraContent, bodyView and nestedContent.
     */
    public LayoutBinding(NestedScrollView contentGroup, MaterialButton mainView, MaterialButton actionView, LinearLayout rootLayout, AppCompatImageView accentView, AppCompatImageView sideView, RecyclerView includedContent, RecyclerView extraContent, RecyclerView bodyView, RecyclerView nestedContent, AppCompatTextView primaryText, AppCompatTextView secondaryText, AppCompatTextView tertiaryText, AppCompatTextView detailView, AppCompatTextView infoView, AppCompatTextView labelView, View footerView) {
        this.layoutVariant = 7;
        this.contentGroup = contentGroup;
        this.mainView = mainView;
        this.actionView = actionView;
        this.rootLayout = rootLayout;
        this.accentView = accentView;
        this.sideView = sideView;
        this.includedContent = includedContent;
        this.extraContent = extraContent;
        this.bodyView = bodyView;
        this.nestedContent = nestedContent;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.detailView = detailView;
        this.infoView = infoView;
        this.labelView = labelView;
        this.footerView = footerView;
    }

    /**
     * Variant 6, rooted at rootLayout. It holds a ComposeView in mainView, a ScrollView in
     * bodyView and a PlanCardBinding in nestedContent, with LinearLayouts in includedContent and
     * footerView.
     */
    public LayoutBinding(LinearLayout rootLayout, ComposeView mainView, AppCompatImageView actionView, AppCompatImageView accentView, LinearLayout contentGroup, LinearLayout sideView, LinearLayout includedContent, ScrollView bodyView, PlanCardBinding nestedContent, LinearLayout footerView, AppCompatTextView primaryText, AppCompatTextView secondaryText, AppCompatTextView tertiaryText, AppCompatTextView detailView, AppCompatTextView infoView, AppCompatTextView labelView, AppCompatTextView extraContent) {
        this.layoutVariant = 6;
        this.rootLayout = rootLayout;
        this.mainView = mainView;
        this.actionView = actionView;
        this.accentView = accentView;
        this.contentGroup = contentGroup;
        this.sideView = sideView;
        this.includedContent = includedContent;
        this.bodyView = bodyView;
        this.nestedContent = nestedContent;
        this.footerView = footerView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.detailView = detailView;
        this.infoView = infoView;
        this.labelView = labelView;
        this.extraContent = extraContent;
    }

    /**
     * Variant 8. The MaterialCardView passed first as mainView is the root returned by getRoot.
     * rootLayout, contentGroup and actionView are inner LinearLayouts, and primaryText through
     * footerView are ten text views.
     */
    public LayoutBinding(MaterialCardView mainView, LinearLayout rootLayout, LinearLayout contentGroup, LinearLayout actionView, AppCompatImageView accentView, AppCompatImageView sideView, AppCompatImageView includedContent, AppCompatTextView primaryText, AppCompatTextView secondaryText, AppCompatTextView tertiaryText, AppCompatTextView detailView, AppCompatTextView infoView, AppCompatTextView labelView, AppCompatTextView extraContent, AppCompatTextView bodyView, AppCompatTextView nestedContent, AppCompatTextView footerView) {
        this.layoutVariant = 8;
        this.mainView = mainView;
        this.rootLayout = rootLayout;
        this.contentGroup = contentGroup;
        this.actionView = actionView;
        this.accentView = accentView;
        this.sideView = sideView;
        this.includedContent = includedContent;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.detailView = detailView;
        this.infoView = infoView;
        this.labelView = labelView;
        this.extraContent = extraContent;
        this.bodyView = bodyView;
        this.nestedContent = nestedContent;
        this.footerView = footerView;
    }

    /**
     * Variants 0 to 6 return rootLayout, 7 returns contentGroup, and any other value returns
     * mainView. The constructors that set 7 and 8 store a NestedScrollView and a MaterialCardView
     * in those fields, so the casts match what is stored.
     */
    @Override
    public final View getRoot() {
        switch (this.layoutVariant) {
            case 0:
                return this.rootLayout;
            case 1:
                return this.rootLayout;
            case 2:
                return this.rootLayout;
            case 3:
                return this.rootLayout;
            case 4:
                return this.rootLayout;
            case 5:
                return this.rootLayout;
            case 6:
                return this.rootLayout;
            case 7:
                return (NestedScrollView) this.contentGroup;
            default:
                return (MaterialCardView) this.mainView;
        }
    }
}
