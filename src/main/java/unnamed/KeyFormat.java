/*
 * Holds a key format message with an int key size and a nested params message, built on the
 * protobuf-lite generated-message pattern. A shared default instance is created in the static
 * block, and parseFrom and newBuilder both start from it. The dispatch method h answers the
 * runtime's requests for a new instance, a builder, the default or the parser. The static setters
 * write fields straight onto the instance they are given.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.h;

import java.util.Objects;

public final class KeyFormat extends h
{
    private static final KeyFormat DEFAULT_INSTANCE;
    public static final int KEY_SIZE_FIELD_NUMBER = 1;
    private static volatile ProtoParser PARSER;
    public static final int PARAMS_FIELD_NUMBER = 2;
    private int keySize_;
    /**
     * Null until set; getParams hides this by returning the params default instance instead of
     * null.
     */
    private ParamsMessage params_;

    public static KeyFormat parseFrom(ByteString data, ExtensionRegistryCache extensionRegistry) throws InvalidProtocolBufferException
    {
        return (KeyFormat) h.q(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Writes the fixed size 32 and replaces whatever key size the instance held, including a
     * parsed one.
     */
    public static void setDefaultKeySize(KeyFormat instance)
    {
        instance.keySize_ = 32;
    }

    /**
     * Only the target instance is null-checked; a null value clears params_, after which getParams
     * falls back to the default.
     */
    public static void setParams(KeyFormat instance, ParamsMessage value)
    {
        Objects.requireNonNull(instance);

        instance.params_ = value;
    }

    @Override
    public final Object h(GeneratedMessageLite$MethodToInvoke method)
    {
        // Ordinals follow GeneratedMessageLite.MethodToInvoke. 0 always reports the message as
        // initialized (1), and 1 ignores the memoized flag. 2 lists the two fields in declaration
        // order, and 3 to 6 return a fresh instance, a builder on the default, the default and the
        // shared parser.
        switch(method.ordinal())
        {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
            {
                Object[] types = new Object[] { "keySize_", "params_" };
                return new MessageInfo(DEFAULT_INSTANCE, "", types);
            }
            case 3:
                return new KeyFormat();
            case 4:
                return new KeyFormatBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
            {
                // Double-checked locking: the volatile read skips the lock once PARSER is set, and
                // the re-read under the lock stops two threads from each publishing their own
                // parser.
                ProtoParser parser = PARSER;

                if(parser == null)
                {
                    Class class_ = KeyFormat.class;

                    synchronized(class_)
                    {
                        parser = PARSER;
                        if(parser == null)
                        {
                            ParserImpl defaultInstance = new ParserImpl();
                            PARSER = defaultInstance;
                            parser = defaultInstance;
                        }
                    }
                }

                return parser;
            }
            // Any other ordinal goes to HmacKeyCallback.throwUnsupported; the null return is
            // reached only if that call returns.
            default:
                HmacKeyCallback.throwUnsupported();
                return null;
        }
    }

    public final ParamsMessage getParams()
    {
        ParamsMessage msg = this.params_;
        return msg == null ? ParamsMessage.getDefaultInstance() : msg;
    }

    public static KeyFormatBuilder newBuilder()
    {
        return (KeyFormatBuilder) DEFAULT_INSTANCE.g();
    }

    public final int getKeySize()
    {
        return this.keySize_;
    }

    /**
     * DEFAULT_INSTANCE is assigned before anything else can use it, since parseFrom, newBuilder
     * and case 5 all read it.
     */
    static
    {
        KeyFormat format = new KeyFormat();
        DEFAULT_INSTANCE = format;
        h.s(KeyFormat.class, format);
    }
}
