/*
 * Holds the view references of one inflated card layout along with a variant number. The variant
 * never changes the root that is returned.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;

/**
 * This binding exposes the card, image, checkable card, radio button and title views. Only cardView
 * ever serves as the root.
 */
public final class ImageRadioCardBinding implements BindingContract {
   /**
    * Read only by getRoot, and no value changes its result.
    */
   public final int variant;
   public final MaterialCardView cardView;
   public final AppCompatImageView imageView;
   public final MaterialCardView checkableCard;
   public final AppCompatRadioButton radioButton;
   public final AppCompatTextView titleView;

   /**
    * The variant comes last here, although it is the first field.
    */
   public ImageRadioCardBinding(MaterialCardView cardView, AppCompatImageView imageView, MaterialCardView checkableCard, AppCompatRadioButton radioButton, AppCompatTextView titleView, int variant) {
      super();
      this.variant = variant;
      this.cardView = cardView;
      this.imageView = imageView;
      this.checkableCard = checkableCard;
      this.radioButton = radioButton;
      this.titleView = titleView;
   }

   @Override
   public final View getRoot() {
      // Case 0 and the default both return cardView, so any int, negative ones included, gives the
      // same root.
      switch(this.variant) {
      case 0:
         return this.cardView;
      default:
         return this.cardView;
      }
   }
}
