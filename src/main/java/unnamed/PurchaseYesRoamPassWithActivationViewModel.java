/*
 * Holds three MutableStateHolder instances, each created with the view model and never reassigned.
 */
package unnamed;

public final class PurchaseYesRoamPassWithActivationViewModel extends BaseViewModel {
    public final MutableStateHolder primaryStore = new MutableStateHolder();
    public final MutableStateHolder secondaryStore = new MutableStateHolder();
    public final MutableStateHolder tertiaryStore = new MutableStateHolder();
}
