/*
 * Forwards a tap on an inbox row's check box to the adapter's toggleSelection, with the row's
 * message and the position it had when the listener was made.
 */
package unnamed;

import android.view.View;

import my.yes.myyes4g.model.Messages;

/** The selection box of an inbox row: the row's message follows the box's checked state. */
public final class MessageCheckClickListener implements View.OnClickListener {
    public final int position;
    public final MessageViewHolder viewHolder;
    public final MessagesPlansAdapter wrapper;
    public final Messages messages;

    public MessageCheckClickListener(int position, MessageViewHolder messageViewHolder, MessagesPlansAdapter messagesPlansAdapter, Messages messages) {
        this.position = position;
        this.viewHolder = messageViewHolder;
        this.wrapper = messagesPlansAdapter;
        this.messages = messages;
    }

    @Override
    public final void onClick(View view) {
        // A CheckBox flips its state before it calls click listeners, so isChecked here is the
        // state the tap just produced.
        this.wrapper.toggleSelection(this.messages, this.viewHolder.checkBox.isChecked(), this.position);
    }
}
