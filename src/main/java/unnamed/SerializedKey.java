package unnamed;

/**
 * The retry of a call relayed by ResponseCallback (kind 5: the add-ons list details (getAddOnsList), kind 6: the target conversion plan list v1 (w0)), run once the token or
 * the session is renewed: the same request, with the same four values, goes out again with the same callback.
 */
public final class SerializedKey extends CallbackRetry {
    public final SelfCareRepository repository;
    public final String first;
    public final String second;
    public final Object extra;
    public final Object flag;
    public final int kind;

    public SerializedKey(ResultCallback callback, SelfCareRepository repository, String first, String second, Boolean flag, String extra, int kind) {
        this(callback, repository, first, second, (Object) extra, (Object) flag, kind);
    }

    public SerializedKey(ResultCallback callback, SelfCareRepository repository, String first, String second, String extra, Boolean flag, int kind) {
        this(callback, repository, first, second, (Object) extra, (Object) flag, kind);
    }

    private SerializedKey(ResultCallback callback, SelfCareRepository repository, String first, String second, Object extra, Object flag, int kind) {
        this.callback = callback;
        this.repository = repository;
        this.first = first;
        this.second = second;
        this.extra = extra;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (kind == 5) {
            repository.getAddOnsList(first, second, (Boolean) flag, (String) extra, callback);
        } else {
            repository.getTargetConversionPlanList(first, second, (String) extra, (Boolean) flag, callback);
        }
    }
}
