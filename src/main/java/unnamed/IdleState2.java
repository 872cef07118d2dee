/*
 * A single shared instance whose string form is Idle().
 */
package unnamed;

/**
 * Shared idle state.
 */
public final class IdleState2 extends CodeFactory {

    public static final IdleState2 INSTANCE = new IdleState2();

    @Override
    public final String toString() {
        return "Idle()";
    }
}
