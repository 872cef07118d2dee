package my.yes.myyes4g.webservices.response.chatbot.bottommenu;

import P5.ApiMember;
import P5.ApiKey;

/**
 * One entry of the bottom_navigation list; option stays null when nothing assigns it.
 */
public final class BottomNavigationMenu {

    public static final int $stable = 8;
    @ApiKey("option")
    @ApiMember
    private String option;

    public final String getOption() {
        return option;
    }

    public final void setOption(String option) {
        this.option = option;
    }
}
