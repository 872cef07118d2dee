/*
 * Click handler for a message row action, chosen by kind: 0 marks the message read, and any other
 * kind asks to delete it. Both paths use the MessageActivity held as the adapter's planList and
 * act on the row's current adapter position. Both end by resetting the row's item layout.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import my.yes.myyes4g.activity.notification.MessageActivity;
import my.yes.myyes4g.model.Messages;

public final class ReadMessageClickListener implements View.OnClickListener {
    public final int kind;
    public final MessagesPlansAdapter wrapper;
    public final MessageViewHolder viewHolder;

    public ReadMessageClickListener(int i, MessageViewHolder messageViewHolder, MessagesPlansAdapter messagesPlansAdapter, Messages messages) {
        this.kind = i;
        this.wrapper = messagesPlansAdapter;
        this.viewHolder = messageViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MessageActivity messageActivity = (MessageActivity) this.wrapper.planList;
                // The position is read at click time, so it reflects any moves made since the row
                // was bound.
                int bindingAdapterPosition = this.viewHolder.getBindingAdapterPosition();
                messageActivity.getClass();
                // getClass on the activity and messageID.getClass() are null checks that throw
                // before any change is made.
                String messageID = messageActivity.getMessages().get(bindingAdapterPosition).getMessageID();
                messageID.getClass();
                // The message is marked read first, so updateUnreadCount runs after that change.
                // The local broadcast then asks other receivers in the app to refresh their
                // counters.
                messageActivity.markMessageRead(messageID, messageActivity.getMessages().get(bindingAdapterPosition), bindingAdapterPosition);
                messageActivity.updateUnreadCount();
                LocalBroadcastManager.getInstance(messageActivity).sendBroadcast(new Intent("action_refresh_notification_counter"));
                // Runs last, after the activity has handled the click.
                this.viewHolder.itemLayout.reset();
                return;
            default:
                MessageActivity messageActivity2 = (MessageActivity) this.wrapper.planList;
                int bindingAdapterPosition2 = this.viewHolder.getBindingAdapterPosition();
                messageActivity2.getClass();
                messageActivity2.showDeleteDialog(bindingAdapterPosition2, false);
                this.viewHolder.itemLayout.reset();
                return;
        }
    }
}
