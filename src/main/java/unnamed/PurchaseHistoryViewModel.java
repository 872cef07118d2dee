package unnamed;

/**
 * The purchase history screen's view model: besides the base states, purchaseHistory holds the
 * line's purchases as the server answered them.
 */
public final class PurchaseHistoryViewModel extends BaseViewModel {
    public final MutableStateHolder purchaseHistory = new MutableStateHolder();
}
