package my.yes.myyes4g.webservices.response.chatbot.schedulecallback;

import P5.a_2;
import P5.c_2;

/**
 * Read-only: there are no setters, so the getters return the empty strings set below unless
 * something fills the fields outside this constructor.
 */
public final class ScheduledCallbackStatus {
    public static final int $stable = 0;
    @a_2
    @c_2("_callback_state")
    private final String callbackState;
    @a_2
    @c_2("_id")
    private final String id;
    @a_2
    @c_2("_customer_number")
    private final String customerNumber;
    @a_2
    @c_2("_desired_time")
    private final String desiredTime;

    // Assigned here rather than inline so the values set by deserialization are not replaced by constants
    public ScheduledCallbackStatus() {
        this.callbackState = "";
        this.id = "";
        this.customerNumber = "";
        this.desiredTime = "";
    }

    public final String getCallbackState() {
        return this.callbackState;
    }

    public final String getCustomerNumber() {
        return this.customerNumber;
    }

    public final String getDesiredTime() {
        return this.desiredTime;
    }

    public final String getId() {
        return this.id;
    }
}
