/*
 * Shared protobuf map-entry type with STRING keys, INT64 values and a default value of 0.
 */
package unnamed;

import com.google.protobuf.WireFormat$FieldType;

public abstract class ProtoFieldDefaults {
    public static final MapEntryType defaultFieldValue;

    static {
        defaultFieldValue = new MapEntryType(WireFormat$FieldType.STRING, WireFormat$FieldType.INT64, 0L);
    }
}
