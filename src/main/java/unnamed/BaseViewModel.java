package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * Base of the app's view models: the state every screen observes besides its own data. loading is
 * true while a request runs; errorBody holds a failed response's error body, exception a failure
 * of the call itself, errorInfo a failed response's message, noResults an empty answer and
 * pendingResult a result kept for later.
 */
public class BaseViewModel extends ViewModel {
    public final MutableStateHolder loading = new MutableStateHolder();
    public final MutableStateHolder errorBody = new MutableStateHolder();
    public final MutableStateHolder exception = new MutableStateHolder();
    public final MutableStateHolder errorInfo = new MutableStateHolder();
    public final MutableStateHolder noResults = new MutableStateHolder();
    public final MutableStateHolder pendingResult = new MutableStateHolder();
}
