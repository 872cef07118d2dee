/*
 * Static helpers over android.os.Trace that take the int cookie or counter value first and the
 * section or counter name second.
 */
package unnamed;

import android.os.Trace;

public abstract class TraceCompat {
    public static void beginAsyncSection(int i, String str) {
        Trace.beginAsyncSection(str, i);
    }

    public static void endAsyncSection(int i, String str) {
        Trace.endAsyncSection(str, i);
    }

    public static boolean isTraceEnabled() {
        return Trace.isEnabled();
    }

    public static void setTraceCounter(int i, String str) {
        Trace.setCounter(str, i);
    }
}
