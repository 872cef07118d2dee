package my.yes.myyes4g

import android.content.Context
import androidx.compose.material3.TextKt
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import java.util.Locale

internal object ComposableSingletonsPreLoginActivityKt {
    @JvmField
    var lambda1: Function3<V.o_2, androidx.compose.runtime.a_2, Int, Unit> = o0.b_2.c(263621898, false, { _: V.o_2, composer: androidx.compose.runtime.a_2, changed: Int ->
        if ((changed and 0x51) == 16 && composer.i()) {
            composer.G()
        } else {
            if (androidx.compose.runtime.c_2.G()) {
                androidx.compose.runtime.c_2.S(263621898, changed, -1, "my.yes.myyes4g.ComposableSingletons\$PreLoginActivityKt.lambda-1.<anonymous> (PreLoginActivity.kt:448)")
            }
            // Locale.ROOT makes the uppercasing independent of the device language, so letters
            // such as 'i' convert the same way everywhere.
            val str = P0.f_2.a(2131888297, composer, 0).uppercase(Locale.ROOT)
            TextKt.b(str, null, y0.t0_2.b.f(), d1.v_2.d(P0.d_2.a(2131165196, composer, 0)), null, null, W0.e_2.a(androidx.compose.ui.text.font.g_2.b(2131296256, null, 0, 0, 14, null)), 0L, null, c1.f_2.h(c1.f_2.b.a()), 0L, 0, false, 0, 0, null, null, composer, 384, 0, 130482)
            if (androidx.compose.runtime.c_2.G()) {
                androidx.compose.runtime.c_2.R()
            }
        }
    }
    )
    @JvmField
    var lambda2: Function3<V.o_2, androidx.compose.runtime.a_2, Int, Unit> = o0.b_2.c(454262131, false, { _: V.o_2, composer: androidx.compose.runtime.a_2, changed: Int ->
        if ((changed and 0x51) == 16 && composer.i()) {
            composer.G()
        } else {
            if (androidx.compose.runtime.c_2.G()) {
                androidx.compose.runtime.c_2.S(454262131, changed, -1, "my.yes.myyes4g.ComposableSingletons\$PreLoginActivityKt.lambda-2.<anonymous> (PreLoginActivity.kt:472)")
            }
            // Same styling as lambda1, but the string keeps its resource casing.
            TextKt.b(P0.f_2.a(2131888212, composer, 0), null, y0.t0_2.b.f(), d1.v_2.d(P0.d_2.a(2131165196, composer, 0)), null, null, W0.e_2.a(androidx.compose.ui.text.font.g_2.b(2131296256, null, 0, 0, 14, null)), 0L, null, c1.f_2.h(c1.f_2.b.a()), 0L, 0, false, 0, 0, null, null, composer, 384, 0, 130482)
            if (androidx.compose.runtime.c_2.G()) {
                androidx.compose.runtime.c_2.R()
            }
        }
    }
    )
    @JvmField
    var lambda3: Function2<androidx.compose.runtime.a_2, Int, Unit> = o0.b_2.c(-1056355414, false, { composer: androidx.compose.runtime.a_2, changed: Int ->
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.G()
        } else {
            if (androidx.compose.runtime.c_2.G()) {
                androidx.compose.runtime.c_2.S(-1056355414, changed, -1, "my.yes.myyes4g.ComposableSingletons\$PreLoginActivityKt.lambda-3.<anonymous> (PreLoginActivity.kt:578)")
            }
            // The four callbacks are empty, so any action wired to them does nothing here.
            beforeLoginLanding(composer.p(AndroidCompositionLocals_androidKt.g()) as Context, {}, {}, {}, {}, 2131231256, 2131165683, 2131165475, composer, 28088)
            if (androidx.compose.runtime.c_2.G()) {
                androidx.compose.runtime.c_2.R()
            }
        }
    }
    )
}
