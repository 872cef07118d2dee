/*
 * A paging adapter that shows support-ticket details as card rows. onCreateViewHolder inflates the
 * row layout, checks that each required child view exists and wires five text views plus the card
 * into a TicketViewHolder. onBindViewHolder fills those views from the item at the position and
 * attaches a click listener built from the adapter and that position. The context field must be
 * set before binding because the status colour is resolved through it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import my.yes.myyes4g.webservices.response.sugarcrm.getticketlist.TicketDetails;

public final class TicketListAdapter extends androidx.paging.PagingDataAdapter<TicketDetails, RecyclerView.ViewHolder> {
    public Context context;
    public EnquiriesFragment itemClickListener;

    public TicketListAdapter() {
        // Item identity and content checks for paging diffs come from the shared
        // TicketDiffCallback instance.
        super(TicketDiffCallback.INSTANCE);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TicketViewHolder enquiryItemViewHolder = (TicketViewHolder) viewHolder;
        TextView textView = enquiryItemViewHolder.statusText;
        try {
            // getItem is called again for each field, and PagingDataAdapter returns null for an
            // unloaded placeholder, so each field then shows empty text.
            TicketDetails item = getItem(i);
            Integer statusColor = null;
            enquiryItemViewHolder.ticketNumberText.setText(item != null ? item.getSrNumberC() : null);
            TicketDetails item1 = getItem(i);
            enquiryItemViewHolder.titleText.setText(item1 != null ? item1.getDisplayCaseTitle() : null);
            TicketDetails item2 = getItem(i);
            enquiryItemViewHolder.dateText.setText(item2 != null ? item2.getFormattedDateTime() : null);
            TicketDetails item3 = getItem(i);
            enquiryItemViewHolder.caseTypeText.setText(item3 != null ? item3.getCaseCText() : null);
            TicketDetails item4 = getItem(i);
            textView.setText(item4 != null ? item4.getAppStatus() : null);
            Context context = this.context;
            TicketDetails item5 = getItem(i);
            if (item5 != null) {
                statusColor = item5.getStatusColor();
            }
            // The item supplies a colour resource ID, which is turned into a colour through this
            // adapter's context.
            textView.setTextColor(ContextCompat.getColor(context, statusColor.intValue()));
            // The listener captures the bind-time position i, together with the adapter and the
            // fixed value 23.
            enquiryItemViewHolder.cardView.setOnClickListener(new PositionClickListener(this, i, 23));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        TicketViewHolder viewHolder;
        // The parent is passed only for layout parameters; attachToRoot is false, so RecyclerView
        // adds the row itself.
        View d2 = android.view.LayoutInflater.from(viewGroup.getContext()).inflate(2131558774, viewGroup, false);
        // missingViewId always holds the ID being checked, so the error names the first view not found.
        int missingViewId = 2131362536;
        // Some lookups, this guideline among them, only confirm that a view exists; those views
        // are never stored in the holder.
        if (((Guideline) ViewFinder.findChildViewById(d2, 2131362536)) != null) {
            MaterialCardView materialCardView = (MaterialCardView) d2;
            missingViewId = 2131363783;
            AppCompatTextView textView = (AppCompatTextView) ViewFinder.findChildViewById(d2, 2131363783);
            if (textView != null) {
                missingViewId = 2131363784;
                if (((AppCompatTextView) ViewFinder.findChildViewById(d2, 2131363784)) != null) {
                    missingViewId = 2131363877;
                    AppCompatTextView textView2 = (AppCompatTextView) ViewFinder.findChildViewById(d2, 2131363877);
                    if (textView2 != null) {
                        missingViewId = 2131363878;
                        AppCompatTextView textView3 = (AppCompatTextView) ViewFinder.findChildViewById(d2, 2131363878);
                        if (textView3 != null) {
                            missingViewId = 2131364160;
                            if (((AppCompatTextView) ViewFinder.findChildViewById(d2, 2131364160)) != null) {
                                missingViewId = 2131364211;
                                AppCompatTextView textView4 = (AppCompatTextView) ViewFinder.findChildViewById(d2, 2131364211);
                                if (textView4 != null) {
                                    missingViewId = 2131364213;
                                    if (((AppCompatTextView) ViewFinder.findChildViewById(d2, 2131364213)) != null) {
                                        missingViewId = 2131364238;
                                        AppCompatTextView textView5 = (AppCompatTextView) ViewFinder.findChildViewById(d2, 2131364238);
                                        if (textView5 != null) {
                                            missingViewId = 2131364239;
                                            if (((AppCompatTextView) ViewFinder.findChildViewById(d2, 2131364239)) != null) {
                                                // Ten lookups succeeded, and five of the text views
                                                // plus the root card are kept; fields follow lookup
                                                // order, so dateText takes the first text view found
                                                // and caseTypeText the last one stored.
                                                viewHolder = new TicketViewHolder(materialCardView);
                                                viewHolder.titleText = textView2;
                                                viewHolder.statusText = textView3;
                                                viewHolder.ticketNumberText = textView4;
                                                viewHolder.dateText = textView;
                                                viewHolder.cardView = materialCardView;
                                                viewHolder.caseTypeText = textView5;
                                                return viewHolder;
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
        // This is reached when any lookup returns null; it reports the resource name of the last
        // ID checked and returns no holder.
        ErrorLogger.reportError("Missing required view with ID: ".concat(d2.getResources().getResourceName(missingViewId)));
        viewHolder = null;
        return viewHolder;
    }
}
