/*
 * Wraps the views of one item layout in fixed slots, with an int variant recording which layout
 * and which constructor produced it. The static factories take an existing view or inflate a
 * layout, then look up each required child by ID one after another. On the first missing child
 * they report its resource name and return null. getRoot reads the variant to decide whether the
 * root sits in rootView or in viewOne, and casts it to that layout's type. The stored variant must
 * therefore agree with the kind of view placed in the chosen slot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import my.yes.myyes4g.utils.CustomRelativeLayout;

/**
 * Implements BindingContract through getRoot; every field is final and set exactly once by one of
 * the constructors.
 */
public final class ItemViewBinding implements BindingContract {

    // Identifies the layout this binding was created for; decides which view getRoot returns.
    public final int variant;
    /**
     * Outer view group for most variants; getRoot returns it unless the variant is 6, 10, 12, 13
     * or 16, in which case viewOne holds the root.
     */
    public final ViewGroup rootView;

    /**
     * Typed as Object so it can hold either an ordinary child view or, for the card and
     * custom-layout variants, the root itself; getRoot casts it back to the concrete type.
     */
    public final Object viewOne;

    public final View viewTwo;

    public final View viewThree;

    public final View viewFour;

    /**
     * Also typed as Object, so it can take a text view, radio button, recycler view or layout
     * depending on which constructor filled it.
     */
    public final Object viewFive;

    /**
     * Builds variant 10, whose root for getRoot is the CardView in viewOne, not the LinearLayout
     * passed as rootView.
     */
    public ItemViewBinding(CardView viewOne, AppCompatCheckBox viewTwo, LinearLayout rootView, AppCompatTextView viewThree, AppCompatTextView viewFour, AppCompatTextView viewFive) {
        variant = 10;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
        this.rootView = rootView;
        this.viewThree = viewThree;
        this.viewFour = viewFour;
        this.viewFive = viewFive;
    }

    /**
     * Binds an already inflated view whose root must be a LinearLayout, otherwise the cast throws
     * ClassCastException. Every listed child must be present, and the nested checks stop at the
     * first one that is missing.
     */
    public static ItemViewBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        // id is reassigned before every lookup so that, when a lookup returns null, the report
        // below names exactly the view that failed.
        int id = 2131361970;
        LinearLayout firstLayout = ViewFinder.findChildViewById(view, id);
        if (firstLayout != null) {
            id = 2131362172;
            LinearLayout secondLayout = ViewFinder.findChildViewById(view, id);
            if (secondLayout != null) {
                id = 2131362402;
                LinearLayout thirdLayout = ViewFinder.findChildViewById(view, id);
                if (thirdLayout != null) {
                    id = 2131362825;
                    AppCompatImageView firstImage = ViewFinder.findChildViewById(view, id);
                    if (firstImage != null) {
                        id = 2131362827;
                        AppCompatImageView secondImage = ViewFinder.findChildViewById(view, id);
                        if (secondImage != null) {
                            id = 2131362828;
                            AppCompatImageView thirdImage = ViewFinder.findChildViewById(view, id);
                            if (thirdImage != null) {
                                id = 2131362830;
                                AppCompatImageView fourthImage = ViewFinder.findChildViewById(view, id);
                                if (fourthImage != null) {
                                    id = 2131362861;
                                    LinearLayout fourthLayout = ViewFinder.findChildViewById(view, id);
                                    if (fourthLayout != null) {
                                        id = 2131362866;
                                        LinearLayout fifthLayout = ViewFinder.findChildViewById(view, id);
                                        if (fifthLayout != null) {
                                            id = 2131362867;
                                            LinearLayout sixthLayout = ViewFinder.findChildViewById(view, id);
                                            if (sixthLayout != null) {
                                                id = 2131362868;
                                                LinearLayout seventhLayout = ViewFinder.findChildViewById(view, id);
                                                if (seventhLayout != null) {
                                                    id = 2131362873;
                                                    LinearLayout eighthLayout = ViewFinder.findChildViewById(view, id);
                                                    if (eighthLayout != null) {
                                                        id = 2131362890;
                                                        RelativeLayout relativeLayout = ViewFinder.findChildViewById(view, id);
                                                        if (relativeLayout != null) {
                                                            id = 2131364298;
                                                            AppCompatTextView firstText = ViewFinder.findChildViewById(view, id);
                                                            if (firstText != null) {
                                                                id = 2131364300;
                                                                AppCompatTextView secondText = ViewFinder.findChildViewById(view, id);
                                                                if (secondText != null) {
                                                                    id = 2131364346;
                                                                    View lastView = ViewFinder.findChildViewById(view, id);
                                                                    if (lastView != null) {
                                                                        // Resolves to the overload whose second parameter is
                                                                        // Object and whose sixth is AppCompatTextView.
                                                                        // fourthLayout lands in viewFour, seventhLayout in
                                                                        // viewFive and secondText in viewThree, and variant
                                                                        // 8 makes getRoot return the LinearLayout root.
                                                                        return new ItemViewBinding((ViewGroup) rootView, (Object) firstLayout, (View) fourthImage, (View) fourthLayout, (Object) seventhLayout, secondText, 8);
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
        // Reached only when some lookup returned null; getResourceName turns the numeric ID into
        // its resource name for the log, and the caller receives null, so callers must check the
        // result.
        ErrorLogger.report("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Inflates a fixed layout with no parent and without attaching it, so the caller has to add
     * the returned root to a hierarchy; getRoot later casts that root to ConstraintLayout.
     */
    public static ItemViewBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(2131558627, null, false);
        int id = 2131361999;
        MaterialButton button = ViewFinder.findChildViewById(root, id);
        if (button != null) {
            id = 2131362684;
            AppCompatImageView image = ViewFinder.findChildViewById(root, id);
            if (image != null) {
                id = 2131362726;
                ShapeableImageView shapeableImage = ViewFinder.findChildViewById(root, id);
                if (shapeableImage != null) {
                    id = 2131363486;
                    LinearLayout layout = ViewFinder.findChildViewById(root, id);
                    if (layout != null) {
                        id = 2131363900;
                        AppCompatTextView firstText = ViewFinder.findChildViewById(root, id);
                        if (firstText != null) {
                            id = 2131364221;
                            AppCompatTextView secondText = ViewFinder.findChildViewById(root, id);
                            if (secondText != null) {
                                // Matches the overload taking AppCompatImageView as the third
                                // argument and Object as the sixth. Its fourth parameter fills
                                // viewFour and its fifth fills viewThree, so shapeableImage goes
                                // to viewFour and firstText to viewThree. Variant 9 makes getRoot
                                // cast rootView to ConstraintLayout.
                                return new ItemViewBinding((ViewGroup) (ConstraintLayout) root, (View) button, image, (View) shapeableImage, (View) firstText, (Object) secondText, 9);
                            }
                        }
                    }
                }
            }
        }
        ErrorLogger.report("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Follows the same lookup-and-report pattern as inflate for a different layout, which contains
     * a RecyclerView; eight children are required before a binding is built.
     */
    public static ItemViewBinding inflateRecycler(LayoutInflater inflater) {
        View root = inflater.inflate(2131558949, null, false);
        int id = 2131362684;
        AppCompatImageView image = ViewFinder.findChildViewById(root, id);
        if (image != null) {
            id = 2131363127;
            FrameLayout frameLayout = ViewFinder.findChildViewById(root, id);
            if (frameLayout != null) {
                id = 2131363237;
                RecyclerView recyclerView = ViewFinder.findChildViewById(root, id);
                if (recyclerView != null) {
                    id = 2131363486;
                    LinearLayout layout = ViewFinder.findChildViewById(root, id);
                    if (layout != null) {
                        id = 2131363772;
                        AppCompatTextView firstText = ViewFinder.findChildViewById(root, id);
                        if (firstText != null) {
                            id = 2131363997;
                            AppCompatTextView secondText = ViewFinder.findChildViewById(root, id);
                            if (secondText != null) {
                                id = 2131364109;
                                AppCompatTextView thirdText = ViewFinder.findChildViewById(root, id);
                                if (thirdText != null) {
                                    id = 2131364325;
                                    MaterialCardView cardView = ViewFinder.findChildViewById(root, id);
                                    if (cardView != null) {
                                        // With three AppCompatTextView arguments, the most
                                        // specific overload applies: the one that stores its
                                        // arguments in field order. recyclerView goes to viewTwo
                                        // and the texts go to viewThree, viewFour and viewFive.
                                        // Variant 20 has no case in getRoot, so the default
                                        // returns rootView as a ConstraintLayout.
                                        return new ItemViewBinding((ConstraintLayout) root, image, recyclerView, firstText, secondText, thirdText, 20);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // As in the other factories, id still holds the ID of the lookup that failed, so the
        // logged name points at the missing child.
        ErrorLogger.report("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Each case returns either rootView or viewOne, cast to the type that variant's constructor
     * stored there. For example, a binding from the CardView constructor has variant 10, so the
     * CardView in viewOne is returned rather than its LinearLayout. One from inflateRecycler has
     * variant 20, matches no case and falls to the default cast of rootView.
     */
    @Override
    public final View getRoot() {
        int i = this.variant;
        Object obj = this.viewOne;
        ViewGroup viewGroup = this.rootView;
        switch (i) {
            case 0:
                return (LinearLayout) viewGroup;
            case 1:
                return (LinearLayout) viewGroup;
            case 2:
                return (LinearLayout) viewGroup;
            case 3:
                return (LinearLayout) viewGroup;
            case 4:
                return (LinearLayout) viewGroup;
            case 5:
                return (LinearLayout) viewGroup;
            case 6:
                // Variant 6 comes from the CustomRelativeLayout constructor, which stores its root
                // in viewOne rather than rootView.
                return (CustomRelativeLayout) obj;
            case 7:
                return (LinearLayout) viewGroup;
            case 8:
                return (LinearLayout) viewGroup;
            case 9:
                return (ConstraintLayout) viewGroup;
            case 10:
                return (CardView) obj;
            case 11:
                return (MaterialCardView) viewGroup;
            case 12:
                // Variants 12, 13 and 16 are built by constructors whose first argument is a
                // MaterialCardView stored in viewOne, and that card is the root returned here.
                return (MaterialCardView) obj;
            case 13:
                return (MaterialCardView) obj;
            case 14:
                return (MaterialCardView) viewGroup;
            case 15:
                return (ConstraintLayout) viewGroup;
            case 16:
                return (MaterialCardView) obj;
            case 17:
                return (LinearLayout) viewGroup;
            case 18:
                return (ConstraintLayout) viewGroup;
            case 19:
                return (ConstraintLayout) viewGroup;
            // Covers 20 and any other unlisted value; if rootView is not a ConstraintLayout, this
            // cast throws ClassCastException.
            default:
                return (ConstraintLayout) viewGroup;
        }
    }
    /**
     * Generic constructor for callers that supply the variant. The fourth parameter fills viewFour
     * and the fifth fills viewThree, so arguments must follow this order, not the order in which
     * the fields are declared.
     */
    public ItemViewBinding(ViewGroup rootView, View viewOne, AppCompatImageView viewTwo, View viewFour, View viewThree, Object viewFive, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
        this.viewFour = viewFour;
        this.viewThree = viewThree;
        this.viewFive = viewFive;
    }


    /**
     * Accepts Object for viewOne and viewFive so that non-View-typed values can be passed. The
     * fourth parameter goes to viewFour, the fifth to viewFive and the sixth to viewThree.
     */
    public ItemViewBinding(ViewGroup rootView, Object viewOne, View viewTwo, View viewFour, Object viewFive, AppCompatTextView viewThree, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
        this.viewFour = viewFour;
        this.viewFive = viewFive;
        this.viewThree = viewThree;
    }

    /**
     * Requires a LinearLayout root; the fourth argument fills viewFive and the sixth fills
     * viewFour.
     */
    public ItemViewBinding(LinearLayout rootView, View viewOne, View viewTwo, Object viewFive, AppCompatTextView viewThree, View viewFour, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
        this.viewFive = viewFive;
        this.viewThree = viewThree;
        this.viewFour = viewFour;
    }

    /**
     * Stores every argument in the same order as the fields are declared; inflateRecycler relies
     * on this overload.
     */
    public ItemViewBinding(ViewGroup rootView, View viewOne, View viewTwo, AppCompatTextView viewThree, AppCompatTextView viewFour, AppCompatTextView viewFive, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
        this.viewThree = viewThree;
        this.viewFour = viewFour;
        this.viewFive = viewFive;
    }


    /**
     * Variant 13: getRoot returns the MaterialCardView in viewOne, and the radio button goes to
     * viewTwo.
     */
    public ItemViewBinding(MaterialCardView viewOne, LinearLayout rootView, AppCompatRadioButton viewTwo, AppCompatTextView viewThree, AppCompatTextView viewFour, AppCompatTextView viewFive) {
        variant = 13;
        this.viewOne = viewOne;
        this.rootView = rootView;
        this.viewTwo = viewTwo;
        this.viewThree = viewThree;
        this.viewFour = viewFour;
        this.viewFive = viewFive;
    }

    /**
     * Variant 12: getRoot returns the first card, and the second card goes to viewFour.
     */
    public ItemViewBinding(MaterialCardView viewOne, AppCompatImageView viewTwo, MaterialCardView viewFour, LinearLayout rootView, AppCompatRadioButton viewFive, AppCompatTextView viewThree) {
        variant = 12;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
        this.viewFour = viewFour;
        this.rootView = rootView;
        this.viewFive = viewFive;
        this.viewThree = viewThree;
    }

    /**
     * Variant 19: the root is rootView; the first text view goes to viewThree and the second to
     * viewOne.
     */
    public ItemViewBinding(ConstraintLayout rootView, AppCompatTextView viewThree, AppCompatTextView viewOne, AppCompatTextView viewTwo, AppCompatTextView viewFour, AppCompatTextView viewFive) {
        variant = 19;
        this.rootView = rootView;
        this.viewThree = viewThree;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
        this.viewFour = viewFour;
        this.viewFive = viewFive;
    }



    /**
     * Variant 16: getRoot returns the first card in viewOne; the second card goes to viewTwo.
     */
    public ItemViewBinding(MaterialCardView viewOne, MaterialCardView viewTwo, LinearLayout rootView, AppCompatTextView viewThree, AppCompatTextView extraView, AppCompatTextView viewFour, AppCompatTextView viewFive) {
        variant = 16;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
        this.rootView = rootView;
        this.viewThree = viewThree;
        this.viewFour = viewFour;
        this.viewFive = viewFive;
    }
    /**
     * Variant 6: getRoot returns the CustomRelativeLayout in viewOne, and the two RecyclerViews go
     * to viewFour and viewFive.
     */
    public ItemViewBinding(CustomRelativeLayout viewOne, AppCompatImageView viewTwo, LinearLayout rootView, RecyclerView viewFour, RecyclerView viewFive, AppCompatTextView viewThree) {
        variant = 6;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
        this.rootView = rootView;
        this.viewFour = viewFour;
        this.viewFive = viewFive;
        this.viewThree = viewThree;
    }
}
