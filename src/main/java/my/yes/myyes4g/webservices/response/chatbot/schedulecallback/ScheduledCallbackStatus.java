/*
 * Holds one scheduled callback record read from JSON as four text values (callback state, id,
 * customer number and desired time), each bound to an underscore-prefixed key and exposed only
 * through getters.
 */
package my.yes.myyes4g.webservices.response.chatbot.schedulecallback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ScheduledCallbackStatus {
    public static final int $stable = 0;
    /**
     * Every field is final and has no setter, so only Gson's reflective writes during parsing
     * change them. A key missing from the JSON leaves the empty string set in the constructor, not
     * null.
     */
    @Expose
    @SerializedName("_callback_state")
    private final String callbackState;
    @Expose
    @SerializedName("_id")
    private final String id;
    @Expose
    @SerializedName("_customer_number")
    private final String customerNumber;
    @Expose
    @SerializedName("_desired_time")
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
