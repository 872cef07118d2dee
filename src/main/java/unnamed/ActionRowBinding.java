package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * View binding for activity_coach_marks: the tutorial's content list and its dot indicator, the
 * next button and the close icon. variant is the binding's layout variant (0 for this screen).
 */
public final class ActionRowBinding implements BindingContract {
    public final ConstraintLayout rootLayout;
    public final MaterialButton nextButton;
    public final AppCompatImageView closeButton;
    public final RecyclerView contentRecycler;
    public final RecyclerView indicatorRecycler;
    public final int variant;

    public ActionRowBinding(ConstraintLayout rootLayout, MaterialButton nextButton, AppCompatImageView closeButton,
            RecyclerView contentRecycler, RecyclerView indicatorRecycler, int variant) {
        this.rootLayout = rootLayout;
        this.nextButton = nextButton;
        this.closeButton = closeButton;
        this.contentRecycler = contentRecycler;
        this.indicatorRecycler = indicatorRecycler;
        this.variant = variant;
    }

    @Override
    public View getRoot() {
        return rootLayout != null ? rootLayout : listRoot;
    }

    /** activity_idd_rates (variant 5): the rates list, its frame, the search field and the toolbar. */
    public LinearLayout listRoot;
    public Object firstView;
    public Object secondView;
    public Object thirdView;
    public Object fourthView;

    public ActionRowBinding(LinearLayout listRoot, ComposeView firstView, FrameLayout secondView,
            AppCompatEditText thirdView, ToolbarBinding fourthView, int variant) {
        this((ConstraintLayout) null, null, null, null, null, variant);
        this.listRoot = listRoot;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
    }

    /** fragment_activation_number_selection (variant 8): the content, its Confirm button, the lines' list and the toolbar. */
    public Object contentLayout;
    public Object composeView;
    public Object recyclerView;
    public Object toolbar;

    public ActionRowBinding(LinearLayout contentLayout, ComposeView composeView, LinearLayout root,
            RecyclerView recyclerView, HeaderBinding toolbar, int variant) {
        this((ConstraintLayout) null, null, null, null, null, variant);
        this.listRoot = root;
        this.contentLayout = contentLayout;
        this.composeView = composeView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
