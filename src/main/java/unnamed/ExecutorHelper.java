/*
 * Decides whether a text layout job is sent to an executor supplied through composition locals.
 * The executor key is read from the composer, and the job is started only when an executor is
 * present and supportsParallelTasks accepts the text length. The runnable is remembered in the
 * composition and rebuilt only when one of its inputs changes. The multi-core check is computed
 * once and cached in a static field.
 */
package unnamed;

import android.os.Build;

import androidx.compose.ui.unit.LayoutDirection;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public abstract class ExecutorHelper {
    /**
     * Composition key whose factory supplies the executor read by RunOnExecutor.
     */
    public static final ExecutorKey LocalExecutor;
    /**
     * Null until the first accepted length, then holds whether the device reported four or more
     * processors.
     */
    public static Boolean cachedMultiCore;

    static {
        LocalExecutor = new ExecutorKey(new ExecutorFactory(3));
    }

    // Hands the layout work to the provided executor when one is set and the text is long enough
    public static final void RunOnExecutor(ItemKey tree, EqualityPolicy mconstraints, LayoutResolver SideModule, List paneInfoItems,
                                            Composer composer, int $changed) {
        final Executor executor = (Executor) composer.consume(LocalExecutor);
        if (executor!=null && supportsParallelTasks(tree.text.length())) {
            composer.startReplaceGroup(-518761746);
            final LayoutDirection localLayoutDirection = (LayoutDirection) composer.consume(androidx.compose.ui.platform.l.n);
            final Density localDensity = (Density) composer.consume(androidx.compose.ui.platform.l.h);
            // Isolates the two changed-mask bits for the constraints argument; the XOR with 0x30
            // lets the check below decide whether the composer must compare the value itself.
            int constraintsBits = ($changed & 0x70) ^ 0x30;
            try {
                // Non-short-circuit ORs make every changed call run on each pass, so the composer
                // records all six inputs.
                boolean changed = (constraintsBits > 32 && composer.changed(mconstraints) || ($changed & 0x30) == 32)
                        | composer.changedInt(localLayoutDirection.ordinal())
                        | composer.changedInstance(paneInfoItems)
                        | (((($changed & 0xe) ^ 6) <= 4 || !composer.changed(tree)) && ($changed & 6) != 4 ? false : true)
                        | composer.changed(localDensity)
                        | composer.changedInstance(SideModule);
                Object cacheKey = composer.rememberedValue();
                // A new runnable is built when any input changed or nothing was remembered yet;
                // otherwise the same runnable instance is executed again.
                if ( changed || cacheKey == SlotSentinel.EMPTY ) {
                    cacheKey = new LayoutRunnable(mconstraints, localLayoutDirection, paneInfoItems, tree, localDensity,
                            SideModule, 0);
                    composer.updateRememberedValue(cacheKey);
                }
                executor.execute((Runnable)cacheKey);
            } catch (RejectedExecutionException ignored) {}
            composer.endReplaceGroup(false);
        }
        else {
            // An empty group with its own key keeps the no-executor branch distinct from the
            // executor branch.
            composer.startReplaceGroup(-523310345);
            composer.endReplaceGroup(false);
        }
    }

    // Background work only on API 28+, for input of 8 to 999 characters, on devices with at least four cores
    public static final boolean supportsParallelTasks(int n) {
        int Value;
        // For example, a length of 8 passes this check and 1000 fails it, as does any length on
        // API levels below 28.
        if (Build.VERSION.SDK_INT < 28 || n < 8 || n >= 1000) {
            return false;
        }
        if (cachedMultiCore == null) {
            Value = Runtime.getRuntime().availableProcessors();
            cachedMultiCore = Value >= 4;
        }
        // Unboxing the cached flag on return relies on it having been set above.
        cachedMultiCore.getClass();
        return cachedMultiCore;
    }
}
