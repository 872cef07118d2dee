package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import android.app.Dialog;

import kotlin.jvm.internal.Ref;
import my.yes.myyes4g.activity.ebill.EBillsActivity;
import my.yes.myyes4g.activity.referralsandrewards.AjakAndEarnRewardsActivity;
import my.yes.myyes4g.webservices.response.ytlservice.referraldetails.ResponseReferralDetails;
import my.yes.myyes4g.activity.notification.MessageDetailsActivity;
import my.yes.myyes4g.model.Messages;

/**
 * Click listener shared by several screens, chosen by kind. Kind 2: a tap on an inbox row
 * (MessagesPlansAdapter kind 0) selects or deselects it in selection mode, else opens the message
 * on MessageDetailsActivity. Kind 1: the download button of EBillsActivity's month statement dialog
 * closes it and asks for the chosen month's statement. Kind 0: the send-reminder button of the
 * invite-and-earn referral summary (AjakRewardsCallback) closes it and opens the reminders.
 */
public final class ItemClickListener3 implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ItemClickListener3(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((Dialog) this.first).dismiss();
                ((AjakAndEarnRewardsActivity) this.second).openSendReminder((ResponseReferralDetails) this.third);
                return;
            case 1:
                ((Dialog) this.first).dismiss();
                try {
                    EBillsActivity activity = (EBillsActivity) this.second;
                    SpinnerItemBinding binding = (SpinnerItemBinding) ((Ref.ObjectRef) this.third).element;
                    activity.fetchBillSummary(activity.getDialogItems().get(binding.spinnerYear.getSelectedItemPosition()).getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 2:
                MessagesPlansAdapter adapter = (MessagesPlansAdapter) this.first;
                Messages messages = (Messages) this.third;
                if (adapter.selectionMode) {
                    adapter.toggleSelection(messages, !messages.isSelected(), ((MessageViewHolder) this.second).getBindingAdapterPosition());
                } else {
                    Context context = adapter.context;
                    context.startActivity(new Intent(context, MessageDetailsActivity.class).putExtra("message_id", messages.getMessageID()));
                }
                return;
            default:
                return;
        }
    }
}
