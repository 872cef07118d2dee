/*
 * Kotlin zero-argument function that, when invoked, looks up the PreLoginMenu at the stored
 * position in the stored list and passes its tag to the activity's onMenuItemClick, then returns
 * Unit. Both branches of the variant switch make the same call.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import my.yes.myyes4g.activity.login.NewPreLoginActivity;
import my.yes.myyes4g.model.PreLoginMenu;

public final class PreLoginMenuClickAction implements Function0 {

    public final int variant;
    public final NewPreLoginActivity activity;
    public final ArrayList menuItems;
    public final int position;

    public PreLoginMenuClickAction(NewPreLoginActivity newPreLoginActivity, ArrayList arrayList, int position, int i) {
        this.variant = i;
        this.activity = newPreLoginActivity;
        this.menuItems = arrayList;
        this.position = position;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        int index = this.position;
        ArrayList items = this.menuItems;
        NewPreLoginActivity self = this.activity;
        switch (i) {
            case 0:
                self.onMenuItemClick(((PreLoginMenu) items.get(index)).getTAG());
                break;
            default:
                self.onMenuItemClick(((PreLoginMenu) items.get(index)).getTAG());
                break;
        }
        return Unit.INSTANCE;
    }
}
