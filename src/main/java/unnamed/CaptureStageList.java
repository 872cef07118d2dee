/*
 * Immutable list of capture stages that refuses null or empty input.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CaptureStageList {
    public final List captureStages;

    /**
     * Copies the argument into a new list and wraps it as unmodifiable, so later changes to the
     * caller's list don't show here. Null or empty input is reported through Logger2, then throw
     * null raises a NullPointerException, so no instance is created.
     */
    public CaptureStageList(List list) {
        if (list != null && !list.isEmpty()) {
            ArrayList arrayList = new ArrayList(list);
            this.captureStages = Collections.unmodifiableList(arrayList);
        } else {
            Logger2.reportInvalidArgument("Cannot set an empty CaptureStage list.");
            throw null;
        }
    }
}
