/*
 * Abstract protocol buffer input decoder: subclasses read tags and typed field values, while this
 * class supplies zigzag decoding, varint reading from a raw stream, factories for stream- and
 * array-backed decoders, and message skipping guarded by a nesting depth counter. skipMessage
 * relies on readTag returning 0 at the end of input and stops as soon as skipField returns false.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

public abstract class CodedInput {
    /**
     * Current nesting level, raised around each skipField call and checked against a limit of 100.
     */
    public int depth;
    public com.google.protobuf.f input;

    /**
     * Maps zigzag-encoded values back to signed ones: 0 gives 0, 1 gives -1, 2 gives 1, 3 gives
     * -2; for 3, -(3 & 1) is all ones and 3 >>> 1 is 1, and their XOR is -2.
     */
    public static int decodeZigZag32(int i) {
        return (-(i & 1)) ^ (i >>> 1);
    }

    public static long decodeZigZag64(long value) {
        return (value >>> 1) ^ (-(value & 1));
    }

    public static CodedInput fromStream(InputStream inputStream) {
        // A null stream yields an array decoder over ProtoInternal.DEFAULT_BYTES instead of
        // throwing.
        if (inputStream == null) {
            byte[] bytes = ProtoInternal.DEFAULT_BYTES;
            return newInstance(bytes, 0, bytes.length, false);
        }
        return new com.google.protobuf.d(inputStream);
    }

    public static com.google.protobuf.c newInstance(byte[] buffer, int offset, int length, boolean immutable) {
        com.google.protobuf.c decoder = new com.google.protobuf.c(buffer, offset, length, immutable);
        try {
            // The limit covers the whole slice; a failure here becomes an unchecked
            // IllegalArgumentException.
            decoder.pushLimit(length);
            return decoder;
        } catch (InvalidProtocolBufferException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The caller has already read the first byte. Each byte contributes its seven low bits; for
     * 0xAC then 0x02 the result is 0x2C | (2 << 7) = 300.
     */
    public static int readRawVarint32(InputStream inputStream, int firstByte) throws IOException {
        int read;
        if ((firstByte & 128) == 0) {
            return firstByte;
        }
        int result = firstByte & 127;
        int shift = 7;
        // Up to four more bytes fill the 32-bit result; end of stream before the terminating byte
        // throws.
        while (shift < 32) {
            int read2 = inputStream.read();
            if (read2 == -1) {
                throw InvalidProtocolBufferException.h();
            }
            result |= (read2 & 127) << shift;
            if ((read2 & 128) == 0) {
                return result;
            }
            shift += 7;
        }
        // Discard the upper bytes of a 64-bit varint
        while (shift < 64) {
            // Bytes past the fifth are read and dropped, up to ten bytes in total; if the tenth
            // byte still has its high bit set, the varint is rejected.
            read = inputStream.read();
            if (read == -1) {
                throw InvalidProtocolBufferException.h();
            }
            if ((read & 128) == 0) {
                return result;
            }
            shift += 7;
        }
        throw InvalidProtocolBufferException.e();
    }

    public final void skipMessage() throws InvalidProtocolBufferException {
        boolean skipped;
        do {
            // A tag of 0 marks the end of input and stops skipping.
            int tag = readTag();
            if (tag == 0) {
                return;
            }
            checkRecursionDepth();
            depth++;
            skipped = skipField(tag);
            depth--;
        } while (skipped);
    }

    public final void checkRecursionDepth() throws InvalidProtocolBufferException {
        if (depth >= 100) {
            throw new InvalidProtocolBufferException("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
        }
    }

    public abstract int readSInt32();

    public abstract long readSInt64();

    public abstract String readString();

    public abstract String readStringRequireUtf8() throws InvalidProtocolBufferException;

    public abstract int readTag();

    public abstract int readUInt32();

    public abstract long readUInt64();

    public abstract boolean skipField(int tag) throws InvalidProtocolBufferException;

    public abstract void checkLastTagWas(int tag) throws InvalidProtocolBufferException;

    public abstract int getBytesUntilLimit();

    public abstract int getTotalBytesRead();

    public abstract boolean isAtEnd();

    public abstract void popLimit(int oldLimit);

    public abstract int pushLimit(int limit) throws InvalidProtocolBufferException;

    public abstract boolean readBool();

    public abstract ByteString readBytes();

    public abstract double readDouble();

    public abstract int readEnum();

    public abstract int readFixed32();

    public abstract long readFixed64();

    public abstract float readFloat();

    public abstract void readGroup(int fieldNumber, ProtoMessageBuilder builder, ProtoExtensionLookup registry) throws InvalidProtocolBufferException;

    public abstract int readInt32();

    public abstract long readInt64();

    public abstract void readMessage(ProtoMessageBuilder builder, ProtoExtensionLookup registry) throws InvalidProtocolBufferException;

    public abstract int readRawVarint32();

    public abstract int readSFixed32();

    public abstract long readSFixed64();
}
