/*
 * Chains several MessageInfoFactoryBase instances and answers each query from the first one, in
 * array order, that supports the given class.
 */
package unnamed;

public final class CompositeFactory implements MessageInfoFactoryBase
{
	/**
	 * Assigned from outside and read directly by both methods, so it must be set to a non-null
	 * array before either is called.
	 */
	public MessageInfoFactoryBase[] factories;
	
	@Override
    public final MessageInfo getFactory(final Class clazz) {
        final MessageInfoFactoryBase[] array = this.factories;
        for (int length = array.length, i = 0; i < length; ++i) {
            final MessageInfoFactoryBase messageInfoFactoryBase = array[i];
            // When more than one factory supports the class, the earliest in the array wins and
            // later ones are never asked.
            if (messageInfoFactoryBase.isSupported(clazz)) {
                return messageInfoFactoryBase.getFactory(clazz);
            }
        }
        // Reached when no factory matched or the array is empty. The miss is reported and null is
        // returned, so callers must handle a null result.
        Logger2.report("No factory is available for message type: ".concat(clazz.getName()));
        return null;
    }
	
	@Override
    public final boolean isSupported(Class clazz) {
        final MessageInfoFactoryBase[] array = this.factories;
        for (int length = array.length, i = 0; i < length; ++i) {
            if (array[i].isSupported(clazz)) {
                return true;
            }
        }
        return false;
    }
}
