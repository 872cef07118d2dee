/*
 * Supplies message info for classes in mode 0 and turns down every lookup in any other mode. Mode
 * 0 accepts only subclasses of m0 and builds the info from the class's default instance. Other
 * classes are reported and give null, and a failure while building is passed to ErrorLogger and
 * also gives null.
 */
package unnamed;

public final class MessageInfoFactory2 implements ProviderRegistry {
	public static final MessageInfoFactory2 INSTANCE = new MessageInfoFactory2(0);
	public final int mode;

	public MessageInfoFactory2(int mode) {
		this.mode = mode;
	}

	@Override
	public final ServiceProvider getProvider(Class cls) {

		switch (mode) {
			case 0: {
				if (com.google.protobuf.m0.class.isAssignableFrom(cls)) {

					try {
						return (ServiceProvider) com.google.protobuf.m0.getDefaultInstance(cls.asSubclass(com.google.protobuf.m0.class)).buildMessageInfo();
					} catch (Exception e) {
						ErrorLogger.wrapError("Unable to get message info for ".concat(cls.getName()), e);

						return null;
					}

				} else {
					Logger2.reportUnsupported("Unsupported message type: ".concat(cls.getName()));

					return null;
				}
			}

			default: {
				throw new IllegalStateException("This should never be called.");
			}
		}
	}

	@Override
	public final boolean hasProvider(Class cls) {

		switch (mode) {
			case 0: {
				return com.google.protobuf.m0.class.isAssignableFrom(cls);
			}

			default: {
				return false;
			}
		}
	}

}
