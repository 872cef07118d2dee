/*
 * Holds one rewards entry from a server-status JSON reply, read by Gson: an image, a title, a
 * description and a list of sub-entry strings. The three strings default to "" when their keys are
 * absent.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class RrRewardsInfo {
    public static final int $stable = 8;

    @SerializedName("image")
    @Expose
    private String image = "";

    @SerializedName("title")
    @Expose
    private String title = "";

    @SerializedName("description")
    @Expose
    private String description = "";

    /**
     * Unlike the strings, this list has no initializer, so it stays null when the key is missing.
     */
    @SerializedName("sub_rewards_info")
    @Expose
    private List<String> subRewardsInfo;

    public final String getDescription() {
        return this.description;
    }

    public final String getImage() {
        return this.image;
    }

    /**
     * Returns the stored list itself, so callers must handle null.
     */
    public final List<String> getSubRewardsInfo() {
        return this.subRewardsInfo;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final void setSubRewardsInfo(List<String> subRewardsInfo) {
        this.subRewardsInfo = subRewardsInfo;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
