/*
 * Holds seven text views and one progress bar taken from a row binding. The binding's root, cast
 * to LinearLayout, is passed to the superclass. Callers can then fill a row through these fields
 * without looking up each view again.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

public final class ItemViewHolder3 extends androidx.recyclerview.widget.q {
  public final AppCompatTextView firstLabel;
  public final AppCompatTextView secondLabel;
  public final AppCompatTextView thirdLabel;
  public final AppCompatTextView fourthLabel;
  public final AppCompatTextView fifthLabel;
  public final AppCompatTextView sixthLabel;
  public final AppCompatTextView seventhLabel;
  public final ProgressBar progressBar;

  public ItemViewHolder3(ActivityBinding6 rowItemBinding) {
    // The root must be a LinearLayout; any other type throws ClassCastException here.
    super((LinearLayout) rowItemBinding.rootLayout);
    firstLabel = (AppCompatTextView) rowItemBinding.firstText;
    secondLabel = (AppCompatTextView) rowItemBinding.secondText;
    // Unlike the other fields, thirdText is assigned without a cast.
    thirdLabel = rowItemBinding.thirdText;
    progressBar = (ProgressBar) rowItemBinding.progress;
    fourthLabel = (AppCompatTextView) rowItemBinding.fourthText;
    fifthLabel = (AppCompatTextView) rowItemBinding.fifthText;
    sixthLabel = (AppCompatTextView) rowItemBinding.sixthText;
    seventhLabel = (AppCompatTextView) rowItemBinding.seventhText;
  }
}
