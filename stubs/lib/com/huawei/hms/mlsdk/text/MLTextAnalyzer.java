// Stand-in for Huawei ML Kit's text analyzer (com.huawei.hms:ml-computer-vision-ocr), which no
// registry here serves. HMS is never present here, so an analysis always fails.
package com.huawei.hms.mlsdk.text;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

public class MLTextAnalyzer {
    public Task<MLText> asyncAnalyseFrame(MLFrame frame) {
        return new Task<>(new IllegalStateException("Huawei ML Kit is not available"));
    }
}
