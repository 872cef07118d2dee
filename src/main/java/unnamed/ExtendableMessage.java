/*
 * Holds a protobuf-lite extension map and writes single extension fields to a CodedOutputStream in
 * protobuf wire format. writeField emits a tag, then encodes the value according to the field
 * type's ordinal, and wraps groups in start- and end-group tags. makeImmutable freezes the nested
 * messages and the map's overflow and descending maps once, guarded by the immutable flag; the int
 * constructor freezes at creation, and the static initializer builds one such instance. equals and
 * hashCode depend on the map alone, and clone yields a new instance only for a map with no
 * entries.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.ByteString;
import androidx.datastore.preferences.protobuf.CodedOutputStream;
import androidx.datastore.preferences.protobuf.GeneratedMessageLite;
import androidx.datastore.preferences.protobuf.MessageLite;
import androidx.datastore.preferences.protobuf.WireFormat$FieldType;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class ExtendableMessage {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Extension entries, kept as an ordered entry list plus an overflow map; equality and hashing
     * use only this.
     */
    public final ExtensionMap extensions = ExtensionMap.newInstance();
    /**
     * Set once makeImmutable completes; after that, further calls return immediately.
     */
    public boolean immutable;

    static {
        // Creates and discards one frozen instance when the class loads.
        new ExtendableMessage(0);
    }

    public ExtendableMessage(int i) {
        // The second call returns early once the first has set immutable.
        makeImmutable();
        makeImmutable();
    }

    /**
     * Writes one field: the tag for field number i with the type's wire type, then the value.
     * Cases follow the enum ordinal, so they must match WireFormat$FieldType's declaration order,
     * and obj must be the boxed type each case casts to, or a ClassCastException follows.
     */
    public static void writeField(CodedOutputStream output, WireFormat$FieldType wireFormat$FieldType, int i, Object obj) throws IOException {
        if (wireFormat$FieldType != WireFormat$FieldType.GROUP) {
            output.writeTag(i, wireFormat$FieldType.getWireType());
            switch (wireFormat$FieldType.ordinal()) {
                // Ordinals 0 and 1 store the raw IEEE bits of the double and the float as
                // fixed-width little-endian values.
                case 0:
                    output.writeFixed64NoTag(Double.doubleToRawLongBits(((Double) obj).doubleValue()));
                    return;
                case 1:
                    output.writeFixed32NoTag(Float.floatToRawIntBits(((Float) obj).floatValue()));
                    return;
                case 2:
                    // Both 64-bit varint kinds share one encoding, the long's bits as an unsigned
                    // varint, so negative values take ten bytes.
                    output.writeUInt64NoTag(((Long) obj).longValue());
                    return;
                case 3:
                    output.writeUInt64NoTag(((Long) obj).longValue());
                    return;
                case 4:
                    output.writeInt32NoTag(((Integer) obj).intValue());
                    return;
                case 5:
                    output.writeFixed64NoTag(((Long) obj).longValue());
                    return;
                case 6:
                    output.writeFixed32NoTag(((Integer) obj).intValue());
                    return;
                case 7:
                    // A boolean is one raw byte, 1 or 0, which equals its varint encoding.
                    output.write((byte) (((Boolean) obj).booleanValue() ? 1 : 0));
                    return;
                case 8:
                    // A string field may already hold its UTF-8 bytes as a ByteString, written as
                    // is after a length prefix.
                    if (obj instanceof ByteString) {
                        output.writeBytesNoTag((ByteString) obj);
                        return;
                    } else {
                        output.writeStringNoTag((String) obj);
                        return;
                    }
                case 9:
                    ((MessageLite) obj).writeTo(output);
                    return;
                case 10:
                    // Embedded messages are length-delimited: the size first, then the body.
                    MessageLite message = (MessageLite) obj;
                    output.writeUInt32NoTag(((GeneratedMessageLite) message).getSerializedSize(null));
                    message.writeTo(output);
                    return;
                case 11:
                    if (obj instanceof ByteString) {
                        output.writeBytesNoTag((ByteString) obj);
                        return;
                    }
                    // Raw byte arrays get the same prefix written by hand, e.g. varint 3 followed
                    // by 3 bytes.
                    byte[] bArr = (byte[]) obj;
                    int length = bArr.length;
                    output.writeUInt32NoTag(length);
                    output.write(bArr, 0, length);
                    return;
                case 12:
                    output.writeUInt32NoTag(((Integer) obj).intValue());
                    return;
                case 13:
                    output.writeInt32NoTag(((Integer) obj).intValue());
                    return;
                case 14:
                    output.writeFixed32NoTag(((Integer) obj).intValue());
                    return;
                case 15:
                    output.writeFixed64NoTag(((Long) obj).longValue());
                    return;
                case 16:
                    // ZigZag encoding
                    int intValue = ((Integer) obj).intValue();
                    // ZigZag keeps small magnitudes short: 0 becomes 0, -1 becomes 1, 1 becomes 2,
                    // -2 becomes 3; the arithmetic shift by 31 spreads the sign bit across the
                    // word.
                    output.writeUInt32NoTag((intValue >> 31) ^ (intValue << 1));
                    return;
                case 17:
                    // ZigZag encoding
                    long longValue = ((Long) obj).longValue();
                    // The same mapping over 64 bits, e.g. -3 becomes 5.
                    output.writeUInt64NoTag((longValue >> 63) ^ (longValue << 1));
                    return;
                default:
                    return;
            }
        }
        // Groups are wrapped in start-group (3) and end-group (4) tags
        MessageLite group = (MessageLite) obj;
        output.writeTag(i, 3);
        group.writeTo(output);
        output.writeTag(i, 4);
    }

    /**
     * Freezes each GeneratedMessageLite value in the entry list, first through its registered
     * schema and then itself, before the map's own maps are frozen.
     */
    public final void makeImmutable() {
        if (this.immutable) {
            return;
        }
        ExtensionMap map = this.extensions;
        for (int i = 0; i < map.entryList.size(); i++) {
            Map.Entry entry = map.getEntryAt(i);
            if (entry.getValue() instanceof GeneratedMessageLite) {
                GeneratedMessageLite message = (GeneratedMessageLite) entry.getValue();
                message.getClass();
                MessageSchemaRegistry.INSTANCE.schemaFor(message.getClass()).makeImmutable(message);
                message.makeImmutable();
            }
        }
        if (!map.isImmutable) {
            if (map.entryList.size() > 0) {
                map.getEntryAt(0).getKey().getClass();
                DialogDismissListener3.unsupported();
                return;
            }
            Iterator iterator = map.getOverflowEntries().iterator();
            if (iterator.hasNext()) {
                ((Map.Entry) iterator.next()).getKey().getClass();
                DialogDismissListener3.unsupported();
                return;
            }
        }
        if (!map.isImmutable) {
            // An empty map becomes the shared Collections.EMPTY_MAP instead of a new wrapper.
            map.overflowMap = map.overflowMap.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(map.overflowMap);
            map.descendingMap = map.descendingMap.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(map.descendingMap);
            map.isImmutable = true;
        }
        this.immutable = true;
    }

    /**
     * Returns a new instance with its own empty map only when both the entry list and the overflow
     * map are empty; otherwise no copy is returned.
     */
    @Override
    public final Object clone() {
        ExtendableMessage extendableMessage = new ExtendableMessage();
        ExtensionMap map = this.extensions;
        if (map.entryList.size() > 0) {
            Map.Entry entry = map.getEntryAt(0);
            if (entry.getKey() != null) {
                DialogDismissListener3.unsupported();
                return null;
            }
            entry.getValue();
            throw null;
        }
        Iterator iterator = map.getOverflowEntries().iterator();
        if (!iterator.hasNext()) {
            return extendableMessage;
        }
        Map.Entry entry = (Map.Entry) iterator.next();
        if (entry.getKey() != null) {
            DialogDismissListener3.unsupported();
            return null;
        }
        entry.getValue();
        throw null;
    }

    /**
     * The immutable flag plays no part, so a frozen and an unfrozen instance with equal extensions
     * are equal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ExtendableMessage) && this.extensions.equals(((ExtendableMessage) obj).extensions);
    }

    public final int hashCode() {
        return this.extensions.hashCode();
    }

    /**
     * Unlike the int constructor, this leaves the instance mutable.
     */
    public ExtendableMessage() {
    }
}
