/*
 * Holds three composable lambdas, each created once and kept as a shared field. The first two take
 * a RowScope and draw white, centred text: the R.string.val_new_user string uppercased, or the
 * R.string.strLoginNow string as is. The third renders BeforeLoginLanding with callbacks that do
 * nothing. Every lambda runs the same sequence: test the changed bits to see whether it may skip,
 * open a trace section if tracing is on, read resources through the composer, draw, then close the
 * trace section.
 */
package my.yes.myyes4g

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import java.util.Locale
import unnamed.ComposeResources
import unnamed.TextUnits
import unnamed.cast
import unnamed.read

// Compiled-form Compose (explicit Composer and $changed): the calls go to the real Compose members through
// unnamed/CompiledComposeCalls.kt's Composer.read; the other version's string ids 2131888297 and 2131888212 (the
// second is another string in this build) are the new-user and login labels by name.

internal object ComposableSingletonsPreLoginActivityKt {
    /**
     * Built once when the object initialises and handed out as a plain function. The key 263621898
     * is reused for the trace section so the trace lines up with this lambda.
     */
    @JvmField
    var lambda1: Function3<RowScope, Composer, Int, Unit> = cast(composableLambdaInstance(263621898, false, { _: RowScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // Start and end sit behind the same check so that they stay paired.
                traceEventStart(263621898, changed, -1, "my.yes.myyes4g.ComposableSingletons\$PreLoginActivityKt.lambda-1.<anonymous> (PreLoginActivity.kt:448)")
            }
            // Locale.ROOT keeps the uppercasing independent of the device locale, so a Turkish
            // locale, for instance, cannot turn i into a dotted capital.
            val newUserLabel = ComposeResources.string(R.string.val_new_user, composer).uppercase(Locale.ROOT)
            // Both labels read the font size from the same dimension resource, so they render at
            // matching sizes.
            val size = TextUnits.pack(4294967296L, ComposeResources.dimension(2131165196, composer))
            composer.read { Text(newUserLabel, color = Color.White, fontSize = size, fontFamily = FontFamily(Font(2131296256)), textAlign = TextAlign.Center) }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }))
    /**
     * Same steps as lambda1, except that the text is not uppercased.
     */
    @JvmField
    var lambda2: Function3<RowScope, Composer, Int, Unit> = cast(composableLambdaInstance(454262131, false, { _: RowScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(454262131, changed, -1, "my.yes.myyes4g.ComposableSingletons\$PreLoginActivityKt.lambda-2.<anonymous> (PreLoginActivity.kt:472)")
            }
            val text = ComposeResources.string(R.string.strLoginNow, composer)
            val size = TextUnits.pack(4294967296L, ComposeResources.dimension(2131165196, composer))
            composer.read { Text(text, color = Color.White, fontSize = size, fontFamily = FontFamily(Font(2131296256)), textAlign = TextAlign.Center) }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }))
    @JvmField
    var lambda3: Function2<Composer, Int, Unit> = cast(composableLambdaInstance(-1056355414, false, { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1056355414, changed, -1, "my.yes.myyes4g.ComposableSingletons\$PreLoginActivityKt.lambda-3.<anonymous> (PreLoginActivity.kt:578)")
            }
            // Passes the composition's current Context, four empty callbacks and fixed resource
            // ids.
            composer.read { BeforeLoginLanding(LocalContext.current, {}, {}, {}, {}, 2131231256, 2131165683, 2131165475) }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }))
}
