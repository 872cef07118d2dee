/*
 * Clears a scoped view model's state: on clearing, it finds the StoreOwnerImpl component from the
 * stored owner and tells that component's guarded lifecycle that it was cleared.
 */
package unnamed;

public final class ViewModelCleaner extends ScopedViewModel {

    public final StoreOwner storeOwner;

    public final CreditCardUpdateCallback savedState;

    public ViewModelCleaner(StoreOwner storeOwner, CreditCardUpdateCallback creditCardUpdateCallback) {
        this.storeOwner = storeOwner;
        this.savedState = creditCardUpdateCallback;
    }

    @Override
    public final void onCleared() {
        StoreOwner storeOwner = (StoreOwner) AppUtils3.findComponent(this.storeOwner, StoreOwnerImpl.class);
        ((ScopedLifecycle) storeOwner.guard.get()).dispatchCleared();
    }
}
