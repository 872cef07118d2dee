/*
 * Writes values as protobuf wire-format bytes to an OutputStream. Each field gets a tag made of
 * its @Protobuf number shifted left by 3, OR'd with the wire type, followed by a varint, a
 * fixed-width or a length-prefixed payload. encodeObject dispatches on the value's runtime type
 * and falls back, in order, to registered ObjectEncoders, ValueEncoders, IntEncodable, Enum and
 * the fallback encoder. Nested messages and map entries go through encodeWithEncoder, which
 * encodes each value twice, once to measure its length. The output field is swapped while
 * measuring, so one instance must not be used from two threads at once.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class ProtoWriter implements FieldWriter
{
    public static final Charset UTF_8;
    public static final DispatchingEncoder MAP_ENTRY_ENCODER;
    public static final FieldDescriptor KEY_DESCRIPTOR;
    public static final FieldDescriptor VALUE_DESCRIPTOR;
    /**
     * Looked up by exact runtime class via getClass(), so a subclass does not pick up its parent's
     * encoder.
     */
    public final HashMap objectEncoders;
    public final ObjectEncoder fallbackEncoder;
    public final HashMap valueEncoders;
    /**
     * Temporarily replaced by a CountingStream during encodeWithEncoder's sizing pass.
     */
    public OutputStream output;
    /**
     * One shared instance: its field and skipDefault are overwritten before every ValueEncoder
     * call.
     */
    public final ValueWriter valueWriter;
    
    static {
        UTF_8 = Charset.forName("UTF-8");
        HashMap keyMap = CollectionUtils.newHashMap(Protobuf.class, new ProtobufAnnotation(1));
        KEY_DESCRIPTOR = new FieldDescriptor("key", CollectionUtils.unmodifiable(keyMap));
        HashMap valueMap = CollectionUtils.newHashMap(Protobuf.class, new ProtobufAnnotation(2));
        VALUE_DESCRIPTOR = new FieldDescriptor("value", CollectionUtils.unmodifiable(valueMap));
        // Used for every Map entry in encodeObject, so each entry becomes its own nested message.
        MAP_ENTRY_ENCODER = new DispatchingEncoder(1);
    }
    
    public ProtoWriter(final ByteArrayOutputStream output, final HashMap objectEncoders, final HashMap valueEncoders, final ObjectEncoder fallbackEncoder) {
        this.valueWriter = new ValueWriter(this);
        this.output = output;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }
    
    /**
     * Reads the field number from the descriptor's Protobuf annotation. If the annotation is
     * missing, throwEncodingError is called, and 0 is returned should that call come back.
     */
    public static int getTag(final FieldDescriptor fieldDescriptor) {
        final Protobuf protobuf = (Protobuf)fieldDescriptor.getProperty(Protobuf.class);
        if (protobuf != null) {
            return protobuf.tag();
        }
        ExceptionThrower2.throwEncodingError("Field has no @Protobuf config");
        return 0;
    }
    
    /**
     * Wire type 1: eight little-endian bytes. With b set, 0.0 is skipped; -0.0 compares equal to
     * it and is skipped too, while NaN is written.
     */
    public final void encodeDouble(final FieldDescriptor fieldDescriptor, final double n, final boolean b) throws IOException {
        if (b) {
            if (n == 0.0) {
                return;
            }
        }
        this.writeVarint32(getTag(fieldDescriptor) << 3 | 0x1);
        this.output.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(n).array());
    }
    
    @Override
    public final FieldWriter add(final FieldDescriptor fieldDescriptor, final Object o) throws IOException {
        this.encodeObject(fieldDescriptor, o, true);
        return this;
    }
    
    /**
     * b is the skip-default flag: with it set, a zero value writes nothing at all, not even the
     * tag.
     */
    public final void encodeInt32(final FieldDescriptor fieldDescriptor, final int n, final boolean b) throws IOException {
        if (b) {
            if (n == 0) {
                return;
            }
        }
        final Protobuf protobuf = (Protobuf)fieldDescriptor.getProperty(Protobuf.class);
        if (protobuf == null) {
            ExceptionThrower2.throwEncodingError("Field has no @Protobuf config");
            return;
        }
        // The ordinal of intEncoding picks the form. Ordinal 0 writes a plain varint, 1 a zigzag
        // varint, and 2 four fixed little-endian bytes under wire type 5. Any other ordinal writes
        // nothing.
        final int ordinal = protobuf.intEncoding().ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    return;
                }
                this.writeVarint32(protobuf.tag() << 3 | 0x5);
                this.output.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(n).array());
            }
            else {
                this.writeVarint32(protobuf.tag() << 3);
                // Zigzag keeps small negatives short: -1 becomes 1, 1 becomes 2 and -2 becomes 3.
                this.writeVarint32(n << 1 ^ n >> 31);
            }
        }
        else {
            this.writeVarint32(protobuf.tag() << 3);
            // A negative int is passed as is, and the unsigned shift in writeVarint32 emits five
            // bytes for it.
            this.writeVarint32(n);
        }
    }
    
    public final void encodeInt64(final FieldDescriptor fieldDescriptor, final long n, final boolean b) throws IOException {
        if (b) {
            if (n == 0L) {
                return;
            }
        }
        final Protobuf protobuf = (Protobuf)fieldDescriptor.getProperty(Protobuf.class);
        if (protobuf == null) {
            ExceptionThrower2.throwEncodingError("Field has no @Protobuf config");
            return;
        }
        final int ordinal = protobuf.intEncoding().ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    return;
                }
                // The 64-bit fixed form uses wire type 1 and eight bytes, where the 32-bit fixed
                // form uses wire type 5 and four.
                this.writeVarint32(protobuf.tag() << 3 | 0x1);
                this.output.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(n).array());
            }
            else {
                this.writeVarint32(protobuf.tag() << 3);
                // 64-bit zigzag: -1 becomes 1 and 1 becomes 2.
                this.writeVarint64(n >> 63 ^ n << 1);
            }
        }
        else {
            this.writeVarint32(protobuf.tag() << 3);
            this.writeVarint64(n);
        }
    }
    
    public final void encodeObject(final FieldDescriptor fieldDescriptor, final Object o, final boolean b) throws IOException {
        // A null value writes nothing, whatever b is.
        if (o == null) {
            return;
        }
        if (o instanceof CharSequence) {
            final CharSequence cs = (CharSequence)o;
            if (b) {
                if (cs.length() == 0) {
                    return;
                }
            }
            // The length prefix is the UTF-8 byte count, not the char count: "é" is one char but
            // two bytes.
            this.writeVarint32(getTag(fieldDescriptor) << 3 | 0x2);
            final byte[] bytes = cs.toString().getBytes(ProtoWriter.UTF_8);
            this.writeVarint32(bytes.length);
            this.output.write(bytes);
            return;
        }
        if (o instanceof Collection) {
            final Iterator iterator = ((Collection)o).iterator();
            while (iterator.hasNext()) {
                // Each element is written as a separate field under the same tag, a repeated
                // field. The false flag keeps zero and empty elements.
                this.encodeObject(fieldDescriptor, iterator.next(), false);
            }
            return;
        }
        if (o instanceof Map) {
            for (final Map.Entry entry : (Set<Map.Entry>)((Map)o).entrySet()) {
                // Each entry is written as a length-delimited nested message under the map field's
                // tag. Empty entries are kept because of the false flag.
                this.encodeWithEncoder(ProtoWriter.MAP_ENTRY_ENCODER, fieldDescriptor, entry, false);
            }
            return;
        }
        // Double and Float are tested before Number so that longValue does not truncate them.
        if (o instanceof Double) {
            this.encodeDouble(fieldDescriptor, (double)o, b);
            return;
        }
        if (o instanceof Float) {
            final float float1 = (float)o;
            if (!b || float1 != 0.0f) {
                this.writeVarint32(getTag(fieldDescriptor) << 3 | 0x5);
                this.output.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(float1).array());
            }
            return;
        }
        if (o instanceof Number) {
            // Integer, Long, Short and other Number types are widened to long and take the 64-bit
            // path, which still honours the field's intEncoding.
            this.encodeInt64(fieldDescriptor, ((Number)o).longValue(), b);
            return;
        }
        if (o instanceof Boolean) {
            int n;
            if (!(boolean)o) {
                n = 0;
            }
            else {
                n = 1;
            }
            // A Boolean is written as varint 0 or 1. With b set, false is omitted.
            this.encodeInt32(fieldDescriptor, n, b);
            return;
        }
        if (o instanceof byte[]) {
            final byte[] array = (byte[])o;
            if (b) {
                if (array.length == 0) {
                    return;
                }
            }
            // Raw bytes are written as given under wire type 2, with their length as the prefix.
            this.writeVarint32(getTag(fieldDescriptor) << 3 | 0x2);
            this.writeVarint32(array.length);
            this.output.write(array);
            return;
        }
        // Registered encoders are checked before the IntEncodable and Enum branches, so a
        // registration overrides them.
        final ObjectEncoder objectEncoder = (ObjectEncoder)this.objectEncoders.get(o.getClass());
        if (objectEncoder != null) {
            this.encodeWithEncoder(objectEncoder, fieldDescriptor, o, b);
            return;
        }
        final ValueEncoder valueEncoder = (ValueEncoder)this.valueEncoders.get(o.getClass());
        if (valueEncoder != null) {
            final ValueWriter valueWriter = this.valueWriter;
            // The shared ValueWriter is primed with this field and flag before the encoder writes
            // through it.
            valueWriter.encoded = false;
            valueWriter.field = fieldDescriptor;
            valueWriter.skipDefault = b;
            valueEncoder.encode(o, valueWriter);
            return;
        }
        if (o instanceof IntEncodable) {
            // IntEncodable and Enum values always pass true, so a number or ordinal of 0 is
            // omitted even inside collections.
            this.encodeInt32(fieldDescriptor, ((IntEncodable)o).getNumber(), true);
            return;
        }
        if (o instanceof Enum) {
            this.encodeInt32(fieldDescriptor, ((Enum)o).ordinal(), true);
            return;
        }
        // The fallback encoder is the last resort and is always written as a nested message.
        this.encodeWithEncoder(this.fallbackEncoder, fieldDescriptor, o, b);
    }
    
    public final void encodeWithEncoder(final ObjectEncoder encoder, final FieldDescriptor fieldDescriptor, final Object o, final boolean b) throws IOException {
        // The first pass only counts the bytes so the length prefix can be written before the real encoding
        final long length;
        try (final CountingStream countingStream = new CountingStream()) {
            countingStream.count = 0L;
            final OutputStream output = this.output;
            this.output = countingStream;
            try {
                encoder.encode(o, this);
            }
            finally {
                // Restoring output in finally keeps the writer pointed at the real stream even
                // when the sizing pass throws.
                this.output = output;
            }
            length = countingStream.count;
        }
        // An empty nested message is dropped only when b is set. Map entries and collection
        // elements pass false, so they are written even when empty.
        if (b && length == 0L) {
            return;
        }
        this.writeVarint32(getTag(fieldDescriptor) << 3 | 0x2);
        this.writeVarint64(length);
        // The encoder runs again against the real stream, so it must produce the same bytes as in
        // the sizing pass or the prefix will be wrong. Each nesting level doubles the work: a
        // message three levels deep is encoded eight times.
        encoder.encode(o, this);
    }
    
    /**
     * Emits seven bits per byte, lowest group first, with the high bit set on every byte but the
     * last. The unsigned shift lets negative values terminate. Example: 300 is written as 0xAC
     * then 0x02, and 0 as one zero byte.
     */
    public final void writeVarint32(int n) throws IOException {
        long remaining;
        do {
            remaining = n;
            if ((n & 0xFFFFFF80) == 0x0L) {
                break;
            }
            this.output.write(n & 0x7F | 0x80);
            remaining = (n >>>= 7);
        } while (n != 0);
        this.output.write((int)(remaining & 0x7FL));
    }
    
    /**
     * Same scheme over 64 bits. A negative long always takes ten bytes, because the unsigned shift
     * carries its sign bit down to the last group.
     */
    public final void writeVarint64(long n) throws IOException {
        long remaining;
        do {
            remaining = n;
            if ((n & 0xFFFFFFFFFFFFFF80L) == 0x0L) {
                break;
            }
            this.output.write((int)(n & 0x7FL) | 0x80);
            remaining = (n >>>= 7);
        } while (n != 0L);
        this.output.write((int)(remaining & 0x7FL));
    }
    
    @Override
    public final FieldWriter add(final FieldDescriptor fieldDescriptor, final double n) throws IOException {
        // Every typed add overload, like add(Object), passes true, so zero, 0.0 and false fields
        // are omitted from the output.
        this.encodeDouble(fieldDescriptor, n, true);
        return this;
    }
    
    @Override
    public final FieldWriter add(final FieldDescriptor fieldDescriptor, final int n) throws IOException {
        this.encodeInt32(fieldDescriptor, n, true);
        return this;
    }
    
    @Override
    public final FieldWriter add(final FieldDescriptor fieldDescriptor, final long n) throws IOException {
        this.encodeInt64(fieldDescriptor, n, true);
        return this;
    }
    
    @Override
    public final FieldWriter add(final FieldDescriptor fieldDescriptor, final boolean b) throws IOException {
        this.encodeInt32(fieldDescriptor, b ? 1 : 0, true);
        return this;
    }
}
