/*
 * Keeps direct references to one inbox row's views, copied once from a MessageRowBinding so the
 * adapter can reach them without looking each one up again; the binding's root becomes the
 * holder's itemView.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import my.yes.myyes4g.swiperecyclerview.SwipeHorizontalMenuLayout;

/** The views of one inbox row (MessagesPlansAdapter kind 0). */
public final class MessageViewHolder extends RecyclerView.ViewHolder {
    public final SwipeHorizontalMenuLayout swipeLayout;
    public final SwipeHorizontalMenuLayout itemLayout;
    public final AppCompatCheckBox checkBox;
    public final ConstraintLayout messageCard;
    public final AppCompatImageView readIndicator;
    public final AppCompatTextView dateText;
    public final AppCompatTextView detailsText;
    public final AppCompatTextView titleText;
    public final LinearLayout firstMenuAction;
    public final LinearLayout secondMenuAction;

    /**
     * binding.root goes to super as itemView and is also stored as itemLayout, so both name one
     * view; swipeLayout is read separately from the binding.
     */
    public MessageViewHolder(MessageRowBinding binding) {
        super(binding.root);
        swipeLayout = binding.swipeLayout;
        itemLayout = binding.root;
        checkBox = binding.content.checkBox;
        messageCard = binding.content.cardLayout;
        readIndicator = binding.content.readIndicator;
        // The content's texts map in order: firstText to dateText, secondText to detailsText,
        // thirdText to titleText.
        dateText = binding.content.firstText;
        detailsText = binding.content.secondText;
        titleText = binding.content.thirdText;
        firstMenuAction = binding.firstMenu.actionLayout;
        secondMenuAction = binding.secondMenu.actionLayout;
    }
}
