package unnamed;

/**
 * The online reload screen's view model: besides the common loading and error stores, the answers that
 * PaymentResponseCallback hands in (the purchase check, plan names, and the payments' results).
 */
public final class ReloadOnlineViewModel extends BaseViewModel {
    public final MutableStateHolder failure = new MutableStateHolder();
    public final MutableStateHolder cancelled = new MutableStateHolder();
    public final MutableStateHolder reloadPurchase = new MutableStateHolder();
    public final MutableStateHolder ewallet = new MutableStateHolder();
    public final MutableStateHolder pendingDetails = new MutableStateHolder();
    public final MutableStateHolder reloadPlanNames = new MutableStateHolder();
    public final MutableStateHolder paymentSuccess = new MutableStateHolder();

    public ReloadOnlineViewModel() {
    }
}
