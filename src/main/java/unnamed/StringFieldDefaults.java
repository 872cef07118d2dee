package unnamed;

import com.google.protobuf.WireFormat$FieldType;

/**
 * Default field definition with STRING key and value types and an empty default.
 */
public abstract class StringFieldDefaults {

    public static final FieldDefinition defaultField;

    static {
        // The same STRING type is used as both key type and value type.
        WireFormat$FieldType type = WireFormat$FieldType.STRING;
        defaultField = new FieldDefinition(type, type, "");
    }
}
