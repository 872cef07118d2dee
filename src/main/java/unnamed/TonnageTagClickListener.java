/*
 * Click listener for one row of MessagesPlansAdapter. It reads the tonnage type tag of the
 * PlanAndAddOnsUsage at the stored position and passes it to the adapter's DashboardClickListener.
 * Types 0 and 1 report it as a card click, and any other type as a tonnage click.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

import my.yes.myyes4g.model.PlanAndAddOnsUsage;

public final class TonnageTagClickListener implements View.OnClickListener {
    public final int type;
    public final MessagesPlansAdapter holder;
    public final int position;

    public TonnageTagClickListener(MessagesPlansAdapter messagesPlansAdapter, int position, int type) {
        this.type = type;
        this.holder = messagesPlansAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        int position = this.position;
        MessagesPlansAdapter holder = this.holder;
        // The item is looked up at click time, so the position must still be a valid index into
        // holder.planList.
        switch (type) {
            case 0:
                ((DashboardClickListener) holder.itemList).onCardClick(((PlanAndAddOnsUsage) ((ArrayList) holder.planList).get(position)).getTonnageTypeTag());
                return;
            case 1:
                ((DashboardClickListener) holder.itemList).onCardClick(((PlanAndAddOnsUsage) ((ArrayList) holder.planList).get(position)).getTonnageTypeTag());
                return;
            default:
                ((DashboardClickListener) holder.itemList).onTonnageClick(((PlanAndAddOnsUsage) ((ArrayList) holder.planList).get(position)).getTonnageTypeTag());
                return;
        }
    }
}
