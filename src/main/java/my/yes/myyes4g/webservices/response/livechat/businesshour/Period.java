package my.yes.myyes4g.webservices.response.livechat.businesshour;

import P5.a_2;
import P5.c_2;

/**
 * Both bounds start as empty strings rather than null. A setter can still store null.
 */
public final class Period {
    public static final int $stable = 8;
    @a_2
    @c_2("end")
    private String end = "";
    @a_2
    @c_2("start")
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
