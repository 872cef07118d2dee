/*
 * Decodes one id and key pair with Gson; LivechatConfig holds a list of these under feedbackform.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Feedbackform {

    public static final int $stable = 8;

    /**
     * Both fields start as "", so a missing key gives an empty string instead of null.
     */
    @SerializedName("id")
    @Expose
    private String id = "";

    @SerializedName("key")
    @Expose
    private String key = "";

    public final String getId() {
        return this.id;
    }

    public final String getKey() {
        return this.key;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setKey(String key) {
        this.key = key;
    }
}
