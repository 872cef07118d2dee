/*
 * Receives the chatbot's bottom menu reply from Gson. It reads the "bottom_navigation" array into
 * a list of BottomNavigationMenu entries and also keeps the session id.
 */
package my.yes.myyes4g.webservices.response.chatbot.bottommenu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ResponseBottomNavigationMenu {

    public static final int $stable = 8;
    @SerializedName("bottom_navigation")
    @Expose
    private List<BottomNavigationMenu> bottomNavigation;

    @SerializedName("sessionId")
    @Expose
    private String sessionId;

    /**
     * Returns null, not an empty list, when the reply has no "bottom_navigation" key.
     */
    public final List<BottomNavigationMenu> getBottomNavigation() {
        return bottomNavigation;
    }

    public final String getSessionId() {
        return sessionId;
    }
}
