package unnamed;

import android.text.TextUtils;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.text.MLText;

import java.util.Collection;

import kotlin.text.Regex;

/**
 * Serves as the HMS success listener and as both the HMS and GMS failure listener.
 */
public final class TextRecognitionListener implements OnSuccessListener, OnFailureListener, com.google.android.gms.tasks.OnFailureListener {
    public final int mode;
    public final CardScanState host;
    public final ScanResultCallback resource;

    public TextRecognitionListener(CardScanState cardScanState, ScanResultCallback scanResultCallback, int i) {
        this.mode = i;
        this.host = cardScanState;
        this.resource = scanResultCallback;
    }

    /**
     * Both modes publish the exception to errors and close the resource.
     */
    @Override
    public void onFailure(Exception exc) {
        CardScanState cardScanState = this.host;
        ScanResultCallback scanResultCallback = this.resource;
        switch (this.mode) {
            case 1:
                cardScanState.errors.publish(exc);
                scanResultCallback.close();
                return;
            default:
                exc.getClass();
                cardScanState.errors.publish(exc);
                scanResultCallback.close();
                return;
        }
    }

    /**
     * Every line is checked separately, so one scan can publish several card numbers.
     */
    @Override // com.huawei.hmf.tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        MLText mLText = (MLText) obj;
        mLText.getBlocks().size();
        Collection<MLText.Block> blocks = mLText.getBlocks();
        if (blocks != null && !blocks.isEmpty()) {
            for (MLText.Block block : mLText.getBlocks()) {
                Collection<MLText.TextLine> contents = block.getContents();
                if (contents != null && !contents.isEmpty()) {
                    for (MLText.TextLine textLine : block.getContents()) {
                        String stringValue = textLine.getStringValue();
                        // A null line text fails here.
                        stringValue.getClass();
                        if (!TextUtils.isEmpty(stringValue) && StringUtils2.contains(stringValue, " ", false)) {
                            // A line containing a space is passed through the space Regex before
                            // the checks below.
                            stringValue = new Regex(" ").d(stringValue);
                        }
                        // A match needs exactly 16 digits that also pass
                        // ColorUtils.isValidCardNumber.
                        if (!TextUtils.isEmpty(stringValue) && TextUtils.isDigitsOnly(stringValue) && stringValue.length() == 16 && ColorUtils.isValidCardNumber(stringValue)) {
                            this.host.cardNumber.publish(stringValue);
                        }
                    }
                }
            }
        }
        // The resource is closed after every result, even when nothing matched.
        this.resource.close();
    }
}
