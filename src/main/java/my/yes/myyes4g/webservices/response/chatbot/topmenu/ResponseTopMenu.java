/*
 * Top-level reply for a menu request: a session identifier plus a list of TopCategory entries,
 * each of which holds its own CategoryOption list, so menu data is read by walking reply, then
 * category, then option.
 */
package my.yes.myyes4g.webservices.response.chatbot.topmenu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ResponseTopMenu {
    public static final int $stable = 8;
    @Expose
    @SerializedName("sessionId")
    private String sessionId;
    /**
     * No default list is assigned, so this is null when top_category is absent and callers must
     * check before iterating.
     */
    @Expose
    @SerializedName("top_category")
    private List<TopCategory> topCategory;

    public final String getSessionId() {
        return this.sessionId;
    }

    public final List<TopCategory> getTopCategory() {
        return this.topCategory;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public final void setTopCategory(List<TopCategory> topCategory) {
        this.topCategory = topCategory;
    }
}
