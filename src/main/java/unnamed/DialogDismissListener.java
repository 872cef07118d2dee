/*
 * Click handler that dismisses a dialog and then sets the family MNP toggle on the activity's plan
 * list adapter. Kind 0 passes false; kind 1 and every other kind pass true.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import my.yes.myyes4g.activity.buyplan.MultipleLineChooseYourNumberActivity;

public final class DialogDismissListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;
    public final MultipleLineChooseYourNumberActivity activity;

    public DialogDismissListener(Dialog dialog, MultipleLineChooseYourNumberActivity multipleLineChooseYourNumberActivity, int i) {
        kind = i;
        this.dialog = dialog;
        activity = multipleLineChooseYourNumberActivity;
    }

    @Override
    public final void onClick(View view) {
        PlanListAdapter planListAdapter;
        switch (kind) {
            case 0:
                // Dismissal comes first, so the dialog closes even when there is no adapter.
                dialog.dismiss();
                // The adapter is read from the activity at click time and may be null, in which
                // case the click only dismisses the dialog.
                if ((planListAdapter = this.activity.adapter) != null) {
                    planListAdapter.toggleFamilyMnp(false);
                }
                return;
            case 1:
                dialog.dismiss();
                if ((planListAdapter = this.activity.adapter) != null) {
                    planListAdapter.toggleFamilyMnp(true);
                }
                return;
            default:
                dialog.dismiss();
                MultipleLineChooseYourNumberActivity multipleLineChooseYourNumberActivity = this.activity;
                PlanListAdapter planListAdapter2 = multipleLineChooseYourNumberActivity.adapter;
                if (planListAdapter2 != null) {
                    planListAdapter2.toggleFamilyMnp(true);
                }
                return;
        }
    }
}
