/*
 * Holds one entry of the chatbot's bottom menu: the text read from the JSON key "option".
 */
package my.yes.myyes4g.webservices.response.chatbot.bottommenu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class BottomNavigationMenu {

    public static final int $stable = 8;
    @SerializedName("option")
    @Expose
    private String option;

    public final String getOption() {
        return option;
    }

    public final void setOption(String option) {
        this.option = option;
    }
}
