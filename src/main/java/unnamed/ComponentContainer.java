package unnamed;

import java.util.List;
import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.R;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;

/**
 * The retry of a call relayed by ResponseCallback (kind 3: the eSIM display check (x), kind 4: the target conversion plan details (v0)), run once the token or
 * the session is renewed: the same request, with the same four values, goes out again with the same callback.
 */
public final class ComponentContainer implements Handler {
    public final ResultCallback callback;
    public final YtlServiceRepository2 repository;
    public final String first;
    public final String second;
    public final Object extra;
    public final Object flag;
    public final int kind;

    public ComponentContainer(ResultCallback callback, YtlServiceRepository2 repository, String first, String second, String extra, String flag, int kind) {
        this(callback, repository, first, second, (Object) extra, (Object) flag, kind);
    }

    public ComponentContainer(ResultCallback callback, YtlServiceRepository2 repository, String first, String second, List<String> extra, Boolean flag, int kind) {
        this(callback, repository, first, second, (Object) extra, (Object) flag, kind);
    }

    private ComponentContainer(ResultCallback callback, YtlServiceRepository2 repository, String first, String second, Object extra, Object flag, int kind) {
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
            repository.x(first, second, (String) extra, (String) flag, callback);
        } else {
            repository.v0(first, second, (List<String>) extra, (Boolean) flag, callback);
        }
    }

    @Override
    public void onUnauthorized() {
        callback.onSessionExpired();
    }

    @Override
    public void onError() {
        onUnavailable();
    }

    @Override
    public void onUnavailable() {
        callback.onError(new ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.network_error_message)));
    }

    @Override
    public void onError(Throwable th) {
        callback.onFailure(th);
    }

    @Override
    public void onErrorInfo(ErrorInfo errorInfo) {
        callback.onErrorInfo(errorInfo);
    }
}
