/*
 * One view-binding class shared by many layouts: layoutType records which layout an instance
 * wraps, and the four slot fields hold that layout's child views or nested bindings in an order
 * set by each constructor. Fixed-type constructors assign the type themselves, while two general
 * constructors take it as an argument. getRoot uses layoutType to cast the stored root to the
 * layout's top view class. The static inflate methods inflate a layout and look up its required
 * children one by one; they either build a binding or log the first missing child and return null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import my.yes.myyes4g.customview.CommonInputField;
import my.yes.myyes4g.utils.CustomRelativeLayout;

public final class PlaceholderBinding implements BindingContract {

    // Tells which layout this binding wraps and so which view is the root.
    public final int layoutType;

    /**
     * Top view for most layouts; for layoutType 23 it holds an inner ConstraintLayout, and the top
     * view is in firstView.
     */
    public final ViewGroup root;
    /**
     * The four slots have no fixed meaning: each constructor chooses what goes where, e.g. a
     * TabLayout in firstView for type 6 but a MaterialButton for type 13, so readers must check
     * the layoutType.
     */
    public final Object secondView;
    public final Object firstView;
    public final Object thirdView;
    public final Object fourthView;

    /**
     * layoutType 6: the row binding goes in secondView and the RecyclerView in thirdView.
     */
    public PlaceholderBinding(CustomRelativeLayout customRelativeLayout, RecyclerView recyclerView, TabLayout tabLayout, RowViewBinding rowViewBinding, AppCompatTextView appCompatTextView) {
        this.layoutType = 6;
        this.root = customRelativeLayout;
        this.thirdView = recyclerView;
        this.firstView = tabLayout;
        this.secondView = rowViewBinding;
        this.fourthView = appCompatTextView;
    }

    /**
     * layoutType 13, as built by inflateSecondLayout: the three buttons fill firstView, thirdView
     * and fourthView in argument order.
     */
    public PlaceholderBinding(ConstraintLayout constraintLayout, MaterialButton materialButton, MaterialButton materialButton2, MaterialButton materialButton3, AppCompatImageView appCompatImageView) {
        this.layoutType = 13;
        this.root = constraintLayout;
        this.firstView = materialButton;
        this.thirdView = materialButton2;
        this.fourthView = materialButton3;
        this.secondView = appCompatImageView;
    }

    /**
     * layoutType 15, as built by inflateFourthLayout; it differs from the type 13 overload in its
     * fourth and fifth parameter types, which decide which one a call resolves to.
     */
    public PlaceholderBinding(ConstraintLayout constraintLayout, MaterialButton materialButton, MaterialButton materialButton2, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView) {
        this.layoutType = 15;
        this.root = constraintLayout;
        this.firstView = materialButton;
        this.thirdView = materialButton2;
        this.secondView = appCompatImageView;
        this.fourthView = appCompatTextView;
    }

    /**
     * layoutType 16: the input field goes in secondView and the two text views in thirdView, then
     * fourthView.
     */
    public PlaceholderBinding(ConstraintLayout constraintLayout, MaterialButton materialButton, CommonInputField commonInputField, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        this.layoutType = 16;
        this.root = constraintLayout;
        this.firstView = materialButton;
        this.secondView = commonInputField;
        this.thirdView = appCompatTextView;
        this.fourthView = appCompatTextView2;
    }

    /**
     * layoutType 23: the LinearLayout, not the ConstraintLayout, is the top view, so it goes in
     * firstView and getRoot returns that slot for this type.
     */
    public PlaceholderBinding(LinearLayout linearLayout, AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        this.layoutType = 23;
        this.firstView = linearLayout;
        this.secondView = appCompatImageView;
        this.root = constraintLayout;
        this.thirdView = appCompatTextView;
        this.fourthView = appCompatTextView2;
    }

    /**
     * General form for callers that pass the type: the arguments map straight to root, firstView,
     * secondView, thirdView and fourthView; inflateFirstLayout and inflateThirdLayout use it.
     */
    public PlaceholderBinding(ViewGroup viewGroup, Object firstView, View view, Object thirdView, Object fourthView, int layoutType) {
        this.layoutType = layoutType;
        this.root = viewGroup;
        this.firstView = firstView;
        this.secondView = view;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
    }

    /**
     * Second general form with a different slot order: the image view goes in secondView,
     * firstView takes the third argument, and the View and TextView fill thirdView and fourthView.
     */
    public PlaceholderBinding(ViewGroup viewGroup, AppCompatImageView appCompatImageView, Object firstView, View view, TextView textView, int layoutType) {
        this.layoutType = layoutType;
        this.root = viewGroup;
        this.secondView = appCompatImageView;
        this.firstView = firstView;
        this.thirdView = view;
        this.fourthView = textView;
    }

    /**
     * layoutType 17 with a NestedScrollView top view; the second button goes in fourthView and the
     * RecyclerView in thirdView.
     */
    public PlaceholderBinding(NestedScrollView nestedScrollView, MaterialButton materialButton, MaterialButton materialButton2, AppCompatImageView appCompatImageView, RecyclerView recyclerView) {
        this.layoutType = 17;
        this.root = nestedScrollView;
        this.firstView = materialButton;
        this.fourthView = materialButton2;
        this.secondView = appCompatImageView;
        this.thirdView = recyclerView;
    }

    @Override
    public final View getRoot() {
        // Each case casts root to the class that type's layout uses as its top view, so a root of
        // another class throws ClassCastException; any type not listed, such as 28, is read as a
        // MaterialCardView.
        switch (this.layoutType) {
            case 0:
                return (ConstraintLayout) this.root;
            case 12:
                return (ConstraintLayout) this.root;
            case 18:
                return (ConstraintLayout) this.root;
            case 21:
                return (ConstraintLayout) this.root;
            case 22:
                return (ConstraintLayout) this.root;
            case 1:
                return (CustomRelativeLayout) this.root;
            case 6:
                return (CustomRelativeLayout) this.root;
            case 11:
                return (LinearLayout) this.root;
            case 2:
                return (LinearLayout) this.root;
            case 3:
                return (LinearLayout) this.root;
            case 4:
                return (LinearLayout) this.root;
            case 5:
                return (LinearLayout) this.root;
            case 10:
                return (LinearLayout) this.root;
            case 19:
                return (LinearLayout) this.root;
            case 25:
                return (LinearLayout) this.root;
            case 26:
                return (LinearLayout) this.root;
            case 7:
                return (LinearLayout) this.root;
            case 8:
                return (LinearLayout) this.root;
            case 9:
                return (LinearLayout) this.root;
            case 20:
                return (FrameLayout) this.root;
            case 24:
                return (MaterialCardView) this.root;
            case 27:
                return (MaterialCardView) this.root;
            case 14:
                return (ConstraintLayout) this.root;
            case 16:
                return (ConstraintLayout) this.root;
            case 13:
                return (ConstraintLayout) this.root;
            case 15:
                return (ConstraintLayout) this.root;
            case 17:
                return (NestedScrollView) this.root;
            case 23:
                // Type 23 keeps its top view in firstView, as set by its constructor.
                return (LinearLayout) this.firstView;
            default:
                return (MaterialCardView) this.root;
        }
    }

    public static PlaceholderBinding inflateFirstLayout(LayoutInflater layoutInflater) {
        // Inflated with no parent and without attaching, so the caller decides where the root
        // goes.
        View rootView = layoutInflater.inflate(2131558585, null, false);
        // i tracks the ID under lookup so that, on failure, the log names the first child not
        // found; the lookups run in a fixed order and stop at the first miss.
        int i = 2131363128;
        WebView webView = (WebView) ViewFinder.findChildViewById(rootView, 2131363128);
        if (webView != null) {
            i = 2131363144;
            LinearProgressIndicator linearProgressIndicator = (LinearProgressIndicator) ViewFinder.findChildViewById(rootView, 2131363144);
            if (linearProgressIndicator != null) {
                i = 2131363609;
                View childView = ViewFinder.findChildViewById(rootView, 2131363609);
                if (childView != null) {
                    // This child is wrapped in its own RowViewBinding, which goes in thirdView.
                    RowViewBinding rowViewBinding = RowViewBinding.bind(childView);
                    i = 2131364373;
                    WebView webView2 = (WebView) ViewFinder.findChildViewById(rootView, 2131364373);
                    if (webView2 != null) {
                        // Built as layoutType 11, with the two web views in firstView and
                        // fourthView and the progress indicator in secondView.
                        return new PlaceholderBinding((LinearLayout) rootView, webView, linearProgressIndicator, rowViewBinding, webView2, 11);
                    }
                }
            }
        }
        ErrorLogger.log("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
        return null;
    }

    public static PlaceholderBinding inflateSecondLayout(LayoutInflater layoutInflater) {
        // All five children must be found for a binding to be returned.
        View rootView = layoutInflater.inflate(2131558619, null, false);
        int i = 2131362025;
        MaterialButton materialButton = (MaterialButton) ViewFinder.findChildViewById(rootView, 2131362025);
        if (materialButton != null) {
            i = 2131362027;
            MaterialButton materialButton2 = (MaterialButton) ViewFinder.findChildViewById(rootView, 2131362027);
            if (materialButton2 != null) {
                i = 2131362036;
                MaterialButton materialButton3 = (MaterialButton) ViewFinder.findChildViewById(rootView, 2131362036);
                if (materialButton3 != null) {
                    i = 2131362684;
                    AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChildViewById(rootView, 2131362684);
                    if (appCompatImageView != null) {
                        i = 2131363486;
                        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, 2131363486);
                        if (linearLayout != null) {
                            // Resolves to the layoutType 13 constructor because the fourth and
                            // fifth arguments are a button and an image view.
                            return new PlaceholderBinding((ConstraintLayout) rootView, materialButton, materialButton2, materialButton3, appCompatImageView);
                        }
                    }
                }
            }
        }
        ErrorLogger.log("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
        return null;
    }

    public static PlaceholderBinding inflateThirdLayout(LayoutInflater layoutInflater) {
        View rootView = layoutInflater.inflate(2131558636, null, false);
        int i = 2131362419;
        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, 2131362419);
        if (linearLayout != null) {
            i = 2131362665;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChildViewById(rootView, 2131362665);
            if (appCompatImageView != null) {
                i = 2131362684;
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewFinder.findChildViewById(rootView, 2131362684);
                if (appCompatImageView2 != null) {
                    i = 2131363486;
                    LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(rootView, 2131363486);
                    if (linearLayout2 != null) {
                        i = 2131364324;
                        LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findChildViewById(rootView, 2131364324);
                        if (linearLayout3 != null) {
                            // Resolves to the general constructor as layoutType 14: the first
                            // LinearLayout goes in firstView, the two image views in secondView
                            // and thirdView, and the LinearLayout with ID 2131364324 in
                            // fourthView.
                            return new PlaceholderBinding((ConstraintLayout) rootView, linearLayout, appCompatImageView, appCompatImageView2, linearLayout3, 14);
                        }
                    }
                }
            }
        }
        ErrorLogger.log("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
        return null;
    }

    /**
     * Same pattern as inflateSecondLayout, but with one fewer button and an added text view.
     */
    public static PlaceholderBinding inflateFourthLayout(LayoutInflater layoutInflater) {
        View rootView = layoutInflater.inflate(2131558657, null, false);
        int i = 2131362022;
        MaterialButton materialButton = (MaterialButton) ViewFinder.findChildViewById(rootView, 2131362022);
        if (materialButton != null) {
            i = 2131362042;
            MaterialButton materialButton2 = (MaterialButton) ViewFinder.findChildViewById(rootView, 2131362042);
            if (materialButton2 != null) {
                i = 2131362684;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChildViewById(rootView, 2131362684);
                if (appCompatImageView != null) {
                    i = 2131363486;
                    LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, 2131363486);
                    if (linearLayout != null) {
                        i = 2131363944;
                        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewFinder.findChildViewById(rootView, 2131363944);
                        if (appCompatTextView != null) {
                            // Resolves to the layoutType 15 constructor because the last two
                            // arguments are an image view and a text view.
                            return new PlaceholderBinding((ConstraintLayout) rootView, materialButton, materialButton2, appCompatImageView, appCompatTextView);
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; getResourceName turns the stored ID into its
        // resource name for the log.
        ErrorLogger.log("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
        return null;
    }
}
