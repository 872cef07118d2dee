/*
 * Maintains a circular dictionary buffer and copies LZ back-references within it. repeat reads
 * from dist + 1 bytes behind pos and wraps to the buffer end when that lies before index 0. It
 * writes no further than limit and stores the unwritten count and the distance in pendingLen and
 * pendingDist for a later call.
 */
package unnamed;

import org.tukaani.xz.CorruptedInputException;

public final class LzDecoder {
    public final byte[] buf;
    public final int bufSize;
    public int start = 0;
    public int pos = 0;
    public int full = 0;
    public int limit = 0;
    public int pendingLen = 0;
    public int pendingDist = 0;

    public LzDecoder(int dictSize, BufferAllocator bufferAllocator) {
        this.bufSize = dictSize;
        this.buf = bufferAllocator.allocate(dictSize);
    }

    // Copies len bytes starting dist + 1 bytes back to the current position; what does not fit before limit stays pending.
    public final void repeat(int dist, int len) throws CorruptedInputException {
        int remaining;
        // full counts the valid bytes, so a distance at or beyond it is rejected as corrupt input.
        if (dist < 0 || dist >= this.full) {
            throw new CorruptedInputException();
        }
        int left = Math.min(this.limit - this.pos, len);
        int pending = len - left;
        this.pendingLen = pending;
        this.pendingDist = dist;
        int back = (this.pos - dist) - 1;
        byte[] buffer = this.buf;
        // Example: pos 2 and dist 4 give back -3, so reading starts at bufSize - 3 and continues
        // at index 0 after the end.
        if (back < 0) {
            int size = this.bufSize;
            int back2 = back + size;
            int copySize = Math.min(size - back2, left);
            System.arraycopy(buffer, back2, buffer, this.pos, copySize);
            this.pos += copySize;
            remaining = left - copySize;
            if (remaining == 0) {
                return;
            }
            back = 0;
        } else {
            remaining = left;
        }
        do {
            // Each chunk is capped at pos - back, so overlapping copies reuse bytes just written.
            // With dist 0 the chunks grow 1, 2, 4.
            int copySize2 = Math.min(remaining, this.pos - back);
            System.arraycopy(buffer, back, buffer, this.pos, copySize2);
            this.pos += copySize2;
            remaining -= copySize2;
        } while (remaining > 0);
        if (this.full < this.pos) {
            this.full = this.pos;
        }
    }
}
