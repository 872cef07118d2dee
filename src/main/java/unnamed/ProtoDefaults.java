/*
 * Holds one shared FieldInfo, built once when the class loads, using the protobuf STRING wire type
 * in both type slots.
 */
package unnamed;

import com.google.protobuf.WireFormat$FieldType;

public abstract class ProtoDefaults {
    public static final FieldInfo EMPTY_STRING_FIELD;

    static {
        WireFormat$FieldType type = WireFormat$FieldType.STRING;
        EMPTY_STRING_FIELD = new FieldInfo(type, type, "");
    }
}
