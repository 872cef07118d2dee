/*
 * Protobuf-lite message carrying an integer version (field 1) and key bytes (field 3). One default
 * instance is created and registered when the class loads, and parsing and builders start from it.
 * The base class calls h with a method selector, and the switch answers by ordinal with a flag,
 * the message layout, a new instance, a builder, the default instance or the shared parser.
 * Unknown selectors go to HmacKeyCallback.throwUnsupported.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class KeyMessage extends com.google.crypto.tink.shaded.protobuf.h {
    private static final KeyMessage DEFAULT_INSTANCE;
    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    private static volatile MessageParser PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    private ByteString keyValue_;
    private int version_;

    static {
        KeyMessage defaultInstance = new KeyMessage();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.crypto.tink.shaded.protobuf.h.s(KeyMessage.class, defaultInstance);
    }

    public KeyMessage() {
        // New messages start with empty key bytes and version 0, the protobuf defaults.
        ByteString byteString = ByteString.EMPTY;
        this.keyValue_ = byteString;
    }

    public static KeyMessage parseFrom(ByteString bytes, ExtensionRegistryCache extensionRegistry) throws InvalidProtocolBufferException {
        return (KeyMessage) com.google.crypto.tink.shaded.protobuf.h.q(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static void clearVersion(KeyMessage message) {
        message.version_ = 0;
    }

    public static void setKeyValue(KeyMessage message, ByteString keyValue) {
        // Dereferences message so that a null message fails with NullPointerException before the
        // field is touched.
        message.getClass();
        message.keyValue_ = keyValue;
    }

    public static KeyMessageBuilder newBuilder() {
        return (KeyMessageBuilder) DEFAULT_INSTANCE.g();
    }

    @Override
    public final Object h(GeneratedMessageLite$MethodToInvoke method) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // These strings must match the declared field names and follow field-number order.
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[] { "version_", "keyValue_" });
            case 3:
                return new KeyMessage();
            case 4:
                return new KeyMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile PARSER lets later calls skip the lock, and
                // the second check inside the lock stops two threads from installing different
                // parsers.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (KeyMessage.class) {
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
