package unnamed;

/**
 * The TIN popup's view model, observed through TinPopupCallback (its type in brackets): loading (0),
 * errorMessage the refused update's error body (1), successMessage a failed call (2), finishEvent an
 * error report (3), dialogEvent an expired session (4), statusEvent no connection (5), tinUpdates the
 * accepted update (6).
 */
public final class TinViewModelImpl extends BaseViewModel {
    public final MutableStateHolder errorMessage = new MutableStateHolder();
    public final MutableStateHolder successMessage = new MutableStateHolder();
    public final MutableStateHolder finishEvent = new MutableStateHolder();
    public final MutableStateHolder dialogEvent = new MutableStateHolder();
    public final MutableStateHolder statusEvent = new MutableStateHolder();
    public final MutableStateHolder tinUpdates = new MutableStateHolder();
}
