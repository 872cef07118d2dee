package unnamed;

public final class MessageWrapper extends ProtoBase implements ProtoMessageOwner
{
    /**
     * Hands the message straight to ProtoBase and adds no state of its own.
     */
    public MessageWrapper(final com.google.protobuf.m0 message) {
        super(message);
    }
}
