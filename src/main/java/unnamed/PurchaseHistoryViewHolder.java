package unnamed;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The views of one purchase history row (item_purchase_history): its action button with the
 * action's label, and the amount, date, order id and package texts.
 */
public final class PurchaseHistoryViewHolder {
    public final LinearLayout root;
    public final LinearLayout actionButton;
    public final AppCompatTextView amountView;
    public final AppCompatTextView dateView;
    public final AppCompatTextView orderIdView;
    public final AppCompatTextView packageView;
    public final AppCompatTextView actionText;

    public PurchaseHistoryViewHolder(LinearLayout root, LinearLayout actionButton, AppCompatTextView amountView,
            AppCompatTextView dateView, AppCompatTextView orderIdView, AppCompatTextView packageView,
            AppCompatTextView actionText) {
        this.root = root;
        this.actionButton = actionButton;
        this.amountView = amountView;
        this.dateView = dateView;
        this.orderIdView = orderIdView;
        this.packageView = packageView;
        this.actionText = actionText;
    }
}
