/*
 * Business-hours reply holding an open_for text value plus the list of Period ranges it covers.
 */
package my.yes.myyes4g.webservices.response.livechat.businesshour;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ResponseBusinessHours {
    public static final int $stable = 8;
    @Expose
    @SerializedName("open_for")
    private String openFor = "";
    /**
     * Unlike openFor, this list has no default and is null when the periods key is absent, so
     * callers must check before iterating.
     */
    @Expose
    @SerializedName("periods")
    private List<Period> periods;

    public final String getOpenFor() {
        return this.openFor;
    }

    public final List<Period> getPeriods() {
        return this.periods;
    }

    public final void setOpenFor(String openFor) {
        this.openFor = openFor;
    }

    public final void setPeriods(List<Period> periods) {
        this.periods = periods;
    }
}
