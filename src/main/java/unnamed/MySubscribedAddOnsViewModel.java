package unnamed;

/**
 * The add-on usage screen's state: the dashboard answer (tonnageDetail) that a refresh fetches, and
 * the request's loading flag, error body (errorEvent), failure (failureEvent), error info
 * (alertEvent), session end (messageEvent) and empty answer (statusEvent).
 */
public final class MySubscribedAddOnsViewModel extends BaseViewModel {
    public final MutableStateHolder isLoading = new MutableStateHolder();
    public final MutableStateHolder errorEvent = new MutableStateHolder();
    public final MutableStateHolder failureEvent = new MutableStateHolder();
    public final MutableStateHolder alertEvent = new MutableStateHolder();
    public final MutableStateHolder messageEvent = new MutableStateHolder();
    public final MutableStateHolder statusEvent = new MutableStateHolder();
    public final MutableStateHolder tonnageDetail = new MutableStateHolder();
}
