/*
 * Describes a protocol buffer extension: its containing message, default value, field descriptor
 * and, for message-typed fields, the message default instance, along with conversion of enum
 * values to their numbers.
 */
package unnamed;

import com.google.protobuf.WireFormat$FieldType;
import com.google.protobuf.WireFormat$JavaType;

public final class ExtensionDescriptorLite extends ExtensionBase {
	public final ExtensionFieldDescriptor descriptor;
	public final Object defaultValue;
	public final ProtoMessage messageDefaultInstance;
	public final ProtoMessage containingTypeDefaultInstance;

	/**
	 * Requires a containing type default instance, and a message default instance when the field
	 * type is MESSAGE; a missing one is reported and an exception is thrown.
	 */
	public ExtensionDescriptorLite(ProtoMessage containingTypeDefaultInstance, Object defaultValue, ProtoMessage messageDefaultInstance, ExtensionFieldDescriptor extensionDescriptor) {
		if (containingTypeDefaultInstance == null) {
			Logger2.reportNull("Null containingTypeDefaultInstance");
			throw null;
		}
		if (extensionDescriptor.fieldType == WireFormat$FieldType.MESSAGE && messageDefaultInstance == null) {
			Logger2.reportNull("Null messageDefaultInstance");
			throw null;
		}
		this.containingTypeDefaultInstance = containingTypeDefaultInstance;
		this.defaultValue = defaultValue;
		this.messageDefaultInstance = messageDefaultInstance;
		this.descriptor = extensionDescriptor;
	}

	public final Object coerceFromValue(Object value) {
		if (descriptor.fieldType.a == WireFormat$JavaType.ENUM) {
			((Integer) value).intValue();
			throw null;
		}
		return value;
	}

	/**
	 * Enum values become their wire number through getNumber; values of other java types pass
	 * through unchanged.
	 */
	public final Object coerceToValue(Object value) {
		if (descriptor.fieldType.a == WireFormat$JavaType.ENUM) {
			return ((ProtoEnum) value).getNumber();
		}
		return value;
	}
}
