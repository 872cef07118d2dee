/*
 * Encodes by variant: variant 1 writes a Map.Entry as its key, then its value, under ProtoWriter's
 * KEY_DESCRIPTOR and VALUE_DESCRIPTOR. Variant 0 and every other value throw EncodingException
 * naming the value's class.
 */
package unnamed;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.util.Map;

public final class DispatchingEncoder implements ValueEncoder {
    public final int variant;

    public DispatchingEncoder(int i) {
        this.variant = i;
    }

    @Override
    public final void encode(Object value, Object contextArg) throws IOException {
        switch (this.variant) {
            case 0:
                EncoderContext context = (EncoderContext) contextArg;
                // A null value throws NullPointerException from getClass instead. A class without
                // a canonical name, such as an anonymous class, makes the message end in "null".
                throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
            case 1:
                Map.Entry entry = (Map.Entry) value;
                EncoderContext entryContext = (EncoderContext) contextArg;
                entryContext.add(ProtoWriter.KEY_DESCRIPTOR, entry.getKey());
                entryContext.add(ProtoWriter.VALUE_DESCRIPTOR, entry.getValue());
                return;
            default:
                EncoderContext otherContext = (EncoderContext) contextArg;
                throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
        }
    }
}
