/*
 * Supplies MessageInfo objects for classes of the shaded Tink protobuf runtime, with the type
 * field choosing the behaviour; INSTANCE uses type 0. For type 0, isSupported accepts any class
 * assignable to h, and messageInfoFor gets its result by calling h.i on the class and invoking h
 * with BUILD_MESSAGE_INFO on what that returns. Any other type rejects every class in isSupported
 * and throws in messageInfoFor.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite$MethodToInvoke;

public final class MessageInfoFactory implements MessageInfoFactoryBase {
    public static final MessageInfoFactory INSTANCE =
            new MessageInfoFactory(0);
    /**
     * Only the value 0 is handled; every other value gives false from isSupported and an
     * IllegalStateException from messageInfoFor.
     */
    public final int type;

    public MessageInfoFactory(int i) {
        this.type = i;
    }

    @Override
    public final MessageInfo messageInfoFor(Class cls) {
        MessageInfo messageInfo = null;
        switch (this.type) {
            case 0:
                if (com.google.crypto.tink.shaded.protobuf.h.class.isAssignableFrom(cls)) {
                    // An exception from the lookup or the cast is reported and null is returned,
                    // so callers must handle a null MessageInfo.
                    try {
                        messageInfo =
                                (MessageInfo)
                                        com.google.crypto.tink.shaded.protobuf.h.i(
                                                        cls.asSubclass(com.google.crypto.tink.shaded.protobuf.h.class))
                                                .h(GeneratedMessageLite$MethodToInvoke
                                                        .BUILD_MESSAGE_INFO);
                    } catch (Exception e) {
                        ErrorLogger.report(
                                "Unable to get message info for " + cls.getName(), e);
                    }
                    return messageInfo;
                }
                // A class not assignable to h is logged, and the method returns null rather than
                // throwing.
                Logger2.log("Unsupported message type: " + cls.getName());
                break;
            default:
                throw new IllegalStateException("This should never be called.");
        }
        return messageInfo;
    }

    @Override
    public final boolean isSupported(Class cls) {
        switch (this.type) {
            case 0:
                return com.google.crypto.tink.shaded.protobuf.h.class.isAssignableFrom(cls);
            default:
                return false;
        }
    }
}
