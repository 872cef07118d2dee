/*
 * Declares one call that encodes a value into a target and may fail with IOException.
 */
package unnamed;

import java.io.IOException;

interface ValueEncoder {
    public void encode(Object value, Object target) throws IOException;
}
