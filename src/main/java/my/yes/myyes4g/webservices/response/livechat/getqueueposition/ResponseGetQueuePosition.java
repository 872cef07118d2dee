/*
 * Queue position reply for live chat holding two long values, pos and wpos. With no setters, both
 * change only through parsing, and each is 0 when its key is missing.
 */
package my.yes.myyes4g.webservices.response.livechat.getqueueposition;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ResponseGetQueuePosition {
    public static final int $stable = 0;
    @Expose
    @SerializedName("pos")
    private long pos;
    @Expose
    @SerializedName("wpos")
    private long wpos;

    public final long getPos() {
        return this.pos;
    }

    public final long getWpos() {
        return this.wpos;
    }
}
