package unnamed;

/**
 * The profile update screen's view model, observed through ProfileFieldObserver (its kind in brackets): loading (0),
 * errorMessage a refused request's error body (1), states a failed call (2), cities an error report (3), billingLive
 * the address master data (4), updateResult the billing info update's answer (5), submitResult an expired session
 * (6), saveLive a refused update's error body (7).
 */
public final class UpdatePersonalInfoViewModel extends BaseViewModel {
    public final MutableStateHolder errorMessage = new MutableStateHolder();
    public final MutableStateHolder states = new MutableStateHolder();
    public final MutableStateHolder cities = new MutableStateHolder();
    public final MutableStateHolder billingLive = new MutableStateHolder();
    public final MutableStateHolder updateResult = new MutableStateHolder();
    public final MutableStateHolder submitResult = new MutableStateHolder();
    public final MutableStateHolder saveLive = new MutableStateHolder();
}
