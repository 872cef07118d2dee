package my.yes.myyes4g.webservices.response.ytlservice.serverstatus;

import P5.Exposed;
import P5.JsonName;

/**
 * One queue message entry. Message starts as "" and enableSubmitTicketOption as false until set,
 * and nothing links the flag to the text.
 */
public final class LivechatQueueMessages {

    public static final int $stable = 8;

    @JsonName("enableSubmitTicketOption")
    @Exposed
    private boolean enableSubmitTicketOption;

    @JsonName("message")
    @Exposed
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
