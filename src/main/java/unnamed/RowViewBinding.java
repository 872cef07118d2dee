/*
 * Holds the views of one inflated layout. Nine constructors cover nine layouts that share the same
 * twelve slots. Each constructor stamps a fixed kind from 0 to 8, and a slot can hold a different
 * widget type, or a nested binding, depending on that kind, so a reader must know the kind before
 * casting a slot. getRoot uses the kind to choose the slot that holds the layout's root. bind
 * looks up the children of an existing view by resource id and builds a kind 7 instance, or it
 * reports the first missing id and returns null.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputLayout;
import com.huawei.hms.maps.MapView;

import my.yes.myyes4g.swiperecyclerview.SwipeMenuRecyclerView;
import my.yes.myyes4g.utils.CustomRelativeLayout;

public final class RowViewBinding implements BindingContract {
    /**
     * Set only by the constructors, each storing one value from 0 to 8, and read by getRoot; being
     * final, it matches the constructor that built the object for its whole life.
     */
    public final int kind;
    /**
     * The root that getRoot returns for every kind except 2 and 8; in those two kinds it is an
     * ordinary child.
     */
    public final LinearLayout rootLayout;
    /**
     * firstItem, secondItem, thirdItem and ninthItem are typed Object because some constructors
     * store nested bindings in them: an ActivityBinding in firstItem for kind 1, a NestedBinding
     * in thirdItem for kind 5, a SectionBinding in secondItem for kind 3 and a PlanCardBinding in
     * ninthItem for kind 4.
     */
    public final Object firstItem;
    public final Object secondItem;
    public final Object thirdItem;
    /**
     * For kind 2 this slot holds the CustomRelativeLayout that getRoot casts back and returns.
     */
    public final View fourthView;
    public final View fifthView;
    public final View sixthView;
    public final View seventhView;
    public final View eighthView;
    public final Object ninthItem;
    public final View tenthView;
    public final View eleventhView;

    /**
     * Kind 8 layout: the MaterialCardView in firstItem is the root that getRoot returns, and
     * rootLayout, the second argument, is a child.
     */
    public RowViewBinding(final MaterialCardView firstItem, final LinearLayout rootLayout,
                       final AppCompatImageView fourthView, final AppCompatImageView fifthView,
                       final MaterialCardView eighthView, final AppCompatRadioButton thirdItem,
                       final AppCompatTextView tenthView, final AppCompatTextView sixthView,
                       final AppCompatTextView ninthItem, final AppCompatTextView eleventhView,
                       final AppCompatTextView seventhView, final AppCompatTextView secondItem) {
        super();
        this.kind = 8;
        this.firstItem = firstItem;
        this.rootLayout = rootLayout;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.eighthView = eighthView;
        this.thirdItem = thirdItem;
        this.tenthView = tenthView;
        this.sixthView = sixthView;
        this.ninthItem = ninthItem;
        this.eleventhView = eleventhView;
        this.seventhView = seventhView;
        this.secondItem = secondItem;
    }

    /**
     * Kind 1 layout: rowView becomes rootLayout and the root; firstItem holds an ActivityBinding
     * and secondItem a nested RowViewBinding, so each must be cast to that type when read.
     */
    public RowViewBinding(final LinearLayout rowView, final ActivityBinding clSwitchLayout,
                       final AppCompatImageView ivFlag, final RowViewBinding includeToggleRowSwitchLayout,
                       final AppCompatTextView mobileTitle, final AppCompatTextView tvTitle,
                       final AppCompatTextView value, final AppCompatTextView monthValue,
                       final AppCompatTextView footer, final AppCompatTextView tvCaption,
                       final AppCompatTextView tvTitle2, final AppCompatTextView mobileTitleNonEligible) {
        super();
        this.kind = 1;
        this.rootLayout = rowView;
        this.firstItem = clSwitchLayout;
        this.fourthView = ivFlag;
        this.tenthView = mobileTitle;
        this.secondItem = includeToggleRowSwitchLayout;
        this.eighthView = value;
        this.thirdItem = monthValue;
        this.sixthView = footer;
        this.ninthItem = tvCaption;
        this.fifthView = tvTitle;
        this.eleventhView = tvTitle2;
        this.seventhView = mobileTitleNonEligible;
    }

    /**
     * Expects root to be a LinearLayout that holds every required child. Each lookup must succeed
     * before the next one runs, and several ids are only checked for presence and never stored. On
     * success it calls the kind 7 constructor and passes root both as rootLayout and as sixthView.
     */
    public static RowViewBinding bind(View root) {
        // tracks the id of the view looked up last, for the error message
        int viewId = 2131361854;
        // The view found here becomes firstItem of the result.
        LinearLayout container = (LinearLayout) ViewFinder.findChildViewById(root, 2131361854);
        if (container != null) {
            viewId = 2131362172;
            if ((LinearLayout) ViewFinder.findChildViewById(root, 2131362172) != null) {
                viewId = 2131362402;
                if ((LinearLayout) ViewFinder.findChildViewById(root, 2131362402) != null) {
                    viewId = 2131362549;
                    View topView = ViewFinder.findChildViewById(root, 2131362549);
                    if (topView != null) {
                        viewId = 2131362714;
                        AppCompatImageView firstIcon = (AppCompatImageView) ViewFinder.findChildViewById(root, 2131362714);
                        if (firstIcon != null) {
                            viewId = 2131362814;
                            AppCompatImageView secondIcon = (AppCompatImageView) ViewFinder.findChildViewById(root, 2131362814);
                            if (secondIcon != null) {
                                viewId = 2131362815;
                                AppCompatImageView thirdIcon = (AppCompatImageView) ViewFinder.findChildViewById(root, 2131362815);
                                if (thirdIcon != null) {
                                    viewId = 2131362889;
                                    if ((ConstraintLayout) ViewFinder.findChildViewById(root, 2131362889) != null) {
                                        viewId = 2131362890;
                                        if ((RelativeLayout) ViewFinder.findChildViewById(root, 2131362890) != null) {
                                            // This cast runs only after nine lookups have
                                            // succeeded, so a root of another type ends in
                                            // ClassCastException here, not in the missing-view
                                            // report.
                                            LinearLayout rootLayout = (LinearLayout) root;
                                            viewId = 2131363216;
                                            if ((LinearLayout) ViewFinder.findChildViewById(root, 2131363216) != null) {
                                                viewId = 2131363471;
                                                View middleView = ViewFinder.findChildViewById(root, 2131363471);
                                                if (middleView != null) {
                                                    viewId = 2131363611;
                                                    LinearLayout firstRow = (LinearLayout) ViewFinder.findChildViewById(root, 2131363611);
                                                    if (firstRow != null) {
                                                        viewId = 2131363612;
                                                        LinearLayout secondRow = (LinearLayout) ViewFinder.findChildViewById(root, 2131363612);
                                                        if (secondRow != null) {
                                                            viewId = 2131363881;
                                                            if ((AppCompatTextView) ViewFinder.findChildViewById(root, 2131363881) != null) {
                                                                viewId = 2131364067;
                                                                if ((AppCompatTextView) ViewFinder.findChildViewById(root, 2131364067) != null) {
                                                                    viewId = 2131364118;
                                                                    AppCompatTextView firstText = (AppCompatTextView) ViewFinder.findChildViewById(root,
                                                                            2131364118);
                                                                    if (firstText != null) {
                                                                        viewId = 2131364225;
                                                                        AppCompatTextView secondText = (AppCompatTextView) ViewFinder.findChildViewById(root,
                                                                                2131364225);
                                                                        if (secondText != null) {
                                                                            // Arguments map to the kind 7 constructor: topView
                                                                            // to fourthView; the three icons to fifthView,
                                                                            // eighthView and thirdItem; middleView to ninthItem;
                                                                            // the two rows to eleventhView and seventhView; the
                                                                            // two texts to tenthView and secondItem.
                                                                            return new RowViewBinding(rootLayout, container, topView,
                                                                                    firstIcon, secondIcon, thirdIcon, rootLayout, middleView,
                                                                                    firstRow, secondRow, firstText, secondText);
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
        // Reached when any lookup returns null, at which point viewId holds that id;
        // getResourceName turns it into a readable name for the report, and the method then
        // returns null.
        ErrorLogger.report("Missing required view with ID: ".concat(root.getResources().getResourceName(viewId)));
        return null;
    }

    @Override
    public final View getRoot() {
        // Only kind 8 reaches the default branch, since no constructor stores a value above 8;
        // each cast matches the exact type that kind's constructor put in that slot.
        switch (this.kind) {
            case 2: {
                return (CustomRelativeLayout)this.fourthView;
            }
            case 0: 
            case 1: 
            case 3: 
            case 4: 
            case 5: 
            case 6: 
            case 7: {
                return this.rootLayout;
            }
            default: {
                return (MaterialCardView)this.firstItem;
            }
        }
    }

    /**
     * Kind 5 layout: thirdItem holds a NestedBinding and secondItem a nested RowViewBinding, and
     * rootLayout is the root.
     */
    public RowViewBinding(final LinearLayout rootLayout, final NestedBinding thirdItem,
                       final AppCompatEditText fourthView, final AppCompatEditText fifthView,
                       final AppCompatEditText eighthView, final LinearLayout firstItem,
                       final LinearLayout sixthView, final LinearLayout ninthItem,
                       final Spinner eleventhView, final Spinner tenthView,
                       final ScrollView seventhView, final RowViewBinding secondItem) {
        super();
        this.kind = 5;
        this.rootLayout = rootLayout;
        this.thirdItem = thirdItem;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.eighthView = eighthView;
        this.firstItem = firstItem;
        this.sixthView = sixthView;
        this.ninthItem = ninthItem;
        this.eleventhView = eleventhView;
        this.tenthView = tenthView;
        this.seventhView = seventhView;
        this.secondItem = secondItem;
    }

    /**
     * Kind 0 layout: ninthItem holds a MapView and secondItem a nested RowViewBinding, and
     * rootLayout is the root.
     */
    public RowViewBinding(final LinearLayout rootLayout, final AppCompatEditText fourthView,
                       final AppCompatEditText fifthView, final AppCompatEditText eighthView,
                       final AppCompatEditText thirdItem, final AppCompatEditText sixthView,
                       final MapView ninthItem, final RelativeLayout eleventhView,
                       final LinearLayout firstItem, final ScrollView seventhView,
                       final RowViewBinding secondItem, final AppCompatTextView tenthView) {
        super();
        this.kind = 0;
        this.rootLayout = rootLayout;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.eighthView = eighthView;
        this.thirdItem = thirdItem;
        this.sixthView = sixthView;
        this.ninthItem = ninthItem;
        this.eleventhView = eleventhView;
        this.firstItem = firstItem;
        this.seventhView = seventhView;
        this.secondItem = secondItem;
        this.tenthView = tenthView;
    }

    /**
     * Kind 2 layout: the CustomRelativeLayout in fourthView is the root, and rootLayout, the third
     * argument, is a child.
     */
    public RowViewBinding(final CustomRelativeLayout fourthView, final AppCompatCheckBox fifthView,
                       final LinearLayout rootLayout, final AppCompatImageView eighthView,
                       final LinearLayout firstItem, final SwipeMenuRecyclerView thirdItem,
                       final LinearLayout sixthView, final RowViewBinding secondItem,
                       final AppCompatTextView tenthView, final AppCompatTextView ninthItem,
                       final AppCompatTextView eleventhView, final LinearLayout seventhView) {
        super();
        this.kind = 2;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.rootLayout = rootLayout;
        this.eighthView = eighthView;
        this.firstItem = firstItem;
        this.thirdItem = thirdItem;
        this.sixthView = sixthView;
        this.secondItem = secondItem;
        this.tenthView = tenthView;
        this.ninthItem = ninthItem;
        this.eleventhView = eleventhView;
        this.seventhView = seventhView;
    }

    /**
     * Kind 6 layout: thirdItem holds a RecyclerView and secondItem a nested RowViewBinding, and
     * rootLayout is the root.
     */
    public RowViewBinding(final LinearLayout rootLayout, final CoordinatorLayout fifthView,
                       final AppCompatEditText fourthView, final AppCompatImageView eighthView,
                       final RecyclerView thirdItem, final TextInputLayout sixthView,
                       final RowViewBinding secondItem, final AppCompatTextView tenthView,
                       final AppCompatTextView ninthItem, final AppCompatTextView eleventhView,
                       final LinearLayout firstItem, final MaterialCardView seventhView) {
        super();
        this.kind = 6;
        this.rootLayout = rootLayout;
        this.fifthView = fifthView;
        this.fourthView = fourthView;
        this.eighthView = eighthView;
        this.thirdItem = thirdItem;
        this.sixthView = sixthView;
        this.secondItem = secondItem;
        this.tenthView = tenthView;
        this.ninthItem = ninthItem;
        this.eleventhView = eleventhView;
        this.firstItem = firstItem;
        this.seventhView = seventhView;
    }

    /**
     * Kind 4: ninthItem holds the toolbar's PlanCardBinding rather than a view.
     */
    public RowViewBinding(final LinearLayout rootLayout, final LinearLayout firstItem,
                       final ComposeView fourthView, final AppCompatImageView fifthView,
                       final LinearLayout eighthView, final LinearLayout thirdItem,
                       final RecyclerView sixthView, final ScrollView seventhView,
                       final PlanCardBinding ninthItem, final LinearLayout eleventhView,
                       final AppCompatTextView tenthView, final AppCompatTextView secondItem) {
        super();
        // rootLayout is the root for this kind, and fourthView holds a ComposeView.
        this.kind = 4;
        this.rootLayout = rootLayout;
        this.firstItem = firstItem;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.eighthView = eighthView;
        this.thirdItem = thirdItem;
        this.sixthView = sixthView;
        this.seventhView = seventhView;
        this.ninthItem = ninthItem;
        this.eleventhView = eleventhView;
        this.tenthView = tenthView;
        this.secondItem = secondItem;
    }

    /**
     * Kind 7 layout, the one bind builds: fourthView and ninthItem are plain Views, and sixthView
     * may be the root itself.
     */
    public RowViewBinding(final LinearLayout rootLayout, final LinearLayout firstItem,
                       final View fourthView, final AppCompatImageView fifthView,
                       final AppCompatImageView eighthView, final AppCompatImageView thirdItem,
                       final LinearLayout sixthView, final View ninthItem,
                       final LinearLayout eleventhView, final LinearLayout seventhView,
                       final AppCompatTextView tenthView, final AppCompatTextView secondItem) {
        super();
        this.kind = 7;
        this.rootLayout = rootLayout;
        this.firstItem = firstItem;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.eighthView = eighthView;
        this.thirdItem = thirdItem;
        this.sixthView = sixthView;
        this.ninthItem = ninthItem;
        this.eleventhView = eleventhView;
        this.seventhView = seventhView;
        this.tenthView = tenthView;
        this.secondItem = secondItem;
    }

    /**
     * Kind 3 layout: secondItem holds a SectionBinding, eighthView a RadioGroup, thirdItem and
     * sixthView radio buttons, and rootLayout is the root.
     */
    public RowViewBinding(final LinearLayout rootLayout, final ComposeView fourthView,
                       final Group fifthView, final LinearLayout firstItem,
                       final RadioGroup eighthView, final MaterialRadioButton thirdItem,
                       final MaterialRadioButton sixthView, final RecyclerView ninthItem,
                       final LinearLayout eleventhView, final LinearLayout seventhView,
                       final SectionBinding secondItem, final AppCompatTextView tenthView) {
        super();
        this.kind = 3;
        this.rootLayout = rootLayout;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.firstItem = firstItem;
        this.eighthView = eighthView;
        this.thirdItem = thirdItem;
        this.sixthView = sixthView;
        this.ninthItem = ninthItem;
        this.eleventhView = eleventhView;
        this.seventhView = seventhView;
        this.secondItem = secondItem;
        this.tenthView = tenthView;
    }
}
