package unnamed;

/**
 * The express reload screen's view model, observed through ExpressReloadCallback (its kind in
 * brackets): isLoading (1), errorEvent the refused PIN's error body (2), scanEvent a failed call (3),
 * validationEvent an error report (4), successEvent an expired session (5), networkErrorEvent no
 * connection (6), inputEvent the reload card's answer (7).
 */
public final class ExpressReloadViewModel extends BaseViewModel {
    public final MutableStateHolder isLoading = new MutableStateHolder();
    public final MutableStateHolder errorEvent = new MutableStateHolder();
    public final MutableStateHolder scanEvent = new MutableStateHolder();
    public final MutableStateHolder validationEvent = new MutableStateHolder();
    public final MutableStateHolder successEvent = new MutableStateHolder();
    public final MutableStateHolder networkErrorEvent = new MutableStateHolder();
    public final MutableStateHolder inputEvent = new MutableStateHolder();
}
