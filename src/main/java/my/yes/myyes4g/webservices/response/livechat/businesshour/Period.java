/*
 * One time range of a business-hours reply, kept as the raw start and end strings from the JSON
 * without any parsing.
 */
package my.yes.myyes4g.webservices.response.livechat.businesshour;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Period {
    public static final int $stable = 8;
    /**
     * Both bounds default to the empty string, so a missing key yields "" rather than null, but a
     * setter passing null replaces that default.
     */
    @Expose
    @SerializedName("end")
    private String end = "";
    @Expose
    @SerializedName("start")
    private String start = "";

    public final String getEnd() {
        return this.end;
    }

    public final String getStart() {
        return this.start;
    }

    public final void setEnd(String end) {
        this.end = end;
    }

    public final void setStart(String start) {
        this.start = start;
    }
}
