package unnamed;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding of the plan upgrade type popup: the plan-only and plan-with-device cards, the title,
 * the selected line's number and plan, and the line selector with its swap icon.
 */
public final class ActivityDeviceExtraAccessoriesBinding {
    public final LinearLayout rootView;
    public final MaterialCardView planOnlyCard;
    public final MaterialCardView planWithDeviceCard;
    public final AppCompatImageView swapIcon;
    public final AppCompatTextView titleText;
    public final AppCompatTextView msisdnText;
    public final AppCompatTextView packageText;
    public final MaterialCardView accountSelectorCard;
    /** The plan upgrade screen's plan sheet: its root, confirm and cancel, the 5G and terms boxes with their texts, notes, name and price. */
    public final NestedScrollView sheetRoot;
    public final Object button;
    public final Object button1;
    public final Object checkBox1;
    public final Object checkBox2;
    public final Object fiveGLayout;
    public final Object notesLayout;
    public final Object planNameText;
    public final Object planPriceText;
    public final Object termsText;
    public final Object fiveGText;

    public ActivityDeviceExtraAccessoriesBinding(LinearLayout rootView, MaterialCardView planOnlyCard,
            MaterialCardView planWithDeviceCard, AppCompatImageView swapIcon, AppCompatTextView titleText,
            AppCompatTextView msisdnText, AppCompatTextView packageText, MaterialCardView accountSelectorCard) {
        this.rootView = rootView;
        this.planOnlyCard = planOnlyCard;
        this.planWithDeviceCard = planWithDeviceCard;
        this.swapIcon = swapIcon;
        this.titleText = titleText;
        this.msisdnText = msisdnText;
        this.packageText = packageText;
        this.accountSelectorCard = accountSelectorCard;
        this.sheetRoot = null;
        this.button = this.button1 = this.checkBox1 = this.checkBox2 = this.fiveGLayout = this.notesLayout = null;
        this.planNameText = this.planPriceText = this.termsText = this.fiveGText = null;
    }

    public ActivityDeviceExtraAccessoriesBinding(NestedScrollView sheetRoot, Object button, Object button1, Object checkBox1,
            Object checkBox2, Object fiveGLayout, Object notesLayout, Object planNameText, Object planPriceText,
            Object termsText, Object fiveGText) {
        this.rootView = null;
        this.planOnlyCard = this.planWithDeviceCard = this.accountSelectorCard = null;
        this.swapIcon = null;
        this.titleText = this.msisdnText = this.packageText = null;
        this.sheetRoot = sheetRoot;
        this.button = button;
        this.button1 = button1;
        this.checkBox1 = checkBox1;
        this.checkBox2 = checkBox2;
        this.fiveGLayout = fiveGLayout;
        this.notesLayout = notesLayout;
        this.planNameText = planNameText;
        this.planPriceText = planPriceText;
        this.termsText = termsText;
        this.fiveGText = fiveGText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
