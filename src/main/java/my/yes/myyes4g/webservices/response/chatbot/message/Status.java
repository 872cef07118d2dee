/*
 * Holds the outcome of a chatbot call: a numeric code and an error type string. Gson reads both,
 * and code can also set them.
 */
package my.yes.myyes4g.webservices.response.chatbot.message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Status {

    public static final int $stable = 8;
    /**
     * Stays 0 when the reply has no "code" key, since it is a primitive long.
     */
    @SerializedName("code")
    @Expose
    private long code;

    @SerializedName("errorType")
    @Expose
    private String errorType;

    public final long getCode() {
        return code;
    }

    public final String getErrorType() {
        return errorType;
    }

    public final void setCode(long code) {
        this.code = code;
    }

    public final void setErrorType(String errorType) {
        this.errorType = errorType;
    }
}
