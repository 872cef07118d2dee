/*
 * A protobuf-lite message with an int version (field 1) and a ByteString keyValue (field 3).
 * Loading the class creates and registers a shared default instance, which parseFrom and
 * newBuilder both start from. The parser is created lazily on the first request for it and then
 * reused.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class VersionedKeyValue extends GeneratedMessageLite<VersionedKeyValue, VersionedKeyValueBuilder> {
    /**
     * Shared prototype returned by the getter case and used to seed parsing and builders; it is
     * never modified here.
     */
    private static final VersionedKeyValue DEFAULT_INSTANCE;
    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    /**
     * volatile lets the double-checked locking in h publish a fully built parser to other threads.
     */
    private static volatile MessageParser PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;
    /**
     * Starts as ByteString.EMPTY rather than null, so getKeyValue returns a usable value on a
     * fresh message.
     */
    private ByteString keyValue_ = ByteString.EMPTY;
    private int version_;

    static {
        // Registration must follow the assignment so the registered instance is the same one held
        // in DEFAULT_INSTANCE.
        VersionedKeyValue defaultInstance = new VersionedKeyValue();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(VersionedKeyValue.class, defaultInstance);
    }

    /**
     * Parsing starts from DEFAULT_INSTANCE as the prototype for the message type.
     */
    public static VersionedKeyValue parseFrom(ByteString byteString, ExtensionRegistryCache extensionRegistryCache) throws InvalidProtocolBufferException {
        return (VersionedKeyValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryCache);
    }

    public static void clearVersion(VersionedKeyValue message) {
        // Zero is also the value a fresh message holds, so this returns version to its initial
        // state.
        message.version_ = 0;
    }

    public static void setKeyValue(VersionedKeyValue message, ByteString byteString) {
        // The ByteString is stored as given, with no check or copy made in this method.
        message.keyValue_ = byteString;
    }

    public static VersionedKeyValueBuilder newBuilder() {
        return (VersionedKeyValueBuilder) DEFAULT_INSTANCE.g();
    }

    @Override
    public final Object h(GeneratedMessageLite$MethodToInvoke methodToInvoke) {
        // Cases are keyed to the enum constant's ordinal, so they follow the order of its
        // constants.
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Field names are listed in field-number order, version_ then keyValue_, which
                // must match the declared fields.
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "keyValue_"});
            case 3:
                return new VersionedKeyValue();
            case 4:
                return new VersionedKeyValueBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the second read inside the lock makes threads that race
                // on the first call share one ParserImpl.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (VersionedKeyValue.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ParserImpl();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                HmacKeyCallback.throwUnsupported();
                return null;
        }
    }

    public final ByteString getKeyValue() {
        return this.keyValue_;
    }

    public final int getVersion() {
        return this.version_;
    }
}
