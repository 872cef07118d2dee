/*
 * View model owning three MutableStateHolder instances, each created with it and held in a final
 * field.
 */
package unnamed;

public final class StoreHolder extends BaseViewModel {
    public final MutableStateHolder primaryStore = new MutableStateHolder();

    public final MutableStateHolder secondaryStore = new MutableStateHolder();

    public final MutableStateHolder tertiaryStore = new MutableStateHolder();

    public StoreHolder() {
    }
}
