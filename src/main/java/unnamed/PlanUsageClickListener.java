package unnamed;

import android.view.View;

/**
 * Clicks on a dashboard plan card's account, roaming and add-on note views, passed to the
 * dashboard listener the adapter holds (kind 1 keeps it in itemList).
 */
public final class PlanUsageClickListener implements View.OnClickListener {
    public final int type;
    public final MessagesPlansAdapter holder;

    public PlanUsageClickListener(MessagesPlansAdapter messagesPlansAdapter, int type) {
        this.type = type;
        this.holder = messagesPlansAdapter;
    }

    @Override
    public final void onClick(View view) {
        DashboardClickListener listener = (DashboardClickListener) this.holder.itemList;
        switch (this.type) {
            case 0:
                listener.onBillClicked();
                return;
            case 1:
                // The prepaid card's Reload button: the dashboard's reload check and options.
                listener.refreshOnResume();
                return;
            case 2:
                listener.showAccountStatusDialog();
                return;
            case 3:
            case 4:
                listener.onRoamCardClick();
                return;
            default:
                listener.showInfoDialog();
                return;
        }
    }
}
