package unnamed;

/**
 * The bill payment popup's view model (ClientStateCallback fills it): the bill's details (pending), the saved card
 * (active), a card or rewards payment's success (failed), a payment page's transaction (errors), and the recurring
 * payment channels, the e-wallet's payment page, that order's status, the card's one-click eligibility and an ended
 * session. The holders are created with the view model and never reassigned.
 */
public final class ClientState extends BaseViewModel {
    public final MutableStateHolder pending = new MutableStateHolder();
    public final MutableStateHolder active = new MutableStateHolder();
    public final MutableStateHolder completed = new MutableStateHolder();
    public final MutableStateHolder failed = new MutableStateHolder();
    public final MutableStateHolder cancelled = new MutableStateHolder();
    public final MutableStateHolder timeouts = new MutableStateHolder();
    public final MutableStateHolder retries = new MutableStateHolder();
    public final MutableStateHolder errors = new MutableStateHolder();
    public final MutableStateHolder channels = new MutableStateHolder();
    public final MutableStateHolder walletPage = new MutableStateHolder();
    public final MutableStateHolder paymentStatus = new MutableStateHolder();
    public final MutableStateHolder eligibility = new MutableStateHolder();
    public final MutableStateHolder sessionExpired = new MutableStateHolder();
}
