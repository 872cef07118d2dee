/*
 * Models one line of the chatbot conversation and is built in code rather than parsed, since no
 * field carries a Gson annotation. It holds spoken text, top menu entries and category options.
 * Three flags, set by callers alongside that content, mark the kind of line and the side it came
 * from.
 */
package my.yes.myyes4g.webservices.response.chatbot.message;

import java.util.List;

import my.yes.myyes4g.webservices.response.chatbot.topmenu.CategoryOption;
import my.yes.myyes4g.webservices.response.chatbot.topmenu.TopCategory;

public final class Chat {

    public static final int $stable = 8;
    private List<CategoryOption> categoryOption;

    private boolean isCategoryOption;
    private boolean isReceiverMessage;
    private boolean isTopMenu;
    private String speech;
    private List<TopCategory> topMenu;

    public final List<CategoryOption> getCategoryOption() {
        return categoryOption;
    }

    public final String getSpeech() {
        return speech;
    }

    public final List<TopCategory> getTopMenu() {
        return topMenu;
    }

    public final boolean isCategoryOption() {
        return isCategoryOption;
    }

    public final boolean isReceiverMessage() {
        return isReceiverMessage;
    }

    public final boolean isTopMenu() {
        return isTopMenu;
    }

    /**
     * The boolean overload sets only the flag and the list overload below sets only the list. The
     * flag is never derived from the list, so callers set both.
     */
    public final void setCategoryOption(boolean isCategoryOption) {
        this.isCategoryOption = isCategoryOption;
    }

    public final void setReceiverMessage(boolean isReceiverMessage) {
        this.isReceiverMessage = isReceiverMessage;
    }

    public final void setSpeech(String speech) {
        this.speech = speech;
    }

    public final void setTopMenu(boolean isTopMenu) {
        this.isTopMenu = isTopMenu;
    }

    public final void setCategoryOption(List<CategoryOption> categoryOption) {
        this.categoryOption = categoryOption;
    }

    public final void setTopMenu(List<TopCategory> topMenu) {
        this.topMenu = topMenu;
    }
}
