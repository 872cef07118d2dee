/*
 * Wraps a single ScreenState in a final field for passing around.
 */
package unnamed;

public final class StateHolder2 {
    public final ScreenState state;

    public StateHolder2(ScreenState screenState) {
        this.state = screenState;
    }
}
