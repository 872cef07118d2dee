/*
 * Starts selection mode on a long press of an inbox row: when the adapter is not yet selecting,
 * the hosting MessageActivity switches to edit mode and this row's message is marked selected at
 * its position. The press is consumed in every case.
 */
package unnamed;

import android.view.View;

import my.yes.myyes4g.activity.notification.MessageActivity;
import my.yes.myyes4g.model.Messages;

/**
 * A long press on an inbox row outside selection mode starts it (MessageActivity's edit mode)
 * with that row selected.
 */
public final class MessageLongClickListener implements View.OnLongClickListener {
    public final int position;
    public final MessageViewHolder viewHolder;
    public final MessagesPlansAdapter wrapper;
    public final Messages messages;

    public MessageLongClickListener(int position, MessageViewHolder messageViewHolder, MessagesPlansAdapter messagesPlansAdapter, Messages messages) {
        this.position = position;
        this.viewHolder = messageViewHolder;
        this.wrapper = messagesPlansAdapter;
        this.messages = messages;
    }

    @Override
    public final boolean onLongClick(View view) {
        // During selection mode a long press changes nothing.
        if (!this.wrapper.selectionMode) {
            ((MessageActivity) this.wrapper.planList).showEditMode(true);
            this.wrapper.toggleSelection(this.messages, true, this.position);
        }
        return true;
    }
}
