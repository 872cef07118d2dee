/*
 * Function0 action for the rewards wallet screen whose invoke picks one of three behaviours by
 * type. Type 0 opens HowToEarnRewardsActivity. Type 1 inflates and shows a bottom filter dialog
 * with three radio options, preselecting the one that matches the screen's current message type.
 * Any other type marks the filter as open and asks the screen to fetch rewards. Type 0 and the
 * last branch return Unit; the dialog branch returns Unit once the dialog is shown, or null if a
 * required view is missing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import my.yes.myyes4g.activity.referralsandrewards.HowToEarnRewardsActivity;

public final class RewardsScreenAction implements Function0 {
    public final int type;
    public final RewardsWalletFragment screen;

    public RewardsScreenAction(RewardsWalletFragment rewardsWalletFragment, int i) {
        this.type = i;
        this.screen = rewardsWalletFragment;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        RewardsWalletFragment rewardsWalletFragment = this.screen;
        switch (i) {
            case 0:
                rewardsWalletFragment.startActivity(new Intent(rewardsWalletFragment.activity, HowToEarnRewardsActivity.class));
                return Unit.a;
            case 1:
                // The dialog is built with a theme resource id, against the fragment's activity.
                Dialog dialog = new Dialog(rewardsWalletFragment.activity, 2131951943);
                View inflate = rewardsWalletFragment.getLayoutInflater().inflate(2131558655, null, false);
                // Holds the id of the view being looked up, for the error message below
                int i2 = 2131362684;
                // Each required view is looked up in turn. i2 is set to that view's id before each
                // lookup, so if one lookup returns null, the error below names the view that
                // failed.
                AppCompatImageView appCompatImageView = (AppCompatImageView) ex4.a(inflate, 2131362684);
                if (appCompatImageView != null) {
                    i2 = 2131363127;
                    if ((LinearLayout) ex4.a(inflate, 2131363127) != null) {
                        i2 = 2131363154;
                        RadioButton radioButton = (RadioButton) ex4.a(inflate, 2131363154);
                        if (radioButton != null) {
                            i2 = 2131363155;
                            RadioButton radioButton2 = (RadioButton) ex4.a(inflate, 2131363155);
                            if (radioButton2 != null) {
                                i2 = 2131363159;
                                RadioButton radioButton3 = (RadioButton) ex4.a(inflate, 2131363159);
                                if (radioButton3 != null) {
                                    i2 = 2131363214;
                                    if ((RadioGroup) ex4.a(inflate, 2131363214) != null) {
                                        // Reached only when all six required views were found; the
                                        // inflated root is used as the dialog content.
                                        dialog.setContentView((ConstraintLayout) inflate);
                                        Window window = dialog.getWindow();
                                        if (window != null) {
                                            // 80 is Gravity.BOTTOM, and setLayout(-1, -2) gives
                                            // MATCH_PARENT width and WRAP_CONTENT height, so the
                                            // dialog sits full-width at the bottom.
                                            window.setGravity(80);
                                        }
                                        Window window2 = dialog.getWindow();
                                        if (window2 != null) {
                                            window2.setLayout(-1, -2);
                                        }
                                        // A value equal to stateFailed checks radioButton, one
                                        // equal to stateEmpty checks radioButton3, and any other
                                        // value checks radioButton2.
                                        int iH = rewardsWalletFragment.messageType.h();
                                        if (iH == rewardsWalletFragment.stateFailed) {
                                            radioButton.setChecked(true);
                                        } else if (iH == rewardsWalletFragment.stateEmpty) {
                                            radioButton3.setChecked(true);
                                        } else {
                                            radioButton2.setChecked(true);
                                        }
                                        // The image view closes the dialog through
                                        // DialogDismissListener2 with code 10.
                                        appCompatImageView.setOnClickListener(new DialogDismissListener2(dialog, 10));
                                        // The option indexes do not follow the variable names:
                                        // radioButton2 gets 0, radioButton gets 1 and radioButton3
                                        // gets 2.
                                        radioButton2.setOnClickListener(new FilterOptionClickListener(rewardsWalletFragment, dialog, 0));
                                        radioButton.setOnClickListener(new FilterOptionClickListener(rewardsWalletFragment, dialog, 1));
                                        radioButton3.setOnClickListener(new FilterOptionClickListener(rewardsWalletFragment, dialog, 2));
                                        dialog.show();
                                        return Unit.a;
                                    }
                                }
                            }
                        }
                    }
                }
                // Reports the missing view by its resource name through y74.w and returns null
                // instead of Unit.
                y74.w("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
                return null;
            // Any other type first sets isFilterOpen to TRUE, then calls fetchRewardsIfEligible.
            default:
                ((kw4) rewardsWalletFragment.isFilterOpen).setValue(Boolean.TRUE);
                rewardsWalletFragment.fetchRewardsIfEligible();
                return Unit.a;
        }
    }
}
