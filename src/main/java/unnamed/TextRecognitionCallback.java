/*
 * Handles the outcome of a text recognition task for a SIM verification view model. It clears the
 * loading flag and then publishes either the error or a 19-digit number read from the recognised
 * text. It acts as failure listener for two task libraries and success listener for one.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.text.MLText;

import java.util.Collection;

import kotlin.text.Regex;

public final class TextRecognitionCallback implements OnFailureListener, OnSuccessListener, com.huawei.hmf.tasks.OnFailureListener {
   public final int kind;
   public final VerifySimViewModel owner;


   public TextRecognitionCallback(VerifySimViewModel owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public void onFailure(final Exception e) {
      int kind = this.kind;
      VerifySimViewModel owner = this.owner;
      // Both kinds behave the same, except that kind 0 first fails fast on a null exception.
      switch (kind) {
         case 0:
            e.getClass();
            // setValue updates loading immediately and so must run on the main thread, while
            // postValue delivers the error later.
            owner.loadingLiveData.setValue(Boolean.FALSE);
            owner.errorLiveData.postValue(e);
            break;
         default:
            owner.loadingLiveData.setValue(Boolean.FALSE);
            owner.errorLiveData.postValue(e);
      }

   }

   @Override
   public void onSuccess(final Object result) {
      final MLText text = (MLText)result;
      text.getBlocks().size();
      Collection<MLText.Block> blocks = (Collection) text.getBlocks();
      VerifySimViewModel owner = this.owner;
      // Stays empty when no line qualifies, so observers receive "" rather than no value.
      String value = "";
      if(blocks != null && !blocks.isEmpty()) {
         for (MLText.Block block : text.getBlocks()) {
            Collection<MLText.TextLine> contents = (Collection) block.getContents();
            if(contents != null && !contents.isEmpty()) {
               int size = ((Collection) block.getContents()).size();
               // looks for a line of exactly 19 digits, ignoring spaces
               for(int i = 0; i < size; ++i) {
                  String line = ((MLText.TextLine)block.getContents().get(i)).getStringValue();
                  line.getClass();
                  owner.getClass();
                  if(!TextUtils.isEmpty(line) && StringTrimmer.contains(line, " ", false)) {
                     // Example: "8960 1234 5678 9012 345" becomes "8960123456789012345", which has
                     // 19 digits and is taken.
                     line = (new Regex(" ")).replace(line, "");
                  }

                  if(!TextUtils.isEmpty(line) && TextUtils.isDigitsOnly(line) && line.length() == 19) {
                     value = line;
                     // break leaves only the line loop, so a qualifying line in a later block
                     // replaces an earlier match.
                     break;
                  }
               }
            }
         }
      }

      owner.loadingLiveData.setValue(Boolean.FALSE);
      owner.resultLiveData.postValue(value);
   }
}
