package unnamed;

import android.content.Context;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import my.yes.myyes4g.AppLanguageSelectionActivityKtKt;

/**
 * A screen's composable content in compiled form (the composer and its change flags); {@code kind} 1: the app
 * language screen's list of languages.
 */
public final class ScreenListener implements Function2<Composer, Integer, Unit> {
    public final Context host;
    public final int kind;

    public ScreenListener(Context host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        if (kind == 1) {
            if ((changed & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                AppLanguageSelectionActivityKtKt.loadLanguageView(host, composer, 0);
            }
        }
        return Unit.INSTANCE;
    }
}
