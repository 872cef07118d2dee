package unnamed;

/**
 * The billing info screen's view model, observed through BillingInfoCallback (its type in brackets): loading (2),
 * errorBody a refused request (4), exception a failed call (5), errorInfo an error report (6), sessionExpired (8),
 * billingInfo the line's billing details (10) and autoBillingUpdate the auto-billing switch's answer (9).
 */
public final class BillingInfoViewModel extends BaseViewModel {
    public final MutableStateHolder billingInfo = new MutableStateHolder();
    public final MutableStateHolder sessionExpired = new MutableStateHolder();
    public final MutableStateHolder autoBillingUpdate = new MutableStateHolder();
}
