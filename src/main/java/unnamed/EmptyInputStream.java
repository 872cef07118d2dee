/*
 * A stream that is always at its end, so every read returns -1.
 */
package unnamed;

import java.io.InputStream;

public final class EmptyInputStream extends InputStream {
    public static final EmptyInputStream EMPTY = new EmptyInputStream();

    @Override
    public final int read() {
        return -1;
    }
}
