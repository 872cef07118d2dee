/*
 * Holds the views of two screens, each filled by its own constructor: the forgot-number form and
 * the SIM replacement order confirmation. The forgot-number group is final, so the second
 * constructor must still assign each of those fields and sets them to null. The confirmation group
 * is mutable and simply stays null after the first constructor. getRoot satisfies BindingContract
 * and returns root for either screen.
 */
package unnamed;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.button.MaterialButton;
import android.widget.ScrollView;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * View binding for the activity_forgot_yes_number layout; ForgotYesNumberActivity looks the views
 * up and passes them in. Also the SIM replacement order confirmation's binding (second constructor): its two buttons,
 * the SIM picture, the charges list and its scroll, the address card, the toolbar and nine texts.
 */
public final class ActivityBinding5 implements BindingContract {
    /**
     * Forgot-number fields, final and set once per instance, and null in a confirmation binding.
     */
    public final LinearLayout root;
    public final LinearLayout addContactView;
    public final LinearLayout copyLayout;
    public final AppCompatImageView errorImage;
    public final LinearLayoutCompat formLayout;
    public final LinearLayout stepsContainer;
    public final LinearLayout errorLayout;
    public final LinearLayout snackbarAnchor;
    public final LinearLayout sendSmsLayout;
    public final LinearLayout shareLayout;
    public final HeaderBinding rowBinding;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView inputHint;
    public final AppCompatTextView titleText;
    public final AppCompatTextView yesNumberText;
    /**
     * Confirmation fields, not final, so callers can reassign them later. They stay null when the
     * first constructor is used.
     */
    public MaterialButton secondaryView;
    public MaterialButton thirdView;
    public AppCompatImageView panelView;
    public LinearLayout contentLayout;
    public ScrollView bottomView;
    public MaterialCardView primaryCard;
    public RowViewBinding binding;
    public AppCompatTextView actionView;
    public AppCompatTextView detailView;
    public AppCompatTextView iconView;
    public AppCompatTextView footerView;
    public AppCompatTextView titleView;
    public AppCompatTextView badgeView;
    public AppCompatTextView extraView;
    public AppCompatTextView subtitleView;
    public AppCompatTextView captionView;

    /**
     * Stores its fifteen arguments in parameter order. Eight LinearLayout and four
     * AppCompatTextView parameters sit side by side, so swapped arguments compile and bind the
     * wrong view.
     */
    public ActivityBinding5(LinearLayout root, LinearLayout addContactView, LinearLayout copyLayout,
            AppCompatImageView errorImage, LinearLayoutCompat formLayout, LinearLayout stepsContainer,
            LinearLayout errorLayout, LinearLayout snackbarAnchor, LinearLayout sendSmsLayout,
            LinearLayout shareLayout, HeaderBinding rowBinding, AppCompatTextView subtitleText,
            AppCompatTextView inputHint, AppCompatTextView titleText, AppCompatTextView yesNumberText) {
        this.root = root;
        this.addContactView = addContactView;
        this.copyLayout = copyLayout;
        this.errorImage = errorImage;
        this.formLayout = formLayout;
        this.stepsContainer = stepsContainer;
        this.errorLayout = errorLayout;
        this.snackbarAnchor = snackbarAnchor;
        this.sendSmsLayout = sendSmsLayout;
        this.shareLayout = shareLayout;
        this.rowBinding = rowBinding;
        this.subtitleText = subtitleText;
        this.inputHint = inputHint;
        this.titleText = titleText;
        this.yesNumberText = yesNumberText;
    }

    /**
     * Builds the confirmation binding. Of the forgot-number fields, only root is set from an
     * argument.
     */
    public ActivityBinding5(LinearLayout root, MaterialButton secondaryView, MaterialButton thirdView,
            AppCompatImageView panelView, LinearLayout contentLayout, ScrollView bottomView, MaterialCardView primaryCard,
            RowViewBinding binding, AppCompatTextView actionView, AppCompatTextView detailView,
            AppCompatTextView iconView, AppCompatTextView footerView, AppCompatTextView titleView,
            AppCompatTextView badgeView, AppCompatTextView extraView, AppCompatTextView subtitleView,
            AppCompatTextView captionView) {
        this.root = root;
        // Java requires each final field to be assigned in every constructor, hence these explicit
        // nulls. Reading any of them from a confirmation binding gives null.
        this.addContactView = null;
        this.copyLayout = null;
        this.errorImage = null;
        this.formLayout = null;
        this.stepsContainer = null;
        this.errorLayout = null;
        this.snackbarAnchor = null;
        this.sendSmsLayout = null;
        this.shareLayout = null;
        this.rowBinding = null;
        this.subtitleText = null;
        this.inputHint = null;
        this.titleText = null;
        this.yesNumberText = null;
        // Assigned in parameter order. Nine AppCompatTextView parameters in a row mean a swapped
        // pair still compiles.
        this.secondaryView = secondaryView;
        this.thirdView = thirdView;
        this.panelView = panelView;
        this.contentLayout = contentLayout;
        this.bottomView = bottomView;
        this.primaryCard = primaryCard;
        this.binding = binding;
        this.actionView = actionView;
        this.detailView = detailView;
        this.iconView = iconView;
        this.footerView = footerView;
        this.titleView = titleView;
        this.badgeView = badgeView;
        this.extraView = extraView;
        this.subtitleView = subtitleView;
        this.captionView = captionView;
    }

    /**
     * Returns root for both screens, since root is the only field both constructors set from an
     * argument.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
