/*
 * Wraps a stream in one of two modes set by the constructor. Mode 0 caps how many bytes can be
 * read or skipped by counting down remaining, and on reset restores the value saved at mark. Mode
 * 1 passes calls through to FilterInputStream and adds each byte read to markPosition, which
 * starts at zero there and so works as a running count.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends FilterInputStream {
	public final int mode;
	public long remaining;
	public long markPosition;

	public LimitedInputStream(InputStream inputStream) {
		super(inputStream);
		mode = 0;
		// Mode 0 starts with no mark set (-1) and with this byte budget.
		markPosition = -1L;
		remaining = 1048577L;
	}

	@Override
	public int available() throws IOException {
		switch (mode) {
			case 0:
				// available never reports more than the remaining budget.
				return (int) Math.min(in.available(), remaining);
			default:
				return super.available();
		}
	}

	@Override
	public void mark(int readLimit) {
		switch (mode) {
			case 0:
				synchronized (this) {
					in.mark(readLimit);
					// Saving remaining lets reset rewind the budget together with the wrapped
					// stream.
					markPosition = remaining;
				}
				break;
			default:
				super.mark(readLimit);
				break;
		}
	}

	@Override
	public final int read(byte[] b, int off, int len) throws IOException {
		int result;
		switch (mode) {
			case 0:
				long left = remaining;
				if (left != 0) {
					// The request is capped to the budget. With remaining 3 and len 10, at most 3
					// bytes are read, and once the budget reaches zero, later calls return -1
					// without touching the wrapped stream.
					result = in.read(b, off, (int) Math.min(len, left));
					if (result != -1) {
						remaining -= (long) result;
					}
				} else {
					result = -1;
				}
				return result;
			default:
				result = super.read(b, off, len);
				if (result != -1) {
					// Mode 1 adds the bytes read to markPosition; end of stream (-1) adds nothing.
					markPosition += (long) result;
				}
				return result;
		}
	}

	@Override
	public void reset() throws IOException {
		switch (mode) {
			case 0:
				synchronized (this) {
					if (!in.markSupported()) {
						throw new IOException("Mark not supported");
					}
					// reset fails until mark has been called at least once.
					if (markPosition == -1) {
						throw new IOException("Mark not set");
					}
					in.reset();
					remaining = markPosition;
				}
				break;
			default:
				super.reset();
				break;
		}
	}

	@Override
	public long skip(long n) throws IOException {
		switch (mode) {
			case 0:
				// Only the bytes actually skipped are taken off the budget.
				long skip = in.skip(Math.min(n, remaining));
				remaining -= skip;
				return skip;
			default:
				return super.skip(n);
		}
	}

	public LimitedInputStream(BufferedInputStream inputStream, long length) {
		super(inputStream);
		mode = 1;
		remaining = length;
	}

	@Override
	public final int read() throws IOException {
		int read;
		switch (mode) {
			case 0:
				long left = remaining;
				if (left != 0) {
					int next = in.read();
					read = next;
					if (next != -1) {
						remaining = left - 1;
					}
				} else {
					read = -1;
				}
				return read;
			default:
				read = super.read();
				if (read != -1) {
					markPosition++;
				}
				return read;
		}
	}
}
