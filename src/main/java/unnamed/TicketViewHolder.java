package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

/** One ticket card of the enquiries list (item_enquiry.xml): its number, title, date, case type and status. */
public final class TicketViewHolder extends RecyclerView.ViewHolder {
    public AppCompatTextView titleText;
    public AppCompatTextView statusText;
    public AppCompatTextView ticketNumberText;
    public AppCompatTextView dateText;
    public AppCompatTextView caseTypeText;
    public MaterialCardView cardView;

    public TicketViewHolder(View itemView) {
        super(itemView);
    }
}
