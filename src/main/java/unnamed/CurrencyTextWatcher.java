/*
 * Reformats an edit field as a two-decimal amount while the user types, treating every digit
 * entered as cents.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;

import java.text.NumberFormat;
import java.util.Locale;

public final class CurrencyTextWatcher implements TextWatcher {
   /**
    * Last text this watcher wrote, used to tell its own output apart from new input.
    */
   public String previousText = "";
   public final AppCompatEditText editText;

   public CurrencyTextWatcher(AppCompatEditText editText) {
      this.editText = editText;
   }

   @Override
   public void afterTextChanged(Editable editable) {
   }

   @Override
   public void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence text, int beforeSLength, int lengthBefore, int charLength) {
      text.toString();
      // An emptied field is reset to "0" while this watcher is still attached, so that write
      // re-enters this method with "0".
      if(TextUtils.isEmpty(text.toString())) {
         this.editText.setText("0");
      }

      if(!text.toString().equals(this.previousText)) {
         AppCompatEditText editText = this.editText;
         // Detaching before setText stops the reformatted write from calling this method again; it
         // is reattached below even when parsing fails.
         editText.removeTextChangedListener(this);
         // the digits are read as cents and reformatted with two decimals
         String cleanString = text.toString().replaceAll("[.]", "");
         if(cleanString.length() != 0) {
            try {
               Locale locale = Locale.ENGLISH;
               // Example: typing 5 after "12.34" gives "12.345", dots are removed to "12345",
               // divided by 100 to 123.45, then the currency symbol and grouping commas are
               // stripped to "123.45".
               String formatted = NumberFormat.getCurrencyInstance(locale).format(Double.parseDouble(cleanString) / (double)100).replace(NumberFormat.getCurrencyInstance(locale).getCurrency().getSymbol(), "").replaceAll("[,]", "").replaceAll("\u00a4", "");
               this.previousText = formatted;
               editText.setText(formatted);
               editText.setSelection(formatted.length());
            } catch (NumberFormatException e) {
               e.getMessage();
            }
         }

         editText.addTextChangedListener(this);
      }

   }
}
