/*
 * Finds the largest float among the FloatEntry items in the helper's entries list. Type 0 compares
 * each entry's source.currentValue(). Any other type compares source.target.getValue(). Both
 * branches run the same linear scan and return a boxed Float.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class MaxFloatSupplier implements Function0 {
    public final LocalBroadcastHelper helper;
    public final int type;
    public MaxFloatSupplier(LocalBroadcastHelper localBroadcastHelper, int i) {
        this.type=i;
        this.helper=localBroadcastHelper;
    }

    // Returns the largest value among the helper's entries, or 0 when there are none.
    @Override
    public final Object invoke() {
        Object obj = null;
        // Stays at 0 when the list is empty, because no entry is ever selected.
        float f = 0.0f;
        // Scanning starts at index 1 because element 0 seeds the running maximum.
        int i = 1;
        switch (this.type) {
            case 0:
                ArrayList list = (ArrayList) this.helper.entries;
                if (!list.isEmpty()) {
                    obj = list.get(0);
                    float f2 = ((FloatEntry) obj).source.currentValue();
                    int last = list.size() - 1;
                    // With a single element, last is 0 and the loop is skipped, so element 0 is
                    // the result.
                    if (1 <= last) {
                        while (true) {
                            Object next = list.get(i);
                            float f3 = ((FloatEntry) next).source.currentValue();
                            // The entry is replaced only when strictly smaller, so on ties the
                            // earliest entry wins; for [2, 5, 5] index 1 is kept. Float.compare
                            // ranks NaN above every number, so a NaN entry would become the
                            // maximum.
                            if (Float.compare(f2, f3) < 0) {
                                obj = next;
                                f2 = f3;
                            }
                            if (i == last) {
                                break;
                            }
                            i++;
                        }
                    }
                }
                FloatEntry entry = (FloatEntry) obj;
                if (entry != null) {
                    // Reads the winner's value again from its source instead of reusing the value
                    // found during the scan.
                    f = entry.source.currentValue();
                }
                return f;
            default:
                ArrayList list2 = (ArrayList) this.helper.entries;
                if (!list2.isEmpty()) {
                    obj = list2.get(0);
                    // Same scan as above, but it ranks entries by the value held in source.target.
                    float f4 = ((FloatEntry) obj).source.target.getValue();
                    int last2 = list2.size() - 1;
                    if (1 <= last2) {
                        while (true) {
                            Object next2 = list2.get(i);
                            float f5 = ((FloatEntry) next2).source.target.getValue();
                            if (Float.compare(f4, f5) < 0) {
                                obj = next2;
                                f4 = f5;
                            }
                            if (i == last2) {
                                break;
                            }
                            i++;
                        }
                    }
                }
                FloatEntry entry2 = (FloatEntry) obj;
                if (entry2 != null) {
                    f = entry2.source.target.getValue();
                }
                return f;
        }
    }
}
