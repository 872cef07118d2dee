/*
 * Handles a tap on one language entry of the pre-login screen. If the entry's index differs from
 * the selected-index state, it stores the new index and saves the entry's language code under
 * "default_language". It then sets the visible state to false, calls X(true) and relaunches
 * NewPreLoginActivity before finishing the current one. Tapping the entry that is already selected
 * does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import my.yes.myyes4g.activity.login.NewPreLoginActivity;
import my.yes.myyes4g.model.AppLanguage;
import my.yes.myyes4g.preferences.PrefUtils;

public final class LanguageSwitchAction implements Function0 {
    public final int $index;
    public final Context $context;
    public final AppLanguage $item;
    public final NewPreLoginActivity $activity;
    public final MutableValueState $selectedIndex;

    public LanguageSwitchAction(int index, Context context, AppLanguage language, NewPreLoginActivity activity, MutableValueState selectedIndex) {
        this.$index = index;
        this.$context = context;
        this.$item = language;
        this.$activity = activity;
        this.$selectedIndex = selectedIndex;
    }

    @Override
    public final Object invoke() {
        int selectedValue;
        int selectedValue2;
        String str;

        int defaultValue = NewPreLoginActivity.DEFAULT_VALUE;
        selectedValue = ((Number) this.$selectedIndex.getValue()).intValue();
        selectedValue2 = this.$index;
        if (selectedValue != selectedValue2) {
            // E.g. state 0 and index 2: 2 is stored first, then this entry's code is saved, both
            // before the relaunch is attempted.
            this.$selectedIndex.setValue(selectedValue2);
            str = this.$item.getLangCode();
            PrefUtils.saveString(this.$context, "default_language", str);
            try {
                ((MutableStateBase) this.$activity.visibleState).setValue(Boolean.FALSE);
                this.$activity.X(true);
                // Zeroing transitions both before and after startActivity keeps the new instance
                // and the finish from animating.
                this.$activity.overridePendingTransition(0, 0);
                this.$activity.startActivity(new Intent(this.$activity, NewPreLoginActivity.class));
                this.$activity.overridePendingTransition(0, 0);
                this.$activity.finish();
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
        return Unit.INSTANCE;
    }
}
