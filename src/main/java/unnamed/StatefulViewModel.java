package unnamed;

/**
 * Six independent holders. Nothing here keeps them mutually exclusive, so several may hold values
 * at once.
 */
public final class StatefulViewModel extends BaseViewModel {
    public final MutableStateHolder loadingState = new MutableStateHolder();
    public final MutableStateHolder errorState = new MutableStateHolder();
    public final MutableStateHolder successState = new MutableStateHolder();
    public final MutableStateHolder emptyState = new MutableStateHolder();
    public final MutableStateHolder refreshState = new MutableStateHolder();
    public final MutableStateHolder retryState = new MutableStateHolder();
}
