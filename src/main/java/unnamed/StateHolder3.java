/*
 * A view model that exposes one MutableStateHolder created along with it.
 */
package unnamed;

public final class StateHolder3 extends BaseViewModel {
    public final MutableStateHolder state = new MutableStateHolder();
}
