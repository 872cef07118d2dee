package unnamed;

/**
 * The add-on screens' view model (the list, the popup's purchase): besides the common loading and error
 * stores, the answers that AddonPurchaseCallback and AddonRequestCallback hand in.
 */
public final class BuyAddOnsViewModel extends BaseViewModel {
    public final MutableStateHolder complete = new MutableStateHolder();
    public final MutableStateHolder sessionExpired = new MutableStateHolder();
    public final MutableStateHolder noInternet = new MutableStateHolder();
    public final MutableStateHolder addOnsList = new MutableStateHolder();
    public final MutableStateHolder creditCard = new MutableStateHolder();
    public final MutableStateHolder recurringChannels = new MutableStateHolder();
    public final MutableStateHolder baseResponse = new MutableStateHolder();
    public final MutableStateHolder priceDetails = new MutableStateHolder();
    public final MutableStateHolder addonPurchaseSuccess = new MutableStateHolder();
    public final MutableStateHolder paymentSuccess = new MutableStateHolder();
    public final MutableStateHolder walletResponse = new MutableStateHolder();
    public final MutableStateHolder pendingDetails = new MutableStateHolder();
    public final MutableStateHolder oneClickEligibility = new MutableStateHolder();
}
