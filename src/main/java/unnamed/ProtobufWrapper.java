package unnamed;

/**
 * Adds no behaviour of its own. It hands the message to ProtoBase.
 */
public final class ProtobufWrapper extends ProtoBase implements ProtoMessageOwner {
   public ProtobufWrapper(com.google.protobuf.m0 message) {
      super(message);
   }
}
