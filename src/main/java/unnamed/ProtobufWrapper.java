package unnamed;

/**
 * Adds no behaviour of its own. It hands the message to GeneratedMessageLite.Builder.
 */
public final class ProtobufWrapper extends com.google.protobuf.GeneratedMessageLite.Builder implements com.google.protobuf.MessageLiteOrBuilder {
   public ProtobufWrapper(com.google.protobuf.GeneratedMessageLite message) {
      super(message);
   }
}
