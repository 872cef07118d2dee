/*
 * View model exposing four separate MutableStateHolder fields, created with each instance, for
 * loading, error, data and event state.
 */
package unnamed;

public final class ResultViewModel extends BaseViewModel {
    public final MutableStateHolder loadingState = new MutableStateHolder();
    public final MutableStateHolder errorState = new MutableStateHolder();
    public final MutableStateHolder dataState = new MutableStateHolder();
    public final MutableStateHolder eventState = new MutableStateHolder();
}
