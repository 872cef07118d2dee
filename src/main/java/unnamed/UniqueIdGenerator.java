/*
 * Each instance builds an uppercase hex id from ten bytes, followed by the first twelve characters
 * of a salt computed per process. The ten bytes are seconds, milliseconds, a process-wide counter
 * and the process id, each written big-endian.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class UniqueIdGenerator {

    /**
     * Computed once when the class loads, so every id from the same process ends with the same
     * twelve characters.
     */
    public static final String sessionSalt = HexUtils.hashString(UUID.randomUUID().toString() + System.currentTimeMillis());

    public static final AtomicLong counter = new AtomicLong(0);

    public final String id;

    /**
     * For example, at 1234567 ms the seconds part is 1234 and the milliseconds part is 567.
     * Seconds are cast to int, and the counter and pid keep only their low 16 bits, so the counter
     * part repeats every 65536 ids.
     */
    public UniqueIdGenerator() {
        long time = new Date().getTime();
        long seconds = time / 1000L;
        long millis = time % 1000L;
        ByteBuffer byteBufferAllocate = ByteBuffer.allocate(4);
        byteBufferAllocate.putInt((int) seconds);
        byteBufferAllocate.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) byteBufferAllocate).position(0);
        byte[] secondBytes = byteBufferAllocate.array();
        byte[] millisBytes = toShortBytes(millis);
        byte[] counterBytes = toShortBytes(counter.incrementAndGet());
        byte[] pidBytes = toShortBytes(Integer.valueOf(android.os.Process.myPid()).shortValue());
        String hex = HexUtils.encodeHex(new byte[]{secondBytes[0], secondBytes[1], secondBytes[2], secondBytes[3], millisBytes[0], millisBytes[1], counterBytes[0], counterBytes[1], pidBytes[0], pidBytes[1]});
        Locale locale = Locale.US;
        // The three substrings together cover hex positions 0 to 20, which is all ten bytes at two
        // hex digits each.
        this.id = String.format(locale, "%s%s%s%s", hex.substring(0, 12), hex.substring(12, 16), hex.subSequence(16, 20), sessionSalt.substring(0, 12)).toUpperCase(locale);
    }

    /**
     * Keeps the low 16 bits in big-endian order; for example, 70000 gives 0x1170, written as byte
     * 0x11 then 0x70.
     */
    public static byte[] toShortBytes(long j) {
        ByteBuffer byteBufferAllocate = ByteBuffer.allocate(2);
        byteBufferAllocate.putShort((short) j);
        byteBufferAllocate.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) byteBufferAllocate).position(0);
        return byteBufferAllocate.array();
    }

    @Override
    public final String toString() {
        return this.id;
    }
}
