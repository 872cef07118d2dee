/*
 * Inflates the voucher redemption layout, finds its views by ID and stores them in final fields. A
 * second set of fields points at the same objects under other names. The private constructor takes
 * the seventeen looked-up views and assigns each second name from its source, so an alias is null
 * exactly when its source ID was not found, because findViewById returns null instead of throwing.
 * Within this class, inflate is the only path that calls the constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;

import my.yes.myyes4g.R;

/**
 * View binding for activity_redeem_voucher: the toolbar (binding), the banner rowImage, the form
 * modifyPlanContainer (serial emailEt, PIN phoneNumberEt, verify button oldPlanActionTv), the info card
 * oldPlanLayout and the voucher details oldNewPlanScrollView (data size titleView with its label
 * subtitleView, validity footerView, expiry iconView, redeem button redeemTv, edit oldPlanDesc, back
 * contentLayout), all in scrollView. The callbacks name some views again: bottomView (the details),
 * badgeView (the form), primaryCard (the info card), includedLayout (the toolbar), actionView (the verify
 * button) and voucherInput (the serial).
 */
public final class ActivityRedeemVoucherBinding implements BindingContract {
    public final LinearLayout rootLayout;
    public final IncludedLayoutBinding binding;
    public final NestedScrollView scrollView;
    public final ShapeableImageView rowImage;
    public final LinearLayout modifyPlanContainer;
    public final TextInputEditText emailEt;
    public final TextInputEditText phoneNumberEt;
    public final AppCompatTextView oldPlanActionTv;
    public final MaterialCardView oldPlanLayout;
    public final LinearLayout oldNewPlanScrollView;
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView footerView;
    public final AppCompatTextView iconView;
    public final AppCompatTextView redeemTv;
    public final AppCompatTextView oldPlanDesc;
    public final AppCompatTextView contentLayout;
    public final LinearLayout bottomView;
    public final LinearLayout badgeView;
    public final MaterialCardView primaryCard;
    public final IncludedLayoutBinding includedLayout;
    public final AppCompatTextView actionView;
    public final TextInputEditText voucherInput;

    /**
     * Private, so instances come from inflate.
     */
    private ActivityRedeemVoucherBinding(LinearLayout rootLayout, IncludedLayoutBinding binding, NestedScrollView scrollView,
            ShapeableImageView rowImage, LinearLayout modifyPlanContainer, TextInputEditText emailEt,
            TextInputEditText phoneNumberEt, AppCompatTextView oldPlanActionTv, MaterialCardView oldPlanLayout,
            LinearLayout oldNewPlanScrollView, AppCompatTextView titleView, AppCompatTextView subtitleView,
            AppCompatTextView footerView, AppCompatTextView iconView, AppCompatTextView redeemTv,
            AppCompatTextView oldPlanDesc, AppCompatTextView contentLayout) {
        this.rootLayout = rootLayout;
        this.binding = binding;
        this.scrollView = scrollView;
        this.rowImage = rowImage;
        this.modifyPlanContainer = modifyPlanContainer;
        this.emailEt = emailEt;
        this.phoneNumberEt = phoneNumberEt;
        this.oldPlanActionTv = oldPlanActionTv;
        this.oldPlanLayout = oldPlanLayout;
        this.oldNewPlanScrollView = oldNewPlanScrollView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.iconView = iconView;
        this.redeemTv = redeemTv;
        this.oldPlanDesc = oldPlanDesc;
        this.contentLayout = contentLayout;
        // Each alias below holds the same view object as its source field, so state set through
        // one name is seen through the other.
        this.bottomView = oldNewPlanScrollView;
        this.badgeView = modifyPlanContainer;
        this.primaryCard = oldPlanLayout;
        this.includedLayout = binding;
        this.actionView = oldPlanActionTv;
        this.voucherInput = emailEt;
    }

    public static ActivityRedeemVoucherBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach false lets parent supply the LayoutParams type for
        // the root's layout_ attributes; attaching is done separately just below.
        View root = inflater.inflate(R.layout.activity_redeem_voucher, parent, false);
        // When attachToParent is true the root is added to parent, so parent must then be
        // non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        // The toolbar binding is built from the view with ID txtViewAllVouchers. Every other
        // argument comes from the ID that matches its field name and is cast by generics to the
        // parameter type.
        return new ActivityRedeemVoucherBinding((LinearLayout) root,
                IncludedLayoutBinding.bind(root.findViewById(R.id.txtViewAllVouchers)), root.findViewById(R.id.scrollView),
                root.findViewById(R.id.rowImage), root.findViewById(R.id.modifyPlanContainer), root.findViewById(R.id.emailEt),
                root.findViewById(R.id.phoneNumberEt), root.findViewById(R.id.oldPlanActionTv),
                root.findViewById(R.id.oldPlanLayout), root.findViewById(R.id.oldNewPlanScrollView),
                root.findViewById(R.id.titleView), root.findViewById(R.id.subtitleView), root.findViewById(R.id.footerView),
                root.findViewById(R.id.iconView), root.findViewById(R.id.redeemTv), root.findViewById(R.id.oldPlanDesc),
                root.findViewById(R.id.contentLayout));
    }

    @Override
    public View getRoot() {
        // The same object passed in as rootLayout; it sits inside parent only when attachToParent
        // was true.
        return rootLayout;
    }
}
