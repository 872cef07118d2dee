package unnamed;

/**
 * Eight separate state holders, created with the view model and never reassigned.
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
}
