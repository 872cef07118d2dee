package unnamed;

import my.yes.myyes4g.model.QuickAccessMenu;

/** A tap on a quick access menu item; isFromMore is true when it comes from the "more" list. */
public interface DashboardNavigationListener {
    void onMenuClick(QuickAccessMenu menu, boolean isFromMore);
}
