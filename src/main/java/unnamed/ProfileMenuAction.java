/*
 * A no-argument callback that passes the held menu's tag to onMenuClick and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import my.yes.myyes4g.model.ProfileMenu;

public final class ProfileMenuAction implements Function0 {
    public final int kind;
    public final Function1 onMenuClick;
    public final ProfileMenu menu;

    /**
     * kind comes last in the parameter list, after the callback and the menu.
     */
    public ProfileMenuAction(Function1 onMenuClick, ProfileMenu menu, int kind) {
        this.kind = kind;
        this.onMenuClick = onMenuClick;
        this.menu = menu;
    }

    @Override
    public final Object invoke() {
        // Both branches make the same call, so any kind value, including unknown ones, passes the
        // tag to onMenuClick.
        switch (this.kind) {
            case 0:
                this.onMenuClick.invoke(this.menu.getTag());
                return Unit.INSTANCE;
            default:
                this.onMenuClick.invoke(this.menu.getTag());
                return Unit.INSTANCE;
        }
    }
}
