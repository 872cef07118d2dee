package unnamed;

public final class MessageWrapper extends com.google.protobuf.GeneratedMessageLite.Builder implements com.google.protobuf.MessageLiteOrBuilder
{
    /**
     * Hands the message straight to GeneratedMessageLite.Builder and adds no state of its own.
     */
    public MessageWrapper(final com.google.protobuf.GeneratedMessageLite message) {
        super(message);
    }
}
