package my.yes.myyes4g.webservices.response.chatbot.bottommenu;

import P5.ApiMember;
import P5.ApiKey;

import java.util.List;

/**
 * The field bottomNavigation differs from its key bottom_navigation, and with getters only the
 * list may be null.
 */
public final class ResponseBottomNavigationMenu {

    public static final int $stable = 8;
    @ApiKey("bottom_navigation")
    @ApiMember
    private List<BottomNavigationMenu> bottomNavigation;

    @ApiKey("sessionId")
    @ApiMember
    private String sessionId;

    public final List<BottomNavigationMenu> getBottomNavigation() {
        return bottomNavigation;
    }

    public final String getSessionId() {
        return sessionId;
    }
}
