package unnamed;

public final class ProtoWrapper extends ProtoBase implements ProtoMarker {

    /**
     * Adds nothing to ProtoBase; it passes the message through and marks the type as ProtoMarker.
     */
    public ProtoWrapper(com.google.protobuf.m0 message) {
        super(message);
    }
}
