/*
 * View model holding one MutableStateHolder, created together with the instance.
 */
package unnamed;

public final class StoreHolder2 extends BaseViewModel {
    public final MutableStateHolder store = new MutableStateHolder();
}
