/*
 * One named group in the menu reply, pairing a display name with its list of options. Both fields
 * start as null and stay null if the JSON omits them.
 */
package my.yes.myyes4g.webservices.response.chatbot.topmenu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class TopCategory {
    public static final int $stable = 8;
    @Expose
    @SerializedName("category_name")
    private String categoryName;
    /**
     * Gson fills this list one element at a time from the category_option array; an empty array
     * gives an empty list, while a missing key gives null.
     */
    @Expose
    @SerializedName("category_option")
    private List<CategoryOption> categoryOption;

    public final String getCategoryName() {
        return this.categoryName;
    }

    public final List<CategoryOption> getCategoryOption() {
        return this.categoryOption;
    }

    public final void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public final void setCategoryOption(List<CategoryOption> categoryOption) {
        this.categoryOption = categoryOption;
    }
}
