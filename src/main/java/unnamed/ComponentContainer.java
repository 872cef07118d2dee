package unnamed;

import java.util.List;

/**
 * The retry of a call relayed by ResponseCallback (kind 3: the eSIM display check (x), kind 4: the target conversion plan details (v0)), run once the token or
 * the session is renewed: the same request, with the same four values, goes out again with the same callback.
 */
public final class ComponentContainer extends CallbackRetry {
    public final SelfCareRepository repository;
    public final String first;
    public final String second;
    public final Object extra;
    public final Object flag;
    public final int kind;

    public ComponentContainer(ResultCallback callback, SelfCareRepository repository, String first, String second, String extra, String flag, int kind) {
        this(callback, repository, first, second, (Object) extra, (Object) flag, kind);
    }

    public ComponentContainer(ResultCallback callback, SelfCareRepository repository, String first, String second, List<String> extra, Boolean flag, int kind) {
        this(callback, repository, first, second, (Object) extra, (Object) flag, kind);
    }

    private ComponentContainer(ResultCallback callback, SelfCareRepository repository, String first, String second, Object extra, Object flag, int kind) {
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
        if (kind == 3) {
            repository.checkEsimAllowedToDisplay(first, second, (String) extra, (String) flag, callback);
        } else {
            repository.getTargetConversionPlanListDetails(first, second, (List<String>) extra, (Boolean) flag, callback);
        }
    }
}
