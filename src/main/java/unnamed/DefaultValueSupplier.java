/*
 * Modifier node whose initial value is always the shared DEFAULT_VALUE, built once as
 * StateHolder(2).
 */
package unnamed;

public final class DefaultValueSupplier extends ModifierNode implements ChatMessage {
    public boolean enabled;
    public static final StateHolder DEFAULT_VALUE = new StateHolder(2);

    @Override
    public final Object getInitialValue() {
        return DEFAULT_VALUE;
    }
}
