/*
 * Inflates the rewards filter sheet and keeps its close icon and three radio buttons (all, Ajak
 * Earn, Infinite Cashback) as final fields. The private constructor looks each one up once from
 * the root it receives.
 */
package my.yes.myyes4g.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import my.yes.myyes4g.R;

/** View binding of dialog_rewards_filter.xml (the rewards wallet's filter sheet). */
public final class DialogRewardsFilterBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView ivClose;
    public final RadioButton rbAll;
    public final RadioButton rbAjakEarn;
    public final RadioButton rbInfiniteCashback;

    private DialogRewardsFilterBinding(ConstraintLayout root) {
        rootView = root;
        ivClose = root.findViewById(R.id.iv_close);
        rbAll = root.findViewById(R.id.rb_all);
        rbAjakEarn = root.findViewById(R.id.rb_ajak_earn);
        rbInfiniteCashback = root.findViewById(R.id.rb_infinite_cashback);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogRewardsFilterBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_rewards_filter, null, false);
        // Inflated with no parent, so the caller attaches the view; the cast needs a
        // ConstraintLayout as the layout's top element.
        return new DialogRewardsFilterBinding((ConstraintLayout) root);
    }
}
