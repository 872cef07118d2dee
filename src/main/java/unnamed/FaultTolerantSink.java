/*
 * Okio sink wrapper that turns I/O failures into callbacks instead of exceptions. Write, flush and
 * close each forward to the delegate, and an IOException marks the sink failed and is handed to
 * onError. Once failed, writes drain the caller's buffer without writing, while flush and close
 * still reach the delegate.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

import okio.Buffer;
import okio.Sink;
import okio.Timeout;

public final class FaultTolerantSink implements Sink {
    public boolean hasFailed;
    public final Sink delegate;
    public final DispatchingFunction onError;

    public FaultTolerantSink(Sink sink, DispatchingFunction dispatchingFunction) {
        this.delegate = sink;
        this.onError = dispatchingFunction;
    }

    @Override // okio.Sink, java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        try {
            this.delegate.close();
        } catch (IOException e) {
            // The flag is set before the callback runs, so the handler already sees the sink as
            // failed.
            this.hasFailed = true;
            this.onError.invoke(e);
        }
    }

    @Override // okio.Sink, java.io.Flushable
    public final void flush() {
        try {
            this.delegate.flush();
        } catch (IOException e) {
            this.hasFailed = true;
            this.onError.invoke(e);
        }
    }

    @Override // okio.Sink
    public final Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override // okio.Sink
    public final void write(Buffer buffer, long j) throws EOFException {
        // After a failure, further data is discarded instead of written
        if (this.hasFailed) {
            // Skipping consumes the bytes as a normal write would, leaving the caller's buffer
            // drained, and okio throws EOFException if fewer than j bytes are buffered.
            buffer.skip(j);
            return;
        }
        try {
            this.delegate.write(buffer, j);
        } catch (IOException e) {
            this.hasFailed = true;
            this.onError.invoke(e);
        }
    }
}
