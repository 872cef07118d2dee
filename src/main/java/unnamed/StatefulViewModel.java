package unnamed;

/**
 * Independent holders. Nothing here keeps them mutually exclusive, so several may hold values
 * at once. The upgrade plan screen's answers (ViewModelResultCallback, UpgradePlanCardCallback) fill them,
 * and its request sets progress.
 */
public final class StatefulViewModel extends BaseViewModel {
    public final MutableStateHolder loadingState = new MutableStateHolder();
    public final MutableStateHolder errorState = new MutableStateHolder();
    public final MutableStateHolder successState = new MutableStateHolder();
    public final MutableStateHolder emptyState = new MutableStateHolder();
    public final MutableStateHolder refreshState = new MutableStateHolder();
    public final MutableStateHolder retryState = new MutableStateHolder();
    public final MutableStateHolder progress = new MutableStateHolder();
    public final MutableStateHolder addonData = new MutableStateHolder();
    public final MutableStateHolder paymentSubmission = new MutableStateHolder();
    public final MutableStateHolder bankData = new MutableStateHolder();
    public final MutableStateHolder creditCardData = new MutableStateHolder();
    public final MutableStateHolder paymentResult = new MutableStateHolder();
}
