package my.yes.myyes4g.webservices.response.livechat.getqueueposition;

import P5.a_2;
import P5.c_2;

/**
 * There are no setters, so both positions stay 0 unless filled from outside.
 */
public final class ResponseGetQueuePosition {
    public static final int $stable = 0;
    @a_2
    @c_2("pos")
    private long pos;
    @a_2
    @c_2("wpos")
    private long wpos;

    public final long getPos() {
        return this.pos;
    }

    public final long getWpos() {
        return this.wpos;
    }
}
