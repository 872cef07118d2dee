/*
 * Holds typed references to the views of one of two layouts, and builds the first of them from an
 * inflated tree. The static bind looks up each required child by ID in a fixed order, including
 * three views inside a nested included row. It returns an instance made by the first constructor,
 * or null after reporting the first ID that is missing. The kind field is fixed by whichever
 * constructor ran and is the only thing getRoot consults. Field types are broad (View, ViewGroup,
 * Object) because the two constructors store different widget classes in the same fields.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;

import my.yes.myyes4g.utils.CustomRelativeLayout;

/**
 * Every field is final and is assigned exactly once by whichever constructor runs, so an instance
 * never changes after construction.
 */
public final class LayoutBinding3 implements BindingContract {
    /**
     * Set to 1 by the LinearLayout-rooted constructor that bind uses and to 0 by the
     * CustomRelativeLayout-rooted one; getRoot switches on it, so any value other than 0 yields
     * linearRoot.
     */
    public final int kind;
    /**
     * In kind 1 this is the root view that bind was given; in kind 0 it is an inner LinearLayout
     * and not the root.
     */
    public final LinearLayout linearRoot;
    /**
     * Root in kind 0, where getRoot casts it back to CustomRelativeLayout; in kind 1 it holds the
     * first child LinearLayout that bind found, and getRoot never casts it then.
     */
    public final ViewGroup customRoot;
    /**
     * An AppCompatEditText in kind 1 but a CustomRelativeLayout in kind 0, so callers must check
     * kind before casting it to a narrower type.
     */
    public final View bottomRoot;
    public final AppCompatImageView imageLogo;
    public final View constraintContent;
    public final View submitButton;
    public final ViewGroup chipGroup;
    public final ViewGroup cardView;
    public final Spinner spinner;
    public final ViewGroup scrollView;
    public final ViewGroup tabLayout;
    /**
     * Kind 1 stores a LinearLayout here and kind 0 stores a RowViewBinding, and only Object covers
     * both.
     */
    public final Object tabContent;
    /**
     * Holds the ItemOrderBinding for the included row in kind 1, and a plain AppCompatTextView in
     * kind 0.
     */
    public final Object pagerContent;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView labelText;
    public final AppCompatTextView valueText;
    public final AppCompatTextView hintText;
    public final AppCompatTextView actionText;
    public final AppCompatTextView errorText;
    public final AppCompatTextView footerText;
    public final AppCompatTextView captionText;
    /**
     * A plain View in kind 1 but an AppCompatTextView in kind 0; dividerBottom follows the same
     * split.
     */
    public final View dividerTop;
    public final View dividerBottom;

    /**
     * Used by bind. The parameter named customRoot receives the first child LinearLayout that bind
     * looks up, while linearRoot receives the root view itself.
     */
    public LayoutBinding3(LinearLayout linearRoot, LinearLayout customRoot, AppCompatEditText bottomRoot, AppCompatImageView imageLogo, AppCompatImageView constraintContent, AppCompatImageView submitButton, FrameLayout chipGroup, RecyclerView cardView, Spinner spinner, Spinner scrollView, LinearLayout tabLayout, LinearLayout tabContent, ItemOrderBinding pagerContent, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView labelText, AppCompatTextView valueText, AppCompatTextView hintText, AppCompatTextView actionText, AppCompatTextView errorText, AppCompatTextView footerText, AppCompatTextView captionText, View dividerTop, View dividerBottom) {
        this.kind = 1;
        this.linearRoot = linearRoot;
        this.customRoot = customRoot;
        this.bottomRoot = bottomRoot;
        this.imageLogo = imageLogo;
        this.constraintContent = constraintContent;
        this.submitButton = submitButton;
        this.chipGroup = chipGroup;
        this.cardView = cardView;
        this.spinner = spinner;
        this.scrollView = scrollView;
        this.tabLayout = tabLayout;
        this.tabContent = tabContent;
        this.pagerContent = pagerContent;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.hintText = hintText;
        this.actionText = actionText;
        this.errorText = errorText;
        this.footerText = footerText;
        this.captionText = captionText;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
    }

    /**
     * Returns a fully filled binding only if every required child exists; a missing child gives
     * null rather than an exception, so callers must null-check the result. A child of the wrong
     * class still fails, with ClassCastException from its cast.
     */
    public static LayoutBinding3 bind(View view) {
        // i always holds the ID being looked up next, so when any outer lookup returns null,
        // control falls out of the nesting to the shared report at the end with the ID that
        // failed. For example, if the RecyclerView lookup fails, i is 2131363242 and that resource
        // name is reported.
        int i = 2131361887;
        // This first child goes into the customRoot slot, not linearRoot; the root view is only
        // cast and stored at the very end.
        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(view, 2131361887);
        if (linearLayout != null) {
            i = 2131362366;
            AppCompatEditText appCompatEditText = (AppCompatEditText) ViewFinder.findChildViewById(view, 2131362366);
            if (appCompatEditText != null) {
                i = 2131362451;
                FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(view, 2131362451);
                if (frameLayout != null) {
                    i = 2131362652;
                    AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChildViewById(view, 2131362652);
                    if (appCompatImageView != null) {
                        i = 2131362795;
                        AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewFinder.findChildViewById(view, 2131362795);
                        if (appCompatImageView2 != null) {
                            i = 2131362810;
                            AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewFinder.findChildViewById(view, 2131362810);
                            if (appCompatImageView3 != null) {
                                i = 2131362888;
                                FrameLayout frameLayout2 = (FrameLayout) ViewFinder.findChildViewById(view, 2131362888);
                                if (frameLayout2 != null) {
                                    i = 2131363242;
                                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, 2131363242);
                                    if (recyclerView != null) {
                                        i = 2131363431;
                                        Spinner spinner = (Spinner) ViewFinder.findChildViewById(view, 2131363431);
                                        if (spinner != null) {
                                            i = 2131363433;
                                            Spinner spinner2 = (Spinner) ViewFinder.findChildViewById(view, 2131363433);
                                            if (spinner2 != null) {
                                                i = 2131363488;
                                                LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(view, 2131363488);
                                                if (linearLayout2 != null) {
                                                    i = 2131363491;
                                                    LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findChildViewById(view, 2131363491);
                                                    if (linearLayout3 != null) {
                                                        i = 2131363493;
                                                        // The included row is fetched as a plain View, and
                                                        // its own children are checked before the remaining
                                                        // outer lookups go on.
                                                        View includedView = ViewFinder.findChildViewById(view, 2131363493);
                                                        if (includedView != null) {
                                                            // Bind the views of the included layout
                                                            int i2 = 2131362812;
                                                            // Nested lookups search inside includedView, not the
                                                            // outer root, and keep their ID in i2 so that a
                                                            // report names the nested ID.
                                                            AppCompatImageView includedImage = (AppCompatImageView) ViewFinder.findChildViewById(includedView, 2131362812);
                                                            // Nested failures report and return right here
                                                            // instead of falling through, because the shared
                                                            // report at the end would name i, which still holds
                                                            // the include's ID 2131363493.
                                                            if (includedImage == null) {
                                                                ErrorLogger.report("Missing required view with ID: ".concat(includedView.getResources().getResourceName(i2)));
                                                                return null;
                                                            }
                                                            // The included view must itself be a LinearLayout,
                                                            // or this cast throws; it is passed as both the
                                                            // first and the third argument to ItemOrderBinding.
                                                            LinearLayout itemRoot = (LinearLayout) includedView;
                                                            i2 = 2131363723;
                                                            AppCompatTextView includedText = (AppCompatTextView) ViewFinder.findChildViewById(includedView, 2131363723);
                                                            if (includedText == null) {
                                                                ErrorLogger.report("Missing required view with ID: ".concat(includedView.getResources().getResourceName(i2)));
                                                                return null;
                                                            }
                                                            i2 = 2131363858;
                                                            AppCompatTextView includedText2 = (AppCompatTextView) ViewFinder.findChildViewById(includedView, 2131363858);
                                                            if (includedText2 == null) {
                                                                ErrorLogger.report("Missing required view with ID: ".concat(includedView.getResources().getResourceName(i2)));
                                                                return null;
                                                            }
                                                            // Built only after all three nested views have been
                                                            // found, so none of its arguments is null.
                                                            ItemOrderBinding itemOrderBinding = new ItemOrderBinding(itemRoot, includedImage, itemRoot, includedText, includedText2);
                                                            // Back to outer lookups; i is set again before each
                                                            // one so the final report stays accurate for the
                                                            // checks that remain.
                                                            i = 2131364292;
                                                            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131364292);
                                                            if (appCompatTextView != null) {
                                                                i = 2131363691;
                                                                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131363691);
                                                                if (appCompatTextView2 != null) {
                                                                    i = 2131363745;
                                                                    AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131363745);
                                                                    if (appCompatTextView3 != null) {
                                                                        i = 2131363749;
                                                                        AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131363749);
                                                                        if (appCompatTextView4 != null) {
                                                                            i = 2131363925;
                                                                            AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131363925);
                                                                            if (appCompatTextView5 != null) {
                                                                                i = 2131364061;
                                                                                AppCompatTextView appCompatTextView6 = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131364061);
                                                                                if (appCompatTextView6 != null) {
                                                                                    i = 2131364196;
                                                                                    AppCompatTextView appCompatTextView7 = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131364196);
                                                                                    if (appCompatTextView7 != null) {
                                                                                        i = 2131364222;
                                                                                        AppCompatTextView appCompatTextView8 = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131364222);
                                                                                        if (appCompatTextView8 != null) {
                                                                                            i = 2131364223;
                                                                                            AppCompatTextView appCompatTextView9 = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131364223);
                                                                                            if (appCompatTextView9 != null) {
                                                                                                i = 2131364326;
                                                                                                LinearLayout linearLayout4 = (LinearLayout) ViewFinder.findChildViewById(view, 2131364326);
                                                                                                if (linearLayout4 != null) {
                                                                                                    i = 2131364348;
                                                                                                    // The two divider lookups stay plain View, so any
                                                                                                    // view class is accepted for them.
                                                                                                    View dividerTopView = ViewFinder.findChildViewById(view, 2131364348);
                                                                                                    if (dividerTopView != null) {
                                                                                                        i = 2131364349;
                                                                                                        View dividerBottomView = ViewFinder.findChildViewById(view, 2131364349);
                                                                                                        if (dividerBottomView != null) {
                                                                                                            // The root view is cast to LinearLayout and becomes
                                                                                                            // linearRoot; a root of another class throws
                                                                                                            // ClassCastException here, only after every lookup
                                                                                                            // has succeeded.
                                                                                                            return new LayoutBinding3((LinearLayout) view, linearLayout, appCompatEditText, appCompatImageView, appCompatImageView2, appCompatImageView3, frameLayout2, recyclerView, spinner, spinner2, linearLayout2, linearLayout3, itemOrderBinding, appCompatTextView, appCompatTextView2, appCompatTextView3, appCompatTextView4, appCompatTextView5, appCompatTextView6, appCompatTextView7, appCompatTextView8, appCompatTextView9, dividerTopView, dividerBottomView);
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when an outer lookup returned null; getResourceName turns the ID kept in i
        // back into its resource name for the message.
        ErrorLogger.report("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public final View getRoot() {
        // A binding made by bind has kind 1 and so returns the root view it was given; only kind 0
        // returns customRoot.
        switch (this.kind) {
            case 0:
                // This cast holds because the kind 0 constructor takes customRoot as a
                // CustomRelativeLayout.
                return (CustomRelativeLayout) this.customRoot;
            default:
                return this.linearRoot;
        }
    }

    /**
     * Constructor for the CustomRelativeLayout-rooted layout. Its parameter order differs from the
     * field order, and here pagerContent, dividerTop and dividerBottom receive AppCompatTextViews.
     */
    public LayoutBinding3(CustomRelativeLayout customRoot, ConstraintLayout constraintContent, MaterialButton submitButton, ChipGroup chipGroup, AppCompatImageView imageLogo, CustomRelativeLayout bottomRoot, MaterialCardView cardView, LinearLayout linearRoot, Spinner spinner, ScrollView scrollView, TabLayout tabLayout, RowViewBinding tabContent, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView labelText, AppCompatTextView valueText, AppCompatTextView hintText, AppCompatTextView actionText, AppCompatTextView errorText, AppCompatTextView footerText, AppCompatTextView captionText, AppCompatTextView pagerContent, AppCompatTextView dividerTop, AppCompatTextView dividerBottom) {
        this.kind = 0;
        this.customRoot = customRoot;
        this.constraintContent = constraintContent;
        this.submitButton = submitButton;
        this.chipGroup = chipGroup;
        this.imageLogo = imageLogo;
        this.bottomRoot = bottomRoot;
        this.cardView = cardView;
        this.linearRoot = linearRoot;
        this.spinner = spinner;
        this.scrollView = scrollView;
        this.tabLayout = tabLayout;
        this.tabContent = tabContent;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.hintText = hintText;
        this.actionText = actionText;
        this.errorText = errorText;
        this.footerText = footerText;
        this.captionText = captionText;
        this.pagerContent = pagerContent;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
    }
}
