/*
 * View model that extends BaseViewModel with four new MutableStateHolder fields, each created
 * along with the instance. Four getters return inherited holders directly.
 */
package unnamed;

public final class StateHolderViewModel extends BaseViewModel {

    public final MutableStateHolder stateHolder = new MutableStateHolder();

    // The multiple-line number screen's streams: BaseViewModel's under its names, then the activation's answer.
    public final MutableStateHolder sessionExpired = new MutableStateHolder();
    public final MutableStateHolder errorMessage = new MutableStateHolder();
    public final MutableStateHolder simRegistrationResponse = new MutableStateHolder();

    public MutableStateHolder getIsLoading() { return loading; }
    public MutableStateHolder getServerError() { return errorBody; }
    public MutableStateHolder getApiError() { return exception; }
    public MutableStateHolder getNetworkError() { return errorInfo; }

}
