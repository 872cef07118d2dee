/*
 * Handles the outcome of recognising text in one camera frame for a CreditCardScanViewModel.
 * onSuccess walks every line of the MLText result, strips its spaces, and posts each line that
 * looks like a card number to the host's scanResult. onFailure posts the exception to scanStatus.
 * The class implements failure listeners for both Huawei and Google Play tasks, and both callbacks
 * end by closing the ImageProxy to release the frame.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.text.MLText;

import androidx.camera.core.ImageProxy;

import java.util.Collection;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class TextRecognitionListener implements OnSuccessListener, OnFailureListener, com.google.android.gms.tasks.OnFailureListener {
    public final int mode;
    public final CreditCardScanViewModel host;
    /**
     * The frame being analysed; this listener closes it at the end of either callback.
     */
    public final ImageProxy resource;

    public TextRecognitionListener(CreditCardScanViewModel host, ImageProxy image, int mode) {
        this.mode = mode;
        this.host = host;
        this.resource = image;
    }

    /**
     * Both modes post the exception to scanStatus and close the resource.
     */
    @Override
    public void onFailure(Exception exc) {
        CreditCardScanViewModel cardScanState = this.host;
        ImageProxy scanResultCallback = this.resource;
        switch (this.mode) {
            case 1:
                cardScanState.getScanStatus().postValue(exc);
                scanResultCallback.close();
                return;
            default:
                exc.getClass();
                cardScanState.getScanStatus().postValue(exc);
                scanResultCallback.close();
                return;
        }
    }

    @Override // com.huawei.hmf.tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        MLText mLText = (MLText) obj;
        mLText.getBlocks().size();
        Collection<MLText.Block> blocks = mLText.getBlocks();
        // A null or empty list of blocks, or of lines within a block, is skipped, so nothing is
        // posted but the frame is still closed.
        if (blocks != null && !blocks.isEmpty()) {
            for (MLText.Block block : mLText.getBlocks()) {
                Collection<MLText.TextLine> contents = block.getContents();
                if (contents != null && !contents.isEmpty()) {
                    for (MLText.TextLine textLine : block.getContents()) {
                        String stringValue = textLine.getStringValue();
                        stringValue.getClass();
                        if (!TextUtils.isEmpty(stringValue) && StringsKt.contains(stringValue, " ", false)) {
                            // Spaces are removed before the checks, so "4111 1111 1111 1111"
                            // becomes the 16-digit "4111111111111111".
                            stringValue = new Regex(" ").replace(stringValue, "");
                        }
                        // A match needs exactly 16 digits that also pass
                        // CardValidator.isValid.
                        if (!TextUtils.isEmpty(stringValue) && TextUtils.isDigitsOnly(stringValue) && stringValue.length() == 16 && CardValidator.isValid(stringValue)) {
                            // Every qualifying line is posted, so a single frame can post several
                            // values.
                            this.host.getScanResult().postValue(stringValue);
                        }
                    }
                }
            }
        }
        this.resource.close();
    }
}
