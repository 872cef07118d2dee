/*
 * Decodes one queue message entry for LivechatConfig's En and Bm lists: its text and the
 * enableSubmitTicketOption flag.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class LivechatQueueMessages {

    public static final int $stable = 8;

    /**
     * False when the key is absent, so such an entry offers no submit-ticket option.
     */
    @SerializedName("enableSubmitTicketOption")
    @Expose
    private boolean enableSubmitTicketOption;

    /**
     * Starts as "", so an entry without a message key gives an empty string, not null.
     */
    @SerializedName("message")
    @Expose
    private String message = "";

    public final boolean getEnableSubmitTicketOption() {
        return this.enableSubmitTicketOption;
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setEnableSubmitTicketOption(boolean enableSubmitTicketOption) {
        this.enableSubmitTicketOption = enableSubmitTicketOption;
    }

    public final void setMessage(String message) {
        this.message = message;
    }
}
