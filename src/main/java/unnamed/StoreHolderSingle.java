/*
 * View model holding one MutableStateHolder, created with it and held in a final field.
 */
package unnamed;

public final class StoreHolderSingle extends BaseViewModel {
    public final MutableStateHolder store = new MutableStateHolder();

    public StoreHolderSingle() {
    }
}
